/*
 * Supplies the header map that ConnectNetHelper builds once and ApacheNetworkWrapper sets on every
 * request.
 */
package com.britenix.android.net;

import android.app.Activity;

import java.util.HashMap;

public interface HeaderInterface {

	/**
	 * 此方法用于头部信息初始化,返回封装好的Header
	 */
	public HashMap<String, String> initHeader(Activity activity);
}
