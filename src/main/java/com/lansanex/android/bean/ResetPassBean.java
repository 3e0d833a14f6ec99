/*
 * Mutable, serializable holder of two strings, result and message, each with a plain getter and
 * setter.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

public class ResetPassBean implements Serializable {

	private String result;
	private String message;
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
}
