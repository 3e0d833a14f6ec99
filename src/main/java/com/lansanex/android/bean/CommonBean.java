package com.lansanex.android.bean;

import java.io.Serializable;

/**
 * 只带 result 与 message 的通用返回
 */
public class CommonBean implements Serializable {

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
