/*
 * Only responseData is readable, via getResponseContent; result and message have no getters.
 */
package com.lansanex.android.network;

/**
 * 通用返回：{"result":"0","message":"...","responseData":{...}}
 */
public class HttpResult<T> {

	private String result;
	private String message;
	private T responseData;

	public T getResponseContent() {
		return responseData;
	}
}
