/*
 * ConnectNetHelper variant that fixes initParser to return null, leaving URL, parameters and
 * result handling to subclasses.
 */
package com.britenix.android.net;

import android.app.Activity;

public abstract class ConnectNet4AutoParseHelper extends ConnectNetHelper{

	public ConnectNet4AutoParseHelper(HeaderInterface headers,
			Activity activity, Object model) {
		super(headers, activity, model);
	}
	
	@Override
	public Object initParser(){
		return null;
	}


}
