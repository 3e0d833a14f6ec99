/*
 * Shows the service-history screen. initPageView sets the title and back icon and binds calllist,
 * and the back button finishes the activity.
 */
package com.lansanex.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lansanex.android.R;

/*
 * 服务历史
 */
public class RoomServiceActivity extends GreenTreeBaseActivity  implements View.OnClickListener{
	private ListView calllist;
	@Override
	protected void loadLayout() {
		setContentView(R.layout.roomservice);
	}

	/**
	 * process does nothing, so calllist is left without an adapter.
	 */
	@Override
	protected void process(Bundle savedInstanceState) {
		
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("服务历史");
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
		calllist=(ListView)findViewById(R.id.calllist);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
	}

	/**
	 * Returns 0 rather than a layout id; loadLayout sets the layout itself.
	 */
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
		}
	}

}
