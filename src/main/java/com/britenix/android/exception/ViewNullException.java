/*
 * A checked exception whose toString returns only the description, which stays empty when the
 * no-argument constructor is used.
 */
package com.britenix.android.exception;

public class ViewNullException extends Exception{
	private static final long serialVersionUID = -7555450257469919371L;
	
	private String description="";
	
	public ViewNullException(){
		super();
	}
	
	public ViewNullException(String description){
		super(description);
		this.description=description;
	}
	
	public String toString(){
		return this.description;
	}
	
}
