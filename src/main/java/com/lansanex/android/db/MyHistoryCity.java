/*
 * Holds one search history row with name, code, hotId, cityId and cityName as strings; all fields
 * are read-only after construction.
 */
package com.lansanex.android.db;

/**
 * 搜索历史：酒店（code 为酒店编号）或商圈（hotId、cityId、cityName）
 */
public class MyHistoryCity {

	private int id;
	private String name;
	private String code;
	private String hotId;
	private String cityId;
	private String cityName;

	/**
	 * Leaves id at 0; the six-argument form calls this one and then sets id.
	 */
	public MyHistoryCity(String name, String code, String hotId, String cityId, String cityName) {
		this.name = name;
		this.code = code;
		this.hotId = hotId;
		this.cityId = cityId;
		this.cityName = cityName;
	}

	public MyHistoryCity(int id, String name, String code, String hotId, String cityId, String cityName) {
		this(name, code, hotId, cityId, cityName);
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}

	public String getHotId() {
		return hotId;
	}

	public String getCityId() {
		return cityId;
	}

	public String getCityName() {
		return cityName;
	}
}
