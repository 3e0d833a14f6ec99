package com.lansanex.android.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送详情: a tapped notification whose extras carry a "url"; the "content" extra is the push's
 * JSON extras, the "message" extra its alert text, shown as the title.
 */
public class MyJpushActivity extends GreenTreeBaseActivity implements View.OnClickListener {

	private WebView webView;
	private ProgressBar progressbar;
	private TextView title;

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_my_jpush;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void initPageView() {
		title = (TextView) findViewById(R.id.title);
		title.setText("消息");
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
		String message = getIntent().getStringExtra("message");
		if (message != null && !"".equals(message)) {
			title.setText(message);
		}
		String content = getIntent().getStringExtra("content");
		String url = "";
		if (content != null && !"".equals(content)) {
			try {
				url = new JSONObject(content).optString("url");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (!"".equals(url)) {
			webView.loadUrl(url);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// CLEAR_TOP brings this screen forward for a later notification: show that one.
		setIntent(intent);
		process(null);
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
