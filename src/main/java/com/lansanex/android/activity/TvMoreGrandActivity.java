/*
 * Lists five image tiles and a back bar, each leading to a detail screen or closing this one.
 * initPageView finds the six views, and initPageViewListener registers this activity as the click
 * listener on every one of them. It dereferences those fields, so it has to run after
 * initPageView. The single onClick switches on the clicked view's id to pick the action.
 */
package com.lansanex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lansanex.android.R;

/**
 * 电视更多页面，点击图片进入对应的详情页面
 */
public class TvMoreGrandActivity extends GreenTreeBaseActivity implements
		View.OnClickListener {

	private LinearLayout back_layout;

	private ImageView qing_img, dongfang_img, lianmeng_img, haotai_img,
			zhongqing_img;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.tvmore_grand);
	}

	@Override
	protected void process(Bundle savedInstanceState) {

	}

	@Override
	protected void initPageView() {
		back_layout = (LinearLayout) findViewById(R.id.back_layout);
		qing_img = (ImageView) findViewById(R.id.qing_img);
		dongfang_img = (ImageView) findViewById(R.id.dongfang_img);
		lianmeng_img = (ImageView) findViewById(R.id.lianmeng_img);
		haotai_img = (ImageView) findViewById(R.id.haotai_img);
		zhongqing_img = (ImageView) findViewById(R.id.zhongqing_img);
	}

	@Override
	protected void initPageViewListener() {
		back_layout.setOnClickListener(this);
		qing_img.setOnClickListener(this);
		dongfang_img.setOnClickListener(this);
		lianmeng_img.setOnClickListener(this);
		haotai_img.setOnClickListener(this);
		zhongqing_img.setOnClickListener(this);
	}

	@Override
	protected int initPageLayoutID() {
		return 0;
	}

	@Override
	public void onClick(View v) {
		// One empty intent is built per click and given an explicit target only in the branch
		// taken; the back branch leaves it unused.
		Intent intent = new Intent();
		// An id outside these six cases matches no branch, and the click does nothing.
		switch (v.getId()) {
		case R.id.back_layout:
			finish();
			break;
		case R.id.qing_img:
			intent.setClass(this, TvGranddetailOneActivity.class);
			startActivity(intent);
			break;
		case R.id.dongfang_img:
			intent.setClass(this, TvGrandDetailTwoActivity.class);
			startActivity(intent);
			break;
		// The mapping does not follow field order: haotai_img opens TvGrandDetailFourActivity,
		// while lianmeng_img opens TvGrandDetailThreeActivity.
		case R.id.haotai_img:
			intent.setClass(this, TvGrandDetailFourActivity.class);
			startActivity(intent);
			break;
		case R.id.lianmeng_img:
			intent.setClass(this, TvGrandDetailThreeActivity.class);
			startActivity(intent);
			break;
		case R.id.zhongqing_img:
			intent.setClass(this, TvGrandDetailFiveActivity.class);
			startActivity(intent);
			break;
		}
	}

}
