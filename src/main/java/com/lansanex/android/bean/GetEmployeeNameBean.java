/*
 * Holds result and message strings and, at the same level rather than in a nested ResponseData, a
 * Name string; all three start null.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

public class GetEmployeeNameBean implements Serializable {

	private String result;
	private String message;
	private String Name;
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
}
