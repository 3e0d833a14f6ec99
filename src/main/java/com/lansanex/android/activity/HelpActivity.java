/*
 * Shows a three-page swipeable help screen of fixed images, with a back control that closes the
 * screen. process builds the image views and attaches a pager adapter that adds and removes those
 * same prebuilt views as pages are created and destroyed.
 */
package com.lansanex.android.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lansanex.android.R;

import java.util.ArrayList;

public class HelpActivity extends GreenTreeBaseActivity{
	private ArrayList<View> views;
	private LinearLayout back_layout;
	private ViewPager viewpager_help;
	@Override
	protected void process(Bundle savedInstanceState) {
		// Uses viewpager_help, which is assigned only in initPageView, so that step must run
		// before this one.
		views = new ArrayList<View>();
		ImageView img1 = new ImageView(HelpActivity.this);
		ImageView img2 = new ImageView(HelpActivity.this);
		ImageView img3 = new ImageView(HelpActivity.this);
		img1.setScaleType(ImageView.ScaleType.CENTER_CROP);
		img1.setImageResource(R.drawable.g1);
		img2.setScaleType(ImageView.ScaleType.CENTER_CROP);
		img2.setImageResource(R.drawable.g2);
		img3.setScaleType(ImageView.ScaleType.CENTER_CROP);
		img3.setImageResource(R.drawable.g3);
		views.add(img1);
		views.add(img2);
		views.add(img3);
		HelpAdapter adapter = new HelpAdapter();
		viewpager_help.setAdapter(adapter);
			
		
	}
	/**
	 * Each page's key object is its own view, so isViewFromObject is an identity check and the
	 * views are reused, never recreated.
	 */
	class HelpAdapter extends PagerAdapter{

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager)container).removeView(views.get(position));
			
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager)container).addView(views.get(position));
			return views.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void startUpdate(View container) {
			
		}
		 @Override
         public int getItemPosition(Object object) {
            return super.getItemPosition(object);
         }
		 @Override
		public void restoreState(Parcelable state, ClassLoader loader) {
			
		}
		 /**
		  * No pager state is saved or restored, so the adapter does not keep the page position
		  * across recreation.
		  */
		 @Override
		public Parcelable saveState() {
			return null;
		}
	}
	@Override
	protected void initPageView() {
		back_layout = (LinearLayout)findViewById(R.id.back_layout);
		viewpager_help = (ViewPager)findViewById(R.id.viewpager_help);
	}

	@Override
	protected void initPageViewListener() {
		back_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.help;
	}

	@Override
	protected void loadLayout() {
		setContentView(R.layout.help);
	}

}
