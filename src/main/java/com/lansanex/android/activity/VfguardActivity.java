/*
 * Shows the vfguard layout with a back button that closes the screen.
 */
package com.lansanex.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.lansanex.android.R;

public class VfguardActivity extends GreenTreeBaseActivity {


	private LinearLayout leftBtn;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.vfguard);
	}

	protected void process(Bundle savedInstanceState) {

	}


	@Override
	protected void initPageView() {
		leftBtn = (LinearLayout) findViewById(R.id.leftBtn);

	}

	@Override
	protected void initPageViewListener() {
		leftBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				finish();
			}
		});

	}

	@Override
	protected int initPageLayoutID() {
		// Returns 0 here, because loadLayout sets the layout directly.
		return 0;
	}

}
