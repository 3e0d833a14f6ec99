package com.lansanex.android.activity;

import android.content.Intent;
import android.widget.Toast;

import com.lansanex.android.R;

/**
 * 关注微信 (member task 3): how to follow the WeChat account, with a button that opens WeChat.
 */
public class FollowWXActivity extends OneButtonPageActivity {

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_follow_wx;
	}

	@Override
	protected String pageTitle() {
		return "关注微信";
	}

	@Override
	protected int buttonId() {
		return R.id.followwx_open;
	}

	@Override
	protected void onButtonClick() {
		// This is null when WeChat is not installed or has no launcher entry.
		Intent intent = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
		if (intent != null) {
			startActivity(intent);
		} else {
			Toast.makeText(this, "请确认安装了微信客户端", Toast.LENGTH_SHORT).show();
		}
	}
}
