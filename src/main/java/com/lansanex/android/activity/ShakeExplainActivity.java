package com.lansanex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lansanex.android.R;

/**
 * 摇一摇活动讲解 (member task 10): the rules, then on to the shake screen.
 */
public class ShakeExplainActivity extends GreenTreeBaseActivity implements View.OnClickListener {

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_shake_explain;
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("摇一摇");
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		findViewById(R.id.shake_go).setOnClickListener(this);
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
		case R.id.shake_go:
			startActivity(new Intent(this, ShakeResultActivity.class));
			finish();
			break;
		default:
			break;
		}
	}
}
