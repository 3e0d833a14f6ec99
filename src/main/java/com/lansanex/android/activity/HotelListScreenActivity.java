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
	/**
	 * process has no body, so this screen only sets up views and the back button.
	 */
	@Override
	protected void process(Bundle savedInstanceState) {

	}

	@Override
	protected void initPageView() {
		findViewById(R.ViewIds.leftImg).setBackgroundResource(R.drawable.tvbackb);
		((TextView)findViewById(R.ViewIds.title)).setText("筛选");
		gelindf=(RelativeLayout) findViewById(R.ViewIds.gelindf);
		gelinhaotailay=(RelativeLayout) findViewById(R.ViewIds.gelinhaotailay);
		qingpishu=(RelativeLayout) findViewById(R.ViewIds.qingpishu);
		gelinlianmlay=(RelativeLayout) findViewById(R.ViewIds.gelinlianmlay);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.ViewIds.leftBtn).setOnClickListener(this);
		// The filter rows and sales998 get this listener, but onClick acts only on leftBtn.
		findViewById(R.ViewIds.sales998).setOnClickListener(this);
		gelindf.setOnClickListener(this);
		gelinhaotailay.setOnClickListener(this);
		qingpishu.setOnClickListener(this);
		gelinlianmlay.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.ViewIds.leftBtn:
				finish();
				break;
			default:break;
		}
	}

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_hotellistscreen);
	}

	@Override
	protected int initPageLayoutID() {
		// Layout ID 0 is returned, and the layout is set in loadLayout instead.
		return 0;
	}
}
