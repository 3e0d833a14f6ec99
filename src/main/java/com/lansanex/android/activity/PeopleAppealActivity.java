/*
 * Shows the manual appeal screen, with a title, a back button and a call button. Clicks come back
 * to onClick, which either closes the screen or opens the dialer with the service number filled
 * in.
 */
package com.lansanex.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lansanex.android.R;

/**
 * 人工申诉: the old phone can no longer receive codes, so the change goes through the service line.
 */
public class PeopleAppealActivity extends GreenTreeBaseActivity implements View.OnClickListener {
	private static final String SERVICE_PHONE = "4000123456";
	private Button callBtn;

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_people_appeal;
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("人工申诉");
		// callBtn is kept as a field because initPageViewListener dereferences it, so it must be
		// found here first.
		callBtn = (Button) findViewById(R.id.appeal_call);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		callBtn.setOnClickListener(this);
	}

	/**
	 * Nothing to load: the page is static.
	 */
	@Override
	protected void process(Bundle savedInstanceState) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.appeal_call:
			// ACTION_DIAL only opens the dialer with the number filled in, so the user still
			// places the call and no call permission is involved.
			startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + SERVICE_PHONE)));
			break;
		default:
			break;
		}
	}
}
