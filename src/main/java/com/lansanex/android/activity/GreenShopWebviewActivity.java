package com.lansanex.android.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lansanex.android.R;

/**
 * 商城广告页: shows the banner link handed over as the "shopurl" extra.
 */
public class GreenShopWebviewActivity extends GreenTreeBaseActivity implements View.OnClickListener {

	private WebView webView;
	private ProgressBar progressbar;
	private TextView title;

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_green_shop_webview;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void initPageView() {
		title = (TextView) findViewById(R.id.title);
		title.setText("商城");
		progressbar = (ProgressBar) findViewById(R.id.progressbar);
		webView = (WebView) findViewById(R.id.webView);
		WebSettings ws = webView.getSettings();
		ws.setUseWideViewPort(true);
		ws.setJavaScriptEnabled(true);
		ws.setDomStorageEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if (newProgress == 100) {
					progressbar.setVisibility(View.GONE);
				} else {
					progressbar.setVisibility(View.VISIBLE);
					progressbar.setProgress(newProgress);
				}
			}

			@Override
			public void onReceivedTitle(WebView view, String pageTitle) {
				if (pageTitle != null && !"".equals(pageTitle)) {
					title.setText(pageTitle);
				}
			}
		});
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		String shopurl = getIntent().getStringExtra("shopurl");
		if (shopurl != null && !"".equals(shopurl)) {
			webView.loadUrl(shopurl);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
