/*
 * A checked exception whose printStackTrace prints the stored message to standard output before
 * the usual trace.
 */
package com.britenix.android.exception;

public class NotHashMapException extends Exception{

	private String message;
	
	public NotHashMapException(String msg){
		message=msg;
	}
	
	public void printStackTrace(){
		System.out.println("错误提示："+message);
		super.printStackTrace();
	}
	
}
