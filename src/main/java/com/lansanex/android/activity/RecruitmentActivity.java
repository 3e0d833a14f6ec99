/*
 * Opens the careers web page in a WebView with a progress bar above it. initPageView binds the
 * views and turns on JavaScript, DOM storage, file access, zoom and a wide viewport. It also
 * attaches a client that cancels loading on any SSL certificate error. process then sets the title
 * and loads the page, so it depends on those views being bound first. The back layout finishes the
 * activity.
 */
package com.lansanex.android.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lansanex.android.R;

public class RecruitmentActivity extends GreenTreeBaseActivity implements
		View.OnClickListener {

	private LinearLayout backLayout;
	private WebView webView;
	private String type;
	private ProgressBar progressbar;
	private TextView title_text;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.recruitment);

	}

	@Override
	protected void process(Bundle savedInstanceState) {
		title_text.setText("招贤纳士");
		// The address is fixed; nothing from the intent is used.
		webView.loadUrl("http://careers.hotelgroup.example/");

	}

	@SuppressWarnings("deprecation")
	@Override
	protected void initPageView() {
		backLayout = (LinearLayout) findViewById(R.id.back_layout);
		webView = (WebView) findViewById(R.id.myplane_web);
		progressbar = (ProgressBar) findViewById(R.id.progressbar);

		WebSettings ws = webView.getSettings();
		ws.setUseWideViewPort(true);
		ws.setAllowFileAccess(true);
		ws.setJavaScriptEnabled(true);
		ws.setJavaScriptCanOpenWindowsAutomatically(true);
		ws.setPluginState(WebSettings.PluginState.ON);
		ws.setBuiltInZoomControls(true);
		ws.setDomStorageEnabled(true);
		webView.setWebViewClient(new MyWebViewClient());
		// title_text is bound here because process sets its text.
		title_text = (TextView) findViewById(R.id.title_text);
		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {

				// The bar is hidden at 100 and shown with the current value otherwise, so it
				// reappears for every new page load.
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
		backLayout.setOnClickListener(this);
	}

	@Override
	protected int initPageLayoutID() {
		return 0;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			this.finish();
			break;
		}
	}

	public class MyWebViewClient extends WebViewClient {
		public boolean shouldOverviewUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);

		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// Cancelling means a page with a bad certificate stays unloaded rather than being
			// shown.
			handler.cancel(); // 证书出错时不继续加载
		}

	}
}
