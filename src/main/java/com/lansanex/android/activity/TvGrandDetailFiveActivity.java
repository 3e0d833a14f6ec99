/*
 * Shows the tvgrand_detailfive layout, gives the go image to the VerticalPager so tapping it calls
 * goNext, and closes the screen when back_layout is tapped.
 */
package com.lansanex.android.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lansanex.android.R;
import com.lansanex.android.view.VerticalPager;

public class TvGrandDetailFiveActivity extends GreenTreeBaseActivity {
	private VerticalPager verticalPager;
	private ImageView go;
	private LinearLayout back_layout;
	private RelativeLayout top_layout;
	
	@Override
	protected void loadLayout() {
		try {
			setContentView(R.layout.tvgrand_detailfive);
			
		} catch (Exception e) {
			// If inflating the layout throws, the activity finishes instead of running with no
			// content.
			finish();
		}
	}

	@Override
	protected void process(Bundle savedInstanceState) {

	}

	@Override
	protected void initPageView() {

		verticalPager = (VerticalPager) findViewById(R.id.verticalPager);
		go = (ImageView) findViewById(R.id.go);
		back_layout = (LinearLayout) findViewById(R.id.back_layout);
		// The pager is linked to go only when both views exist; the go click listener is likewise
		// skipped when go is missing.
		if(verticalPager != null && go != null){
			verticalPager.setView(go);
		}
	}

	@Override
	protected void initPageViewListener() {
		if(go != null){
			go.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					verticalPager.goNext(go);
				}
			});
		}
		back_layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	@Override
	protected int initPageLayoutID() {

		// Returns 0 because loadLayout already sets the content view.
		return 0;
	}

}
