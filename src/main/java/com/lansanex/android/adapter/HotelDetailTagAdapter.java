/*
 * Shows one tag string per row in the tag layout. A null list counts as zero rows, and the text is
 * set on every bind so recycled rows show their own tag.
 */
package com.lansanex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lansanex.android.R;

import java.util.List;

/**
 * 酒店详情标签适配器: one tag per row of a horizontal list.
 */
public class HotelDetailTagAdapter extends BaseAdapter {
	private LayoutInflater lin;
	private List<String> list;

	public HotelDetailTagAdapter(Context context, List<String> list) {
		this.lin = LayoutInflater.from(context);
		// The list is kept by reference, and no setter exists, so changes to it show only after
		// notifyDataSetChanged.
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The tag view is looked up on every bind rather than kept in a holder.
		if (convertView == null) {
			convertView = lin.inflate(R.layout.item_hotel_tag, null);
		}
		((TextView) convertView.findViewById(R.id.tagname)).setText(list.get(position));
		return convertView;
	}
}
