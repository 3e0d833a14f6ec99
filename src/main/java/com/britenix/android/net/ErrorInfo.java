/*
 * Carries a DataRequestTask error code and, for server errors, the message that ConnectNetHelper
 * shows.
 */
package com.britenix.android.net;

/**该类作用:请求异常返回码
 */

public class ErrorInfo{
	
	public int errorCode = 0;
	
	public String errorMsg = "";
	
	public ErrorInfo(int code){
		errorCode = code;
	}
	
	
	public ErrorInfo(int code,String msg){
		errorCode = code;
		errorMsg = msg;
	}

}
