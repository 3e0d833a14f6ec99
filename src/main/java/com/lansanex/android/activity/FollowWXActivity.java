package com.lansanex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lansanex.android.R;

/**
 * 关注微信 (member task 3): how to follow the WeChat account, with a button that opens WeChat.
 */
public class FollowWXActivity extends GreenTreeBaseActivity implements View.OnClickListener {

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_follow_wx;
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("关注微信");
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		findViewById(R.id.followwx_open).setOnClickListener(this);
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
		case R.id.followwx_open:
			Intent intent = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
			if (intent != null) {
				startActivity(intent);
			} else {
				Toast.makeText(this, "请确认安装了微信客户端", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
}
