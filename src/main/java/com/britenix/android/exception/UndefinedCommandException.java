/*
 * A checked exception raised for an undefined operation, with an optional detail message passed to
 * the superclass.
 */
package com.britenix.android.exception;

/**表示未定义的操作异常**/
public class UndefinedCommandException extends Exception{
	private static final long serialVersionUID = -5142686435698867998L;

	public UndefinedCommandException(){
		super();
	}
	
	public UndefinedCommandException(String detailMessage){
		super(detailMessage);
	}
	
}
