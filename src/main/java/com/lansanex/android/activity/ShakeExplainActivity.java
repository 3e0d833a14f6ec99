package com.lansanex.android.activity;

import android.content.Intent;

import com.lansanex.android.R;

/**
 * 摇一摇活动讲解 (member task 10): the rules, then on to the shake screen.
 */
public class ShakeExplainActivity extends OneButtonPageActivity {

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_shake_explain;
	}

	@Override
	protected String pageTitle() {
		return "摇一摇";
	}

	@Override
	protected int buttonId() {
		return R.id.shake_go;
	}

	@Override
	protected void onButtonClick() {
		startActivity(new Intent(this, ShakeResultActivity.class));
		// Finishing here means Back from the shake screen skips the rules.
		finish();
	}
}
