/*
 * Finishes every pull-to-refresh and load-more gesture one second later by posting a delayed empty
 * message to a new Handler, whose handleMessage reports result code 0 back to the layout.
 */
package com.lansanex.android.LoadListviewMore;

import android.os.Handler;
import android.os.Message;

public class MyListener implements PullToRefreshLayout.OnRefreshListener {

	@Override
	public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
		Handler  handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				pullToRefreshLayout.refreshFinish(0);
			}
		};
		handler.sendEmptyMessageDelayed(0, 1000);
	}
	@Override
	public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
		Handler  handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				pullToRefreshLayout.loadmoreFinish(0);
			}
		};
		handler.sendEmptyMessageDelayed(0, 1000);
	}
}
