/*
 * Shows hotel label names as tags styled as chosen or not. The chosen state is a static map from
 * row position to Boolean that each new adapter resets to all false and that other code reads and
 * writes through getIsSelected_tag; getView only reads it. Because the map is static, the most
 * recently constructed adapter sets the state every instance sees.
 */
package com.lansanex.android.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.activity.GreentreeHotelListActivity;
import com.lansanex.android.bean.HotelTgBean;

import java.util.HashMap;
import java.util.List;

/**
 * 酒店列表顶部标签适配器; which tags are chosen lives in the static map, keyed by position, that the
 * screen flips on a tap.
 */
public class HotelTagAdapter extends BaseAdapter {
	/**
	 * Keyed by row position, not by label, so it only matches while the list order stays the same.
	 */
	private static HashMap<Integer, Boolean> isSelected_tag = new HashMap<Integer, Boolean>();
	private LayoutInflater lin;
	private Activity activity;
	@SuppressWarnings("unused")
	private Handler handler;
	private List<HotelTgBean.Item> list;

	@SuppressLint("UseSparseArrays")
	public HotelTagAdapter(List<HotelTgBean.Item> list, GreentreeHotelListActivity activity, Handler handler) {
		this.list = list;
		this.activity = activity;
		this.lin = LayoutInflater.from(activity);
		this.handler = handler;
		// A fresh map replaces the old one, so selections from an earlier adapter are dropped.
		isSelected_tag = new HashMap<Integer, Boolean>();
		// Every position starts unselected; list must be non-null here and in getCount.
		for (int i = 0; i < list.size(); i++) {
			isSelected_tag.put(i, false);
		}
	}

	/**
	 * Returns the live map, so changes made by the caller show on the next redraw.
	 */
	public static HashMap<Integer, Boolean> getIsSelected_tag() {
		return isSelected_tag;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tagname;
		if (convertView == null) {
			convertView = lin.inflate(R.layout.item_hotel_tag, null);
			tagname = (TextView) convertView.findViewById(R.id.tagname);
			convertView.setTag(tagname);
		} else {
			tagname = (TextView) convertView.getTag();
		}
		tagname.setText(list.get(position).getLabelName());
		// A position missing from the map counts as not chosen.
		Boolean chose = isSelected_tag.get(position);
		if (chose != null && chose) {
			tagname.setBackgroundResource(R.drawable.square_choose);
			tagname.setTextColor(activity.getResources().getColor(R.color.green_new));
		} else {
			// Both branches set background and colour, because a recycled row may still carry the
			// other style.
			tagname.setBackgroundResource(R.drawable.square);
			tagname.setTextColor(activity.getResources().getColor(R.color.gray_word));
		}
		return convertView;
	}
}
