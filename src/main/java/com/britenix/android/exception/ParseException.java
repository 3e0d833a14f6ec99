/*
 * An unchecked exception for parse failures; the description also becomes the superclass message,
 * while the parameter name is kept only for toString.
 */
package com.britenix.android.exception;

/**封装解析异常**/
public class ParseException extends RuntimeException{
	private static final long serialVersionUID = 3173367395747162768L;
	
	private String description="";
	private String parameter="";
	
	
	public ParseException(){
		super();
	}
	
	public ParseException(String description){
		super(description);
		this.description=description;
	}
	
	public ParseException(String parameter,String description){
		super(description);
		this.parameter=parameter;
		this.description=description;
	}
	
	/**
	 * With only a description given, the parameter part prints as empty before "=null".
	 */
	public String toString(){
		return "参数："+this.parameter+"=null"+"\t\t"+this.description;
	}
	
}
