/*
 * Holds one recent city row, with id, cityid and name, and offers a no-argument constructor and a
 * full one.
 */
package com.lansanex.android.db;

/**
 * 最近选择的城市
 */
public class HistoryCity {

	/**
	 * No setter: id is set only by the three-argument constructor and is 0 otherwise.
	 */
	private int id;
	private int cityid;
	private String name;

	public HistoryCity() {
	}

	public HistoryCity(int id, int cityid, String name) {
		this.id = id;
		this.cityid = cityid;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public int getCityid() {
		return cityid;
	}

	public void setCityid(int cityid) {
		this.cityid = cityid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
