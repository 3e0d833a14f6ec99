/*
 * Loads the banner link passed as the "shopurl" extra and lets the page's own title replace the
 * default 商城.
 */
package com.lansanex.android.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.lansanex.android.R;

/**
 * 商城广告页: shows the banner link handed over as the "shopurl" extra.
 */
public class GreenShopWebviewActivity extends WebPageActivity {

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_green_shop_webview;
	}

	@Override
	protected void initPageView() {
		super.initPageView();
		title.setText("商城");
		// The chrome client is replaced, but ProgressChromeClient still drives the progress bar; a
		// null or empty page title keeps the current title.
		webView.setWebChromeClient(new ProgressChromeClient(progressbar) {
			@Override
			public void onReceivedTitle(WebView view, String pageTitle) {
				if (pageTitle != null && !"".equals(pageTitle)) {
					title.setText(pageTitle);
				}
			}
		});
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		String shopurl = getIntent().getStringExtra("shopurl");
		// A missing or empty extra leaves the web view blank.
		if (shopurl != null && !"".equals(shopurl)) {
			webView.loadUrl(shopurl);
		}
	}
}
