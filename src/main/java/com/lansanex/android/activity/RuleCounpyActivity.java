package com.lansanex.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.R.ViewIds;

public class RuleCounpyActivity extends Activity implements View.OnClickListener {
	private LinearLayout leftBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rulecounpy);
		leftBtn = (LinearLayout) findViewById(ViewIds.leftBtn);
		findViewById(ViewIds.leftImg).setBackgroundResource(R.drawable.tvbackb);
		((TextView) findViewById(ViewIds.title)).setText("规则");
		leftBtn.setOnClickListener(this);
		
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
