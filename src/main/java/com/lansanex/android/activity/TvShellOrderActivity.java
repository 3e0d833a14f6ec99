/*
 * Shows a booking web page inside a WebView, with a progress bar that tracks page loading. The
 * page loads only in process, which relies on initPageView having already found webView and
 * configured it. The back key first steps back through the WebView's history. When there is no
 * history left, the back key or the title bar's left button asks the user in a two-button dialog
 * whether to leave, and finish is called only on confirm.
 */
package com.lansanex.android.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lansanex.android.R;

public class TvShellOrderActivity extends GreenTreeBaseActivity {

	/**
	 * Assigned in initPageView; process and onKeyDown both dereference it, so they need that
	 * method to have run first.
	 */
	private WebView webView;
	private String url;
	private ProgressBar progressbar;

	@Override
	protected void process(Bundle b) {
		url = "http://m.booking.example";
		// Throws a NullPointerException if initPageView has not yet assigned webView.
		webView.loadUrl(url);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("海鸥预订");
		findViewById(R.id.leftImg).setBackgroundResource(
				R.drawable.back_caihs);
		webView = (WebView) findViewById(R.id.webView);
		progressbar = (ProgressBar) findViewById(R.id.progressbar);
		// 配置webview
		WebSettings ws = webView.getSettings();
		// 支持viewport宽度
		ws.setUseWideViewPort(true);
		// 启用其访问文件数据
		ws.setAllowFileAccess(true);
		// 启用js
		ws.setJavaScriptEnabled(true);
		// 启用缩放控件
		ws.setBuiltInZoomControls(true);
		// Without DOM storage, page scripts that use localStorage or sessionStorage would fail.
		ws.setDomStorageEnabled(true);

		webView.setWebViewClient(new MyWebViewClient());

		// The progress callback is this anonymous client, not MyWebChromeClient below. For
		// example, 40 shows the bar at 40, and 100 hides it until the next load reports less than
		// 100.
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if (newProgress == 100) {
					// 网页加载完成
					progressbar.setVisibility(View.GONE);
				} else {
					// 加载中
					progressbar.setVisibility(View.VISIBLE);
					progressbar.setProgress(newProgress);
				}
			}
		});
	}

	/**
	 * Returning true from both handlers tells the WebView the alert or confirm was handled, so it
	 * shows no dialog of its own.
	 */
	public class MyWebChromeClient extends WebChromeClient {
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			return true;
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
				JsResult result) {
			return true;
		}

	}

	/**
	 * Installed at setup, so page-start, page-finish and SSL events from webView arrive here.
	 */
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
			// Cancelling stops the load of any page whose certificate fails, rather than
			// proceeding past the error.
			handler.cancel();
		}
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(
				new View.OnClickListener() {

					@SuppressLint("NewApi")
					@Override
					public void onClick(View arg0) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								TvShellOrderActivity.this, 4);
						final AlertDialog dialog = builder.create();
						View view = LayoutInflater.from(
								TvShellOrderActivity.this).inflate(
								R.layout.dialog_twobutton, null);

						((TextView) view.findViewById(R.id.msg))
								.setText("确定要退出海鸥预订吗？");
						final Button cancel = (Button) view
								.findViewById(R.id.cancel);
						cancel.setText("取消");

						final Button ok = (Button) view.findViewById(R.id.ok);
						ok.setText("确定");

						dialog.setView(view);
						// Back and outside taps cannot close the dialog, so only the two buttons
						// dismiss it.
						dialog.setCancelable(false);
						dialog.show();

						// The listeners are attached after show; they still take effect because
						// the buttons live in the inflated view now shown by the dialog.
						cancel.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {
								dialog.dismiss();
							}
						});

						ok.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {
								dialog.dismiss();
								finish();

							}
						});

					}
				});

	}

	@Override
	protected void loadLayout() {
		// The content view is set here directly, while initPageLayoutID below returns 0.
		setContentView(R.layout.activity_greenshop);
	}

	@Override
	protected int initPageLayoutID() {
		return 0;
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 means only the first press acts, so holding the key does not open
		// several dialogs or skip many pages.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			if (webView.canGoBack()) {
				webView.goBack();
				return true;
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						TvShellOrderActivity.this, 4);
				final AlertDialog dialog = builder.create();
				View view = LayoutInflater.from(TvShellOrderActivity.this)
						.inflate(R.layout.dialog_twobutton, null);

				((TextView) view.findViewById(R.id.msg)).setText("确定要退出海鸥预订吗？");
				final Button cancel = (Button) view.findViewById(R.id.cancel);
				cancel.setText("取消");

				final Button ok = (Button) view.findViewById(R.id.ok);
				ok.setText("确定");

				dialog.setView(view);
				dialog.setCancelable(false);
				dialog.show();

				cancel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
					}
				});

				ok.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
						finish();
					}
				});

			}
		}
		// Reached for other keys, for repeats, and after the exit dialog is shown; returning false
		// reports the key as not consumed.
		return false;
	}
}
