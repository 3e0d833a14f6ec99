/*
 * Holds one day of weather as Serializable strings: date, week, icon and its phrase, temperature
 * range, Wd, Wp and IsDay. It has no result or message wrapper, so it describes a single entry
 * rather than a whole reply.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

public class WeatherBean implements Serializable {

	private String Date;
	private String Icon;
	private String IconPhrase;
	private String Temperaturerange;
	private String Wd;
	private String Week;
	private String Wp;
	/**
	 * IsDay is a String, so its value is text and a missing one reads as null.
	 */
	private String IsDay;
	public String getDate() {
		return Date;
	}
	public void setDate(String date) {
		Date = date;
	}
	public String getIcon() {
		return Icon;
	}
	public void setIcon(String icon) {
		Icon = icon;
	}
	public String getIconPhrase() {
		return IconPhrase;
	}
	public void setIconPhrase(String iconPhrase) {
		IconPhrase = iconPhrase;
	}
	public String getTemperaturerange() {
		return Temperaturerange;
	}
	public void setTemperaturerange(String temperaturerange) {
		Temperaturerange = temperaturerange;
	}
	public String getWd() {
		return Wd;
	}
	public void setWd(String wd) {
		Wd = wd;
	}
	public String getWeek() {
		return Week;
	}
	public void setWeek(String week) {
		Week = week;
	}
	public String getWp() {
		return Wp;
	}
	public void setWp(String wp) {
		Wp = wp;
	}
	public String getIsDay() {
		return IsDay;
	}
	public void setIsDay(String isDay) {
		IsDay = isDay;
	}
}
