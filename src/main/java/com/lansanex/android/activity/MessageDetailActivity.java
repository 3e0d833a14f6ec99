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
 * 消息详情: shows the message at the "url" extra (a link, or the text itself) under the
 * "title" extra.
 */
public class MessageDetailActivity extends GreenTreeBaseActivity implements View.OnClickListener {

	private WebView webView;
	private ProgressBar progressbar;
	private TextView title;

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_message_detail;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void initPageView() {
		title = (TextView) findViewById(R.id.title);
		title.setText("消息详情");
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
		});
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		String url = getIntent().getStringExtra("url");
		String msgTitle = getIntent().getStringExtra("title");
		if (msgTitle != null && !"".equals(msgTitle)) {
			title.setText(msgTitle);
		}
		if (url == null) {
			return;
		}
		// A system message may carry its text instead of a link.
		if (url.startsWith("http://") || url.startsWith("https://")) {
			webView.loadUrl(url);
		} else {
			webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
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
