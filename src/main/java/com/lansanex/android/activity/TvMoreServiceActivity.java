/*
 * Offers a plan-selection entry and a back bar. initPageView finds both views.
 * initPageViewListener, which must come after it because it dereferences them, makes the entry
 * start TvPlanSelectActivity and the back bar finish this screen.
 */
package com.lansanex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lansanex.android.R;

/**
 * 电视更多服务页面
 */
public class TvMoreServiceActivity extends GreenTreeBaseActivity {

	private RelativeLayout planselect_rl;

	private LinearLayout back_layout;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.tvmoreservice);
	}

	@Override
	protected void process(Bundle savedInstanceState) {

	}

	@Override
	protected void initPageView() {
		this.planselect_rl = (RelativeLayout) findViewById(R.id.planselect_rl);
		this.back_layout = (LinearLayout) findViewById(R.id.back_layout);
	}

	@Override
	protected void initPageViewListener() {
		// Neither view is null-checked, so both ids must exist in the tvmoreservice layout.
		this.planselect_rl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Each tap builds a fresh explicit intent and sends a new start request for the
				// plan screen.
				Intent intent = new Intent(TvMoreServiceActivity.this,
						TvPlanSelectActivity.class);
				startActivity(intent);
			}
		});
		back_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	@Override
	protected int initPageLayoutID() {
		return 0;
	}
}
