/*
 * Supplies one grid cell per entry of the weekday name array, so a seven-name array gives seven
 * cells in that order; getItem returns the name itself.
 */
package com.lansanex.android.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lansanex.android.R;

/**
 * The weekday header row above the calendar grid, one cell per name.
 */
public class WeekAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private String[] weeks;

	public WeekAdapter(Activity activity, String[] weeks) {
		inflater = LayoutInflater.from(activity);
		this.weeks = weeks;
	}

	@Override
	public int getCount() {
		return weeks.length;
	}

	@Override
	public Object getItem(int position) {
		return weeks[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Only new cells are inflated; a recycled cell keeps its layout and just gets fresh
			// text below.
			convertView = inflater.inflate(R.layout.checkintime_item, null);
		}
		((TextView) convertView.findViewById(R.id.calendar_item_txt)).setText(weeks[position]);
		return convertView;
	}
}
