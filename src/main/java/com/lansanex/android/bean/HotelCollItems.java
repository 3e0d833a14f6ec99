/*
 * Serializable entry of six strings and a Service string array, each with getter and setter.
 * IsFavorite, Price and Score are text, so callers parse or compare them as strings and handle
 * null. getService returns the stored array itself, so edits through it change this entry.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

public class HotelCollItems implements Serializable {

	private String Id;
	private String ImageUrl;
	private String IsFavorite;
	private String Name;
	private String Price;
	private String Score;
	private String[] Service;
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getImageUrl() {
		return ImageUrl;
	}
	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}
	public String getIsFavorite() {
		return IsFavorite;
	}
	public void setIsFavorite(String isFavorite) {
		IsFavorite = isFavorite;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getPrice() {
		return Price;
	}
	public void setPrice(String price) {
		Price = price;
	}
	public String getScore() {
		return Score;
	}
	public void setScore(String score) {
		Score = score;
	}
	public String[] getService() {
		return Service;
	}
	public void setService(String[] service) {
		Service = service;
	}
}
