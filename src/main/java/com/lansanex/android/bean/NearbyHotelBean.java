/*
 * Holds only the Items type, which describes one nearby hotel by distance, image URL, full flag,
 * name, price, score and a list of service strings. The outer class has no fields of its own and
 * only serves as a namespace for NearbyHotelBean.Items.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

public class NearbyHotelBean implements Serializable {


	public static class Items implements Serializable {
		private String Distance;
		private String ImageUrl;
		/**
		 * IsFull is text rather than a boolean, so checks compare strings.
		 */
		private String IsFull;
		private String Name;
		private String Price;
		private String Score;
		/**
		 * A String array that is stored and returned by reference. It may be null, and changing
		 * the returned array changes this entry.
		 */
		private String[] Service;
		public String getDistance() {
			return Distance;
		}
		public void setDistance(String distance) {
			Distance = distance;
		}
		public String getImageUrl() {
			return ImageUrl;
		}
		public void setImageUrl(String imageUrl) {
			ImageUrl = imageUrl;
		}
		public String getIsFull() {
			return IsFull;
		}
		public void setIsFull(String isFull) {
			IsFull = isFull;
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
}
