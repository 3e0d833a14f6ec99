package com.lansanex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lansanex.android.R;

import java.util.List;

/**
 * 问卷进度条: one cell per question page, drawn with the drawable id the screen keeps for that
 * page; the list is shared, so the screen changes it and calls notifyDataSetChanged.
 */
public class QuesProgressAdapter extends BaseAdapter {
	private LayoutInflater lin;
	private List<Integer> list;

	/**
	 * The list is kept by reference and must not be null. Each element is a drawable resource id,
	 * one cell per page.
	 */
	public QuesProgressAdapter(Context context, List<Integer> list) {
		this.lin = LayoutInflater.from(context);
		this.list = list;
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Passing the parent without attaching keeps the layout params of item_ques_progress.
			convertView = lin.inflate(R.layout.item_ques_progress, parent, false);
		}
		((ImageView) convertView.findViewById(R.id.progressimg)).setImageResource(list.get(position));
		return convertView;
	}
}
