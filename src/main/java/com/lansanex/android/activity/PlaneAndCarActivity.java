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
import com.lansanex.android.common.LoginState;

/**
 * 合作方页面: the "type" extra picks the partner page (trainticket 火车票, beauty 美容, meituan 美团点评,
 * PPTV, recruit 招贤纳士); without it the plane-ticket page opens.
 */
public class PlaneAndCarActivity extends GreenTreeBaseActivity implements View.OnClickListener {

	private WebView webView;
	private ProgressBar progressbar;
	private TextView title;
	private String type;

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_plane_and_car;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void initPageView() {
		title = (TextView) findViewById(R.id.title);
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
		type = getIntent().getStringExtra("type");
		String userId = LoginState.getUserId(this);
		String url;
		if ("trainticket".equals(type)) {
			title.setText("火车票");
			url = "https://i.hotel.example/page/#/partner/train?userId=" + userId;
		} else if ("beauty".equals(type)) {
			title.setText("美容");
			url = "https://i.hotel.example/page/#/partner/beauty?userId=" + userId;
		} else if ("meituan".equals(type)) {
			title.setText("美团点评");
			url = "https://i.hotel.example/page/#/partner/meituan?userId=" + userId;
		} else if ("PPTV".equals(type)) {
			title.setText("PPTV会员");
			url = "https://i.hotel.example/page/#/partner/pptv?userId=" + userId;
		} else if ("recruit".equals(type)) {
			title.setText("招贤纳士");
			url = "http://careers.hotelgroup.example/";
		} else {
			title.setText("机票预订");
			url = "https://i.hotel.example/page/#/partner/plane?userId=" + userId;
		}
		webView.loadUrl(url);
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
