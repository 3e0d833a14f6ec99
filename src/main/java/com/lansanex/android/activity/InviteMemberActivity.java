/*
 * Shows an invitation text built from the stored member phone and shares the same text as plain
 * text through the system chooser. getInviteMessage is called again on each share, so the shared
 * text follows the phone stored at that moment.
 */
package com.lansanex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.common.LoginState;

/**
 * 邀请好友注册: shows the member's invitation and hands it to the system share sheet.
 */
public class InviteMemberActivity extends GreenTreeBaseActivity implements View.OnClickListener {
	private TextView inviteText;

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_invite_member;
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("邀请好友");
		inviteText = (TextView) findViewById(R.id.invite_text);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		findViewById(R.id.invite_share).setOnClickListener(this);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		inviteText.setText(getInviteMessage());
	}

	private String getInviteMessage() {
		String phone = LoginState.getUserPhone(this);
		// Without a stored phone, a generic invitation with no referrer number is used.
		if (phone == null || "".equals(phone)) {
			return "邀请好友下载应用并注册成为会员。";
		}
		return "我邀请您注册成为会员，注册时请填写邀请人手机号：" + phone;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.invite_share:
			// ACTION_SEND carries the text in EXTRA_TEXT, and createChooser lets the user pick the
			// receiving app.
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, getInviteMessage());
			startActivity(Intent.createChooser(intent, "邀请好友"));
			break;
		default:
			break;
		}
	}
}
