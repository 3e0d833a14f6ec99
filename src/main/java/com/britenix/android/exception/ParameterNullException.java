/*
 * An unchecked exception naming a parameter found null, with an optional description; neither
 * value is passed to the superclass, so only toString reports them.
 */
package com.britenix.android.exception;

/**封装参数为null异常**/
public class ParameterNullException extends RuntimeException{
	private static final long serialVersionUID = 3794727306415861331L;
	
	private String description="";
	private String parameter="";
	
	public ParameterNullException(){
		super();
	}
	
	public ParameterNullException(String parameter){
		this.parameter=parameter;
	}
	
	public ParameterNullException(String parameter,String description){
		this.parameter=parameter;
		this.description=description;
	}
	
	public String toString(){
		// A null description from the two-argument constructor is replaced with an empty string,
		// so nothing prints after the tabs.
		if(this.description==null){
			this.description="";
		}
		return "参数："+this.parameter+"=null"+"\t\t"+this.description;
	}
}
