/*
 * Loads the address from the resultUrl extra in a JavaScript-enabled WebView. When a user is
 * logged in, the user's id is appended as a query parameter.
 */
package com.lansanex.android.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.common.LoginState;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 扫码红包: opens the scanned SweepCode/APPSweepForRed address ("resultUrl") for the logged-in member.
 */
public class CaptureResultActivity extends GreenTreeBaseActivity {
	private WebView webView;

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_capture_result;
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("扫码结果");
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps followed links inside this WebView.
		webView.setWebViewClient(new WebViewClient());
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
		String resultUrl = getIntent().getStringExtra("resultUrl");
		// A missing or empty address leaves the page blank.
		if (resultUrl == null || "".equals(resultUrl)) {
			return;
		}
		String userId = LoginState.getUserId(this);
		if (userId != null && !"".equals(userId)) {
			try {
				// The separator depends on whether a query already exists: "p" becomes
				// "p?userId=7" and "p?x=1" becomes "p?x=1&userId=7". The id is URL-encoded.
				resultUrl = resultUrl + (resultUrl.contains("?") ? "&" : "?") + "userId=" + URLEncoder.encode(userId, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		webView.loadUrl(resultUrl);
	}
}
