/*
 * Opens LoginRegistActivity (pageType 1024) for a result and, after a successful login, opens the
 * page named by the "jupshType" extra and then closes itself. The login screen opens on its own
 * only on a fresh start; after recreation the user taps the login button.
 */
package com.lansanex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.activity.friends.FirendCircleTopicActivity;
import com.lansanex.android.activity.friends.MainActivity;
import com.lansanex.android.common.Constans;

/**
 * 推送登录: a push for a login-only page ("jupshType") arrived while logged out. Logs in first, then opens that page.
 */
public class JupshLoginActivity extends GreenTreeBaseActivity {
	private static final int LOGIN_REQUEST = 101;
	private String jupshType;

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_jupsh_login;
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("登录");
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.jupsh_login).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toLogin();
			}
		});
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		jupshType = getIntent().getStringExtra("jupshType");
		// Only on a fresh start; when the activity is recreated from saved state, no second login
		// screen is opened.
		if (savedInstanceState == null) {
			toLogin();
		}
	}

	private void toLogin() {
		Intent intent = new Intent(this, LoginRegistActivity.class);
		intent.putExtra("pageType", 1024);
		startActivityForResult(intent, LOGIN_REQUEST);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Another request code, or any result other than LOGINREGISTRESULTCODE, leaves this screen
		// open.
		if (requestCode != LOGIN_REQUEST || resultCode != Constans.LOGINREGISTRESULTCODE) {
			return;
		}
		Intent intent = null;
		if ("JPushFirendMainAll".equals(jupshType)) {
			intent = new Intent(this, MainActivity.class);
		} else if ("JPushFirendCircleTopicAll".equals(jupshType)) {
			intent = new Intent(this, FirendCircleTopicActivity.class);
		} else if ("JPushMemberTaskAll".equals(jupshType)) {
			intent = new Intent(this, MemberTaskActivity.class);
		}
		// An unknown or missing type still finishes after login without opening anything.
		if (intent != null) {
			startActivity(intent);
		}
		finish();
	}
}
