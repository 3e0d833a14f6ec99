/*
 * Shows a web page whose address comes in the loadUrl extra. The default title "条款" is replaced by
 * the page's own title once it arrives.
 */
package com.lansanex.android.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lansanex.android.R;

/**
 * 服务条款/隐私政策: shows the page at the "loadUrl" extra.
 */
public class ClauseActivity extends GreenTreeBaseActivity {
	private WebView webView;
	private TextView title;

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_clause;
	}

	@Override
	protected void initPageView() {
		title = (TextView) findViewById(R.id.title);
		title.setText("条款");
		webView = (WebView) findViewById(R.id.webView);
		// Keeps followed links inside this view instead of handing them to another app.
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String pageTitle) {
				// Empty or null titles are ignored, so the default title stays.
				if (pageTitle != null && !"".equals(pageTitle)) {
					title.setText(pageTitle);
				}
			}
		});
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		String loadUrl = getIntent().getStringExtra("loadUrl");
		// Without an address nothing is loaded.
		if (loadUrl != null && !"".equals(loadUrl)) {
			webView.loadUrl(loadUrl);
		}
	}
}
