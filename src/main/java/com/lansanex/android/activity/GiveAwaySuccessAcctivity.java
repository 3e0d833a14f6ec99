/*
 * Shows the check-out success page, whose button returns to a fresh home screen.
 */
package com.lansanex.android.activity;

import android.content.Intent;

import com.lansanex.android.R;

/**
 * 退房成功: shown after GiveWayActivity's self check-out went through.
 */
public class GiveAwaySuccessAcctivity extends OneButtonPageActivity {

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_give_away_success_acctivity;
	}

	@Override
	protected String pageTitle() {
		return "退房成功";
	}

	@Override
	protected int buttonId() {
		return R.id.giveaway_index;
	}

	@Override
	protected void onButtonClick() {
		// isExist holds an earlier home screen, if any; finishing it first leaves only the new one
		// in the back stack.
		if (IndexActivity.isExist != null) {
			IndexActivity.isExist.finish();
		}
		startActivity(new Intent(this, IndexActivity.class));
		finish();
	}
}
