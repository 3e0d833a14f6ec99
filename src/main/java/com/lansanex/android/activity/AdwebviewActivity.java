/*
 * Shows an advertisement web page in a WebView, using the "detailUrl" extra or a fixed default
 * address when that extra is missing or empty. initPageView configures the WebView and must run
 * before process loads the page. A progress bar follows page loading and hides at 100. The back
 * key first walks the page history. The title-bar button, or back with no history left, finishes
 * the instance held in IndexActivity.isExist and opens a new IndexActivity.
 */
package com.lansanex.android.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lansanex.android.R;

public class AdwebviewActivity extends GreenTreeBaseActivity{
	private WebView webView;
	private ProgressBar progressbar;
	private String url="";
	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_greenshop);
	}

	@Override
	protected int initPageLayoutID() {
		// Returns 0 because loadLayout sets the content view itself.
		return 0;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// getStringExtra returns null when the extra is absent, so the check below treats null and
		// empty the same way.
		if(getIntent()!=null){
			url=getIntent().getStringExtra("detailUrl");
		}
		if(!"".equals(url) && url!=null){
			webView.loadUrl(url);
		}else{
			webView.loadUrl("https://portal.example");
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void initPageView() {
		((TextView)findViewById(R.id.title)).setText("广告");
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.back_caihs);
		progressbar=(ProgressBar) findViewById(R.id.progressbar);
		webView=(WebView) findViewById(R.id.webView);
		WebSettings ws=webView.getSettings();
		ws.setUseWideViewPort(true); 
		
		ws.setAllowFileAccess(true);
		ws.setJavaScriptEnabled(true);
		ws.setBuiltInZoomControls(true);
		ws.setDomStorageEnabled(true);
		webView.setWebViewClient(new MyWebViewClient());
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The bar stays visible for any progress value below 100 and is hidden only when
				// loading completes.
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
		findViewById(R.id.leftBtn).setOnClickListener(
				new View.OnClickListener() {

					@SuppressLint("NewApi")
					@Override
					public void onClick(View v) {
						if (IndexActivity.isExist != null) {
							IndexActivity.isExist.finish();
						}
						Intent intent = new Intent(AdwebviewActivity.this,
								IndexActivity.class);
						AdwebviewActivity.this.startActivity(intent);
						finish();
					}
				});
	}
	@SuppressLint("NewApi")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The repeat-count check reacts only to the first event of a held key. When the page can
		// go back, it steps back one page and consumes the event.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (webView.canGoBack()) { // 表示按返回键时的操作
				webView.goBack(); // 后退
				return true; // 已处理
			} else {// 退出当前activity
				// With no history left, this closes the ad page and returns to a new
				// IndexActivity.
				if (IndexActivity.isExist != null) {
					IndexActivity.isExist.finish();
				}
				Intent intent = new Intent(this, IndexActivity.class);
				startActivity(intent);
				finish();
			}
		}
		return false;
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

		/**
		 * On any SSL error the load is cancelled, so the page does not show.
		 */
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			handler.cancel();
		}
	}
}
