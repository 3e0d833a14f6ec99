/*
 * Serves a constant array of drawable ids, one per row, so the row count and order never change.
 * Each row's image view is set from the array on every bind, so recycled rows show the right logo.
 */
package com.lansanex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lansanex.android.R;

/**
 * 首页品牌横向列表适配器: a fixed strip of seven brand logos; the home screen opens the brand page
 * of the tapped position.
 */
public class HorizontalAdapter extends BaseAdapter {
	/**
	 * Array order is the row order, so position n always shows the n-th drawable.
	 */
	private static final int[] LOGOS = { R.drawable.travelhotellogogelin, R.drawable.travelhotellogogeya,
			R.drawable.travelhotellogogemei, R.drawable.travelhotellogogefei, R.drawable.travelhotellogogemeng,
			R.drawable.travelhotellogodongfang, R.drawable.travelhotellogoqingps };
	private LayoutInflater lin;

	public HorizontalAdapter(Context context) {
		this.lin = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return LOGOS.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the drawable resource id, boxed as an Integer.
		return LOGOS[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The layout is inflated only when no recycled row is offered.
			convertView = lin.inflate(R.layout.item_horizontal, null);
		}
		((ImageView) convertView.findViewById(R.id.brandimg)).setImageResource(LOGOS[position]);
		return convertView;
	}
}
