/*
 * A checked exception for JSON parse failures, with an optional message.
 */
package com.britenix.android.exception;

/**
 * 解析异常
 */
public class ParseJsonException extends Exception{
	private static final long serialVersionUID = 1L;

	public ParseJsonException() {
		super();
	}
	
	public ParseJsonException(String msg) {
		super(msg);
	}

}
