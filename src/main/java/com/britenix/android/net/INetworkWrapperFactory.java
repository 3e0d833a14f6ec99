/*
 * Creates a network wrapper for an API type; HttpConnector uses one for each request.
 */
package com.britenix.android.net;

public interface INetworkWrapperFactory {

	public AbstractNetworkWrapper createNetworkWrapper(int apiType);
}
