/*
 * A checked exception for network connection failures; toString puts a fixed label and two tabs
 * before the stored description.
 */
package com.britenix.android.exception;

/**封装网络连接异常**/
public class NetworkException extends Exception {

	private static final long serialVersionUID = -6044090561865142332L;
	
	private String description="";
	
	public NetworkException(){
		super();
	}
	
	public NetworkException(String description){
		super(description);
		this.description=description;
	}
	
	/**
	 * With the no-argument constructor the description stays empty.
	 */
	public String toString(){
		return "网络异常"+"\t\t"+this.description;
	}
}
