package com.lansanex.android.bean;

/**
 * Carries only result and message strings; with no setters, both stay null unless set by direct
 * field access.
 */
public class JdPayBean {
	private String result;
	private String message;

	public String getResult() {
		return result;
	}

	public String getMessage() {
		return message;
	}
}
