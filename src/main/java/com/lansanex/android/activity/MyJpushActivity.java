package com.lansanex.android.activity;

import android.content.Intent;
import android.os.Bundle;

import com.lansanex.android.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送详情: a tapped notification whose extras carry a "url"; the "content" extra is the push's
 * JSON extras, the "message" extra its alert text, shown as the title.
 */
public class MyJpushActivity extends WebPageActivity {

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_my_jpush;
	}

	@Override
	protected void initPageView() {
		super.initPageView();
		title.setText("消息");
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		String message = getIntent().getStringExtra("message");
		// A missing or empty alert text keeps the default title 消息 set in initPageView.
		if (message != null && !"".equals(message)) {
			title.setText(message);
		}
		String content = getIntent().getStringExtra("content");
		String url = "";
		if (content != null && !"".equals(content)) {
			try {
				// optString gives "" when the JSON has no url, and then nothing is loaded below.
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
		// process reads its extras through getIntent() and ignores the Bundle, so setIntent has to
		// come first.
		process(null);
	}
}
