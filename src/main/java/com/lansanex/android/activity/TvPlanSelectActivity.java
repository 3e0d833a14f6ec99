/*
 * Checks a typed flight number and, if it is well formed, loads that flight's status page for
 * today into an embedded WebView with JavaScript and DOM storage on. The shared
 * ProgressChromeClient drives the progress bar, which starts hidden.
 */
package com.lansanex.android.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.common.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 航班动态: looks up today's status of the flight number entered.
 */
public class TvPlanSelectActivity extends GreenTreeBaseActivity implements View.OnClickListener {

	private EditText flightno;
	private WebView webView;
	private ProgressBar progressbar;

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_tv_plan_select;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("航班动态");
		flightno = (EditText) findViewById(R.id.flightno);
		progressbar = (ProgressBar) findViewById(R.id.progressbar);
		progressbar.setVisibility(View.GONE);
		webView = (WebView) findViewById(R.id.webView);
		WebSettings ws = webView.getSettings();
		ws.setJavaScriptEnabled(true);
		ws.setDomStorageEnabled(true);
		// A plain WebViewClient keeps page loads inside this view.
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebPageActivity.ProgressChromeClient(progressbar));
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		findViewById(R.id.searchbtn).setOnClickListener(this);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.searchbtn:
			// The number is trimmed and upper-cased with a fixed locale, so " ca1234" becomes
			// "CA1234" whatever the device language.
			String no = flightno.getText().toString().trim().toUpperCase(Locale.US);
			if ("".equals(no)) {
				Utils.showDialog(this, "请输入航班号");
			} else if (!no.matches("[A-Z0-9]{2}\\d{1,5}")) {
				Utils.showDialog(this, "请输入正确的航班号");
			} else {
				// Today's date in yyyy-MM-dd goes into the query string next to the number.
				String date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
				webView.loadUrl("https://i.hotel.example/page/#/partner/flight?flightNo=" + no + "&date=" + date);
			}
			break;
		default:
			break;
		}
	}
}
