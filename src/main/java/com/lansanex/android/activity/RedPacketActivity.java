/*
 * Shows the red packet activity page in a WebView for the logged-in user. initPageView builds the
 * page URL from the user id and a sign made by DES-encrypting that id and URL-encoding the result.
 * It also sets up the WebView and installs a client that keeps red packet links in the view and
 * sends any other link to IndexActivity. process then loads that URL, so initPageView must have
 * run first. Certificate errors cancel loading, and the progress bar follows load progress.
 */
package com.lansanex.android.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;

import java.net.URLEncoder;

public class RedPacketActivity extends GreenTreeBaseActivity implements
		View.OnClickListener {

	private LinearLayout backLayout;
	private WebView webView;
	private ProgressBar progressbar;
	private String myurl;
	private String sign;
	private String userId;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_planecar);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		webView.loadUrl(myurl);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void initPageView() {
		webView = (WebView) findViewById(R.id.myplane_web);
		backLayout = (LinearLayout) findViewById(R.id.back_layout);
		progressbar = (ProgressBar) findViewById(R.id.progressbar);
		TextView title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("红包");

		// 支持JS
		WebSettings ws = webView.getSettings();
		ws.setUseWideViewPort(true);
		ws.setAllowFileAccess(true);
		ws.setBuiltInZoomControls(true);
		ws.setJavaScriptEnabled(true);
		ws.setJavaScriptCanOpenWindowsAutomatically(true);
		ws.setDomStorageEnabled(true);
		webView.setWebChromeClient(new WebChromeClient());

		userId = LoginState.getUserId(RedPacketActivity.this);
		// If encrypt throws, sign stays null and the concatenation writes the text null into the
		// sign parameter; if only encode throws, the unencoded cipher text is used. In both cases
		// the exception is only printed and the page still loads.
		sign = null;
		try {
			sign = DesEncrypt.encrypt(userId);
			sign = URLEncoder.encode(sign);
		} catch (Exception e) {
			e.printStackTrace();
		}
		myurl = "https://i.hotelgroup.example/page/#/activity/AppRedBag?userId="
				+ userId
				+ "&sign=" + sign;

		// The client is given the full start URL, so links back to it stay in this WebView.
		webView.setWebViewClient(new MyWebViewClient(this, webView, myurl));
		// This chrome client replaces the plain one set above and drives the progress bar: the bar
		// is hidden at 100 and shown with the current value otherwise.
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

	@SuppressLint({ "SetJavaScriptEnabled", "DefaultLocale" })
	public class MyWebViewClient extends WebViewClient {

		private String selecterUrl;
		private Context mContext;
		private WebView mWebView;

		public MyWebViewClient(Context mContext, WebView mWebView,
				String selecterUrl) {
			super();
			this.mContext = mContext;
			this.mWebView = mWebView;
			this.selecterUrl = selecterUrl;
		}

		@SuppressLint("DefaultLocale")
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Both checks lowercase the URLs and test containment, so any URL that contains the
			// start URL or the AppRedBag route prefix stays in the WebView.
			if (url.toLowerCase().contains(selecterUrl.toLowerCase())) {
				mWebView.loadUrl(url);
			} else if (url.toLowerCase().contains(
					"https://i.hotelgroup.example/page/#/activity/AppRedBag?"
							.toLowerCase())) {
				mWebView.loadUrl(url);
			} else {
				dismissLoadingDialog();
				if (IndexActivity.isExist != null) {
					IndexActivity.isExist.finish();
				}
				Intent intent = new Intent(RedPacketActivity.this, IndexActivity.class);
				intent.putExtra("index", 0);
				startActivity(intent);
			}
			// Returning true in every branch means the WebView never navigates on its own; the
			// first two branches load the URL explicitly.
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
			// Loading stops on any certificate error.
			handler.cancel(); // 证书出错时不继续加载
		}

	}

	/**
	 * Replaces JavaScript alert and confirm with native dialogs that can't be cancelled. Returning
	 * true tells the WebView the app will settle the JsResult, and each button does so through
	 * confirm or cancel, so the page script can continue.
	 */
	public class MyWebChromeClient extends WebChromeClient {

		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				final JsResult result) {
			new AlertDialog.Builder(RedPacketActivity.this).setTitle("温馨提示")
					.setMessage(message)
					.setPositiveButton(android.R.string.ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									result.confirm();
								}
							}).setCancelable(false).create().show();
			return true;
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
				final JsResult result) {
			new AlertDialog.Builder(RedPacketActivity.this).setTitle("温馨提示!")
					.setMessage(message)
					.setNeutralButton(android.R.string.cancel,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									result.cancel();
								}
							})
					.setPositiveButton(android.R.string.ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									result.confirm();
								}
							}).setCancelable(false).create().show();
			return true;
		}
	}

}
