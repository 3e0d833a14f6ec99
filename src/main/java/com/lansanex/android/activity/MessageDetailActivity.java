package com.lansanex.android.activity;

import android.os.Bundle;

import com.lansanex.android.R;

/**
 * 消息详情: shows the message at the "url" extra (a link, or the text itself) under the
 * "title" extra.
 */
public class MessageDetailActivity extends WebPageActivity {

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_message_detail;
	}

	@Override
	protected void initPageView() {
		// The superclass sets up title and webView, which this method and process use.
		super.initPageView();
		title.setText("消息详情");
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		String url = getIntent().getStringExtra("url");
		String msgTitle = getIntent().getStringExtra("title");
		if (msgTitle != null && !"".equals(msgTitle)) {
			title.setText(msgTitle);
		}
		// Without a url the page stays empty under its title.
		if (url == null) {
			return;
		}
		// A system message may carry its text instead of a link.
		if (url.startsWith("http://") || url.startsWith("https://")) {
			webView.loadUrl(url);
		} else {
			// The text is rendered as UTF-8 HTML with no base URL, so relative links in it resolve
			// to nothing.
			webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
		}
	}
}
