/*
 * Shows a vertically paged detail screen with no images set in code. initPageView looks up the
 * pager, the go arrow and the back bar. initPageViewListener then makes go advance the pager and
 * the back bar close the activity, so it needs those fields already set.
 */
package com.lansanex.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lansanex.android.R;
import com.lansanex.android.view.VerticalPager;

public class TvGrandDetailThreeActivity extends GreenTreeBaseActivity {
	private VerticalPager verticalPager;
	
	private LinearLayout back_layout;
	
	private ImageView go;

	private RelativeLayout top_layout;

	@Override
	protected void loadLayout() {
		// A runtime exception while inflating the layout finishes the activity instead of
		// propagating.
		try {
			setContentView(R.layout.tvgrand_detailthree);
		} catch (Exception e) {
			finish();
		}

	}
	
	@Override
	protected void process(Bundle savedInstanceState) {
		
	}

	@Override
	protected void initPageView() {
		this.verticalPager = (VerticalPager) findViewById(R.id.verticalPager);
		this.go = (ImageView) findViewById(R.id.go);
		back_layout = (LinearLayout)findViewById(R.id.back_layout);
		// The pager only receives the arrow when both views were found in the layout.
		if(null != verticalPager && null != go){
			verticalPager.setView(go);
		}
	}

	@Override
	protected void initPageViewListener() {
		// The go listener is attached only if the arrow exists, while the back bar is dereferenced
		// without a check.
		if (null != go) {
			go.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					verticalPager.goNext(go);
				}
			});
		}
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
