/*
 * Shows the rules page as a plain Activity. onCreate sets the title and back icon, and tapping the
 * back button finishes the page.
 */
package com.lansanex.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansanex.android.R;

public class RuleCounpyActivity extends Activity implements View.OnClickListener {
	private LinearLayout leftBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rulecounpy);
		// The views are looked up after setContentView, because findViewById needs the inflated
		// layout.
		leftBtn = (LinearLayout) findViewById(R.id.leftBtn);
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
		((TextView) findViewById(R.id.title)).setText("规则");
		leftBtn.setOnClickListener(this);
		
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
