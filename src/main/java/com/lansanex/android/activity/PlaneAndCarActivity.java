/*
 * Opens a partner web page inside the inherited webView. process reads the "type" extra, picks a
 * title and a URL from it, and loads that URL. Every URL except the careers page ends with the
 * logged-in user id as a query value.
 */
package com.lansanex.android.activity;

import android.os.Bundle;

import com.lansanex.android.R;
import com.lansanex.android.common.LoginState;

/**
 * 合作方页面: the "type" extra picks the partner page (trainticket 火车票, beauty 美容, meituan 美团点评,
 * PPTV, recruit 招贤纳士); without it the plane-ticket page opens.
 */
public class PlaneAndCarActivity extends WebPageActivity {

	private String type;

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_plane_and_car;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// This is null when the extra is absent. The comparisons below are written constant-first,
		// so a null type falls through to the plane-ticket branch instead of throwing.
		type = getIntent().getStringExtra("type");
		// The id is read once and appended as is, without encoding, to each partner URL that uses
		// it.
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
			// The careers page is the only one that carries no user id and uses plain http.
			url = "http://careers.hotelgroup.example/";
		} else {
			title.setText("机票预订");
			url = "https://i.hotel.example/page/#/partner/plane?userId=" + userId;
		}
		webView.loadUrl(url);
	}
}
