package com.britenix.android.parse;

/**
 * Turns a reply into the object DataRequestTask passes to requestSuccess.
 */
public interface ParserInterface {

	/**
	 * @param data 服务器返回的数据
	 * @param target the helper's parser object, or its model object for the model parser
	 */
	public Object parse(String data, Object target);
}
