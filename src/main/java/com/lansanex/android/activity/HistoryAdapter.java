/*
 * Adapts a list of HistoryCity rows to a grid of city names, reusing each cell's TextView through
 * the view tag.
 */
package com.lansanex.android.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.db.HistoryCity;

import java.util.List;

/**
 * Grid of recently chosen cities, read from the local history table.
 */
public class HistoryAdapter extends BaseAdapter {

	private LayoutInflater lin;
	private List<HistoryCity> citys;

	public HistoryAdapter(Context context, List<HistoryCity> citys) {
		lin = LayoutInflater.from(context);
		// The list is kept rather than copied, so later changes to it show after
		// notifyDataSetChanged; a null list fails in getCount.
		this.citys = citys;
	}

	@Override
	public int getCount() {
		return citys.size();
	}

	@Override
	public Object getItem(int position) {
		return citys.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView cityname_item;
		if (convertView == null) {
			convertView = lin.inflate(R.layout.citylist_hot_item, null);
			cityname_item = (TextView) convertView.findViewById(R.id.cityname_item);
			// The TextView is stored as the tag, so recycled cells skip findViewById.
			convertView.setTag(cityname_item);
		} else {
			cityname_item = (TextView) convertView.getTag();
		}
		cityname_item.setText(citys.get(position).getName());
		return convertView;
	}
}
