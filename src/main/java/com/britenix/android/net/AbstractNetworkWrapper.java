/*
 * Base for HTTP transports: a subclass keeps the GET or POST type given at construction, returns
 * the body from requestData and stops its work in disconnect.
 */
package com.britenix.android.net;

import java.io.IOException;
import java.util.HashMap;

public abstract class AbstractNetworkWrapper {

	public static final int HTTP_TYPE_GET = 1;
	public static final int HTTP_TYPE_POST = 2;
	
	public static int REQUEST_TIMEOUT = 30000;
	protected int mHttpType = 0;	

	public AbstractNetworkWrapper(int httpType) {
		mHttpType = httpType;
	}
	
	public abstract String requestData(String url, HashMap<String, String> params) throws IOException;
	public abstract void disconnect();
}
