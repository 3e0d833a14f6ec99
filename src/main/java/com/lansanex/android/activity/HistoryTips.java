/*
 * Lists the remark strings passed in the launching intent and returns the tapped one as the "tips"
 * extra with result code 0, then closes; the back button closes without setting a result.
 */
package com.lansanex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lansanex.android.R;

import java.util.ArrayList;
import java.util.List;

public class HistoryTips extends GreenTreeBaseActivity{
	private String[] remark;
	private ListView htlist;
	private LinearLayout leftBtn;
	@Override
	protected void loadLayout() {
		setContentView(R.layout.myhistorytips);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		if(getIntent() !=null){
			remark = getIntent().getStringArrayExtra("remark");
		}
		// Copies remark in the same order, so a row position in the adapter is also an index into
		// remark.
		List<String> data = new ArrayList<String>();
		if(remark !=null && !"".equals(remark)){
			for(int i=0;i<remark.length;i++){
				data.add(remark[i]);
			}
		}
		// htlist must already be found by initPageView when this runs, or setAdapter throws a
		// NullPointerException.
		htlist.setAdapter(new ArrayAdapter(this,R.layout.item_histips,data));
	}

	@Override
	protected void initPageView() {
		htlist = (ListView)findViewById(R.id.htlist);
		leftBtn = (LinearLayout)findViewById(R.id.leftBtn);
	}

	@Override
	protected void initPageViewListener() {
		leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		htlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// arg2 is the tapped row's position; with no header views it equals the remark
				// index copied above.
				setResult(0,new Intent().putExtra("tips",remark[arg2]));
				finish();
			}
		});
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.myhistorytips;
	}
}
