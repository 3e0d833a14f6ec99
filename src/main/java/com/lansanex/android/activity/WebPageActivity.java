/*
 * Base for screens that show one web page: subclasses supply the layout, which must hold title,
 * progressbar, webView and leftBtn, and choose what to load. initPageView configures the WebView
 * and its two clients before initPageViewListener wires the back button. The progress client is
 * public and static so other screens can reuse it with their own bar.
 */
package com.lansanex.android.activity;

import android.annotation.SuppressLint;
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
 * 网页页面基类: a title bar over one WebView with a progress bar. Links open in the same view,
 * the back key steps back through its pages, leftBtn closes the screen.
 */
public abstract class WebPageActivity extends GreenTreeBaseActivity implements View.OnClickListener {

	protected WebView webView;
	protected ProgressBar progressbar;
	protected TextView title;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void initPageView() {
		title = (TextView) findViewById(R.id.title);
		progressbar = (ProgressBar) findViewById(R.id.progressbar);
		webView = (WebView) findViewById(R.id.webView);
		WebSettings ws = webView.getSettings();
		// A wide view port lets pages size themselves from their own viewport settings.
		ws.setUseWideViewPort(true);
		ws.setJavaScriptEnabled(true);
		ws.setDomStorageEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the link here and returning true keeps navigation in this WebView rather
				// than handing the URL to another app.
				view.loadUrl(url);
				return true;
			}
		});
		webView.setWebChromeClient(new ProgressChromeClient(progressbar));
	}

	/** 加载进度: the bar shows the progress and hides at 100. */
	public static class ProgressChromeClient extends WebChromeClient {

		private final ProgressBar progressbar;

		public ProgressChromeClient(ProgressBar progressbar) {
			this.progressbar = progressbar;
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Progress runs from 0 to 100; only 100 hides the bar, and any lower value shows it
			// again, so a new page load reopens it.
			if (newProgress == 100) {
				progressbar.setVisibility(View.GONE);
			} else {
				progressbar.setVisibility(View.VISIBLE);
				progressbar.setProgress(newProgress);
			}
		}
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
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
		// The back key walks back through the WebView's history; with no history left, it falls
		// through to the base class's handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
