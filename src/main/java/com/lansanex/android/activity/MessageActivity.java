package com.lansanex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.lansanex.android.R;
import com.lansanex.android.common.LoginState;

/**
 * The message center shows unread badges for hot activities, system messages, member messages and
 * friend messages. Starting counts come from intent extras and default to 0.
 */
public class MessageActivity extends GreenTreeBaseActivity implements View.OnClickListener {
	private RelativeLayout hotactivity;
	private RelativeLayout systermmsg;
	private RelativeLayout membermsg;
	private LinearLayout leftBtn;
	private TextView hotnum;
	private TextView sysnum;
	private int hotcount;
	private int syscount;
	private int dynamicInfoCount;
	private int friendcount;
	private TextView mermnum;
	private boolean isfirst=true;
	private RelativeLayout memberfriend;
	private TextView friendnum;
	public static boolean istoshowfriend=true;
	@Override
	protected void loadLayout() {
		setContentView(R.layout.message);

	}

	@Override
	protected void process(Bundle savedInstanceState) {
		if (getIntent()!= null) {
			hotcount = getIntent().getIntExtra("hotcount", 0);
			syscount = getIntent().getIntExtra("syscount", 0);
			dynamicInfoCount = getIntent().getIntExtra("mcount", 0);
			friendcount= getIntent().getIntExtra("fcount", 0);

		}
		if (hotcount==0){
			hotnum .setVisibility(View.GONE);
		}else {
			hotnum.setText(hotcount + "");
		}
		if(syscount==0){
			sysnum.setVisibility(View.GONE);
		}else{
			sysnum.setText(syscount+"");
		}
		if(dynamicInfoCount==0){
			mermnum.setVisibility(View.GONE);
		}else{
			mermnum.setText(dynamicInfoCount+"");
		}

		// A friend count of 0 is shown as 1. The istoshowfriend static flag lets that badge appear
		// only on the first visit in the process, and later visits hide it.
		if(friendcount==0){
			// 没有好友消息时仍显示一次，之后隐藏
			friendcount=1;
			friendnum.setText(friendcount+"");
			if(istoshowfriend){
				friendnum.setVisibility(View.VISIBLE);
			}else{
				friendnum.setVisibility(View.GONE);
			}
			istoshowfriend=false;
		}else{
			friendnum.setText(friendcount+"");
		}

	}

	@Override
	protected void initPageView() {
		hotactivity = (RelativeLayout) findViewById(R.id.hotactivity);
		systermmsg = (RelativeLayout) findViewById(R.id.systermmsg);
		membermsg = (RelativeLayout) findViewById(R.id.membermsg);
		memberfriend = (RelativeLayout) findViewById(R.id.memberfriend);
		leftBtn = (LinearLayout) findViewById(R.id.leftBtn);
		TextView title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("消息中心");
		hotnum = (TextView) findViewById(R.id.hotnum);
		sysnum = (TextView) findViewById(R.id.sysnum);
		mermnum = (TextView) findViewById(R.id.mermnum);
		friendnum= (TextView) findViewById(R.id.friendnum);
	}

	@Override
	protected void initPageViewListener() {
		hotactivity.setOnClickListener(this);
		systermmsg.setOnClickListener(this);
		leftBtn.setOnClickListener(this);
		membermsg.setOnClickListener(this);
		memberfriend.setOnClickListener(this);
	}

	@Override
	protected int initPageLayoutID() {
		return 0;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.hotactivity:
			MobclickAgent.onEvent(MessageActivity.this, "KM039");
			Intent intenthot = new Intent(MessageActivity.this,MessageListActivity.class);
			intenthot.putExtra("hot", true);
			startActivity(intenthot);
			break;
		case R.id.systermmsg:
			MobclickAgent.onEvent(MessageActivity.this, "KM040");
			Intent intenthotsystem = new Intent(MessageActivity.this,MessageListActivity.class);
			intenthotsystem.putExtra("systerm", true);
			startActivity(intenthotsystem);
			break;
		case R.id.membermsg:
			MobclickAgent.onEvent(MessageActivity.this, "KM041");
			isfirst=false;
			if(LoginState.isLogin(MessageActivity.this)){
				Intent intent = new Intent(MessageActivity.this,
						MemberMessageActivity.class);
				startActivity(intent);
			}else{
				Intent in = new Intent(MessageActivity.this, LoginRegistActivity.class);
				in.putExtra("isfrommemmesg", true);
				startActivityForResult(in, 9501);
			}
			
			break;
		case R.id.memberfriend:
			MobclickAgent.onEvent(MessageActivity.this, "KM040");
			Intent intentsys = new Intent(MessageActivity.this,MessageFriendActivity.class);
			intentsys.putExtra("systerm", true);
			startActivity(intentsys);
			friendnum.setVisibility(View.GONE);
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 9501 with result 9502 means login succeeded from this screen, so member
		// messages are opened directly.
		if(requestCode==9501&&resultCode==9502){
			Intent intent = new Intent(MessageActivity.this,
					MemberMessageActivity.class);
			startActivity(intent);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Subtracts the items marked as seen in MessageListActivity. Those static counters are
		// reset to 0 at the end so they are not subtracted twice. For example, 5 hot messages with
		// 2 seen leaves a badge of 3.
		hotcount=hotcount-MessageListActivity.seehotnum;
		syscount=syscount-MessageListActivity.seesysnum;
		// A badge is hidden only when its count is exactly 0.
		if (hotcount==0){
			hotnum .setVisibility(View.GONE);
		}else {
			hotnum.setText(hotcount + "");
		}
		if(syscount==0){
			sysnum.setVisibility(View.GONE);
		}else{
			sysnum.setText(syscount+"");
		}

		// Opening the member messages entry sets isfirst to false, so after returning here that
		// badge stays hidden for the rest of this activity.
		if(isfirst){
			mermnum.setText(dynamicInfoCount+"");
		}else{
			mermnum.setVisibility(View.GONE);
		}
		MessageListActivity.seehotnum=0;
		MessageListActivity.seesysnum=0;
	}
}
