/*
 * A checked exception for an unavailable network, passing an optional detail message to the
 * superclass.
 */
package com.britenix.android.exception;

/**封装网络不可用异常 **/
public class NetworkUnavailableException extends Exception {
	
	private static final long serialVersionUID = 885467034530465002L;

	public NetworkUnavailableException(){
		super();
	}
	
	public NetworkUnavailableException(String detailMessage){
		super(detailMessage);
	}
}
