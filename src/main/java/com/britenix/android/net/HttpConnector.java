/*
 * Process-wide gateway for requests: sendRequest checks connectivity, builds a network wrapper for
 * the API type through NetworkWrapperFactory and runs it on the calling thread. The single
 * instance keeps only the most recent wrapper, and disconnect acts on that one.
 */
package com.britenix.android.net;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.britenix.android.exception.NetworkUnavailableException;
import com.britenix.android.exception.UndefinedCommandException;

import java.io.IOException;
import java.util.HashMap;

public class HttpConnector {
	
	private static HttpConnector mHttpConnector = null;
	
	private ConnectivityManager mConnectManager = null;
	
	private AbstractNetworkWrapper mNetworkWrapper = null;
	
	private Context mContext = null;
	
	/**
	 * The application Context of the first Context passed in is kept for the process lifetime; later calls ignore theirs.
	 */
	private HttpConnector(Context context) {
		mContext = context.getApplicationContext();
	}
	
	/**
	 * synchronized so that concurrent first calls create only one instance.
	 */
	public synchronized static HttpConnector getHttpConnector(Context context) {
		if (mHttpConnector == null) {
			mHttpConnector = new HttpConnector(context);
		}
		
		return mHttpConnector;
	}
	
	public String sendRequest(int apiType,int httpType, HashMap<String, String> params, String url,Activity mActivity,ConnectNetHelper netHelper) 
			throws NetworkUnavailableException, UndefinedCommandException, IOException {
		
		// Throws before any wrapper is built when there is no available active network.
		if (!isNetworkAvailable()) {
			throw new NetworkUnavailableException("There is no available network !");
		}
		// A new factory and wrapper are made for each request, replacing the field, so disconnect
		// only reaches the latest one.
		NetworkWrapperFactory networkWrapperFactory = new NetworkWrapperFactory(httpType,mActivity,netHelper);
		mNetworkWrapper = networkWrapperFactory.createNetworkWrapper(apiType);
		
		return mNetworkWrapper.requestData(url, params);
		
	}
	
	public void disconnect() {
		if (mNetworkWrapper != null) {
			mNetworkWrapper.disconnect();
		}
	}
	
	/**
	 * The ConnectivityManager is looked up once and cached; a null active network counts as no
	 * connection.
	 */
	private boolean isNetworkAvailable() {
		if (mConnectManager == null) {
			mConnectManager = (ConnectivityManager) mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
		}

		return mConnectManager.getActiveNetworkInfo() != null 
			&& mConnectManager.getActiveNetworkInfo().isAvailable();
	}
}
