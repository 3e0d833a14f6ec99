/*
 * Mutable holder of three strings, result, message and version, each with a plain getter and
 * setter; it implements Serializable with no declared serialVersionUID, so the runtime derives one
 * from the class shape.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

public class PhoneVerifySmsBean implements Serializable {

	private String result;
	private String message;
	private String version;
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
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
}
