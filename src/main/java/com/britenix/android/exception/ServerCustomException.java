/*
 * A checked exception for server-side errors defined by the client, with an optional detail
 * message.
 */
package com.britenix.android.exception;

/**其他客户定义的服务端错误**/
public class ServerCustomException extends Exception{

	private static final long serialVersionUID = -8681227563474212910L;
	
	public ServerCustomException(){
		super();
	}
	
	public ServerCustomException(String detailMessage){
		super(detailMessage);
	}
}
