/*
 * Shows a vertically paged brand-story screen. initPageView hands the go arrow to the
 * VerticalPager. initPageViewListener makes that arrow advance the pager and makes the back area
 * close the activity.
 */
package com.lansanex.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lansanex.android.R;
import com.lansanex.android.view.VerticalPager;

/**
 * 品牌故事页面
 */
public class ShellBrandActivity extends GreenTreeBaseActivity{

	private VerticalPager verticalPager;
	private ImageView go;
	private LinearLayout back_layout;
	private RelativeLayout top_layout;

	@Override
	protected void loadLayout() {
		// If setting the layout throws, the activity finishes at once instead of crashing.
		try {
			setContentView(R.layout.tvgrand_detailshell);
		}
		catch (Exception e){finish();}
	}

	@Override
	protected void process(Bundle savedInstanceState) {

}

	@Override
	protected void initPageView() {
		verticalPager=(VerticalPager) findViewById(R.id.verticalPager);
		go=(ImageView) findViewById(R.id.go);
		back_layout=(LinearLayout) findViewById(R.id.back_layout);

		// Both views are null-checked; without the go arrow the pager is given no view, and
		// initPageViewListener sets no click listener for it.
		if(verticalPager!= null)
		{
			if(go!= null)
			{
				verticalPager.setView(go);
			}
		}

	}

	@Override
	protected void initPageViewListener() {
		if(go!=null){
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
