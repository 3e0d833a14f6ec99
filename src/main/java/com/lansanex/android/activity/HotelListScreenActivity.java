/*
 * Shows the hotel-list filter screen: it sets the title, looks up four option rows, and registers
 * this activity as click listener on them and on sales998. Only the back button has an action;
 * clicks on the other views fall through to the default case.
 */
package com.lansanex.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansanex.android.R;

/**
 * 酒店列表---筛选
 *
 */
public class HotelListScreenActivity extends GreenTreeBaseActivity  implements View.OnClickListener{
	private RelativeLayout gelindf;
	private RelativeLayout gelinhaotailay;
	private RelativeLayout qingpishu;
	private RelativeLayout gelinlianmlay;
	@Override
	protected void process(Bundle savedInstanceState) {

	}

	@Override
	protected void initPageView() {
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
		((TextView)findViewById(R.id.title)).setText("筛选");
		gelindf=(RelativeLayout) findViewById(R.id.gelindf);
		gelinhaotailay=(RelativeLayout) findViewById(R.id.gelinhaotailay);
		qingpishu=(RelativeLayout) findViewById(R.id.qingpishu);
		gelinlianmlay=(RelativeLayout) findViewById(R.id.gelinlianmlay);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		findViewById(R.id.sales998).setOnClickListener(this);
		gelindf.setOnClickListener(this);
		gelinhaotailay.setOnClickListener(this);
		qingpishu.setOnClickListener(this);
		gelinlianmlay.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.leftBtn:
				finish();
				break;
			default:break;
		}
	}

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_hotellistscreen);
	}

	/**
	 * Returns 0, while loadLayout sets activity_hotellistscreen directly.
	 */
	@Override
	protected int initPageLayoutID() {
		return 0;
	}
}
