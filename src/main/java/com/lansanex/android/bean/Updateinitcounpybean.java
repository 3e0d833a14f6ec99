/*
 * Serializable holder of three strings, counpyid, date and name, each with a getter and setter;
 * date is plain text, so any format check falls to callers.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

public class Updateinitcounpybean implements Serializable {
	private String counpyid;
	private String date;
	private String name;

	public String getCounpyid() {
		return counpyid;
	}

	public void setCounpyid(String counpyid) {
		this.counpyid = counpyid;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
