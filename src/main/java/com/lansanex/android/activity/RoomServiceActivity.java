package com.lansanex.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.R.ViewIds;

/*
 * 服务历史
 */
public class RoomServiceActivity extends GreenTreeBaseActivity  implements View.OnClickListener{
	/**
	 * The list is looked up but never filled here.
	 */
	private ListView calllist;
	@Override
	protected void loadLayout() {
		setContentView(R.layout.roomservice);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(ViewIds.title)).setText("服务历史");
		findViewById(ViewIds.leftImg).setBackgroundResource(R.drawable.tvbackb);
		calllist=(ListView)findViewById(ViewIds.calllist);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(ViewIds.leftBtn).setOnClickListener(this);
	}

	@Override
	protected int initPageLayoutID() {
		// Returns 0 as the layout ID because loadLayout already sets the content view.
		return 0;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case ViewIds.leftBtn:
				finish();
				break;
		}
	}

}
