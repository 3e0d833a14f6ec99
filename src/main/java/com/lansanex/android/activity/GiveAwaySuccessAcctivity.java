package com.lansanex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lansanex.android.R;

/**
 * 退房成功: shown after GiveWayActivity's self check-out went through.
 */
public class GiveAwaySuccessAcctivity extends GreenTreeBaseActivity implements View.OnClickListener {

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_give_away_success_acctivity;
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("退房成功");
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		findViewById(R.id.giveaway_index).setOnClickListener(this);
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
		case R.id.giveaway_index:
			if (IndexActivity.isExist != null) {
				IndexActivity.isExist.finish();
			}
			startActivity(new Intent(this, IndexActivity.class));
			finish();
			break;
		default:
			break;
		}
	}
}
