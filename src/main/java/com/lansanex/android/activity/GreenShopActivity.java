package com.lansanex.android.activity;

import android.os.Bundle;

import com.lansanex.android.R;
import com.lansanex.android.common.LoginState;

/**
 * 商城: the online mall page, opened with the member's id when logged in.
 */
public class GreenShopActivity extends WebPageActivity {

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_green_shop;
	}

	@Override
	protected void initPageView() {
		super.initPageView();
		title.setText("商城");
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// String concatenation turns a null id into "null" in the route's query.
		webView.loadUrl("https://i.hotel.example/page/#/mall?userId=" + LoginState.getUserId(this));
	}
}
