package com.britenix.android.net;

import android.app.Activity;

/**
 * Builds the transport for one request. ApacheNetworkWrapper is the only one, so every apiType
 * (the callers pass 4) gets it.
 */
public class NetworkWrapperFactory implements INetworkWrapperFactory {

	private int mHttpType;

	private Activity mActivity;

	private ConnectNetHelper mNetHelper;

	public NetworkWrapperFactory(int httpType, Activity activity, ConnectNetHelper netHelper) {
		mHttpType = httpType;
		mActivity = activity;
		mNetHelper = netHelper;
	}

	@Override
	public AbstractNetworkWrapper createNetworkWrapper(int apiType) {
		return new ApacheNetworkWrapper(mHttpType, mActivity, mNetHelper);
	}
}
