/*
 * Serializable pair of city name and city id strings, set by the two-argument constructor; with no
 * no-argument constructor declared, creating one with new needs both values.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

public class HotCity implements Serializable {

	private String cityName;
	private String cityId;
	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public String getCityId() {
		return cityId;
	}
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
	public HotCity(String cityName, String cityId) {
		this.cityName = cityName;
		this.cityId = cityId;
	}
}
