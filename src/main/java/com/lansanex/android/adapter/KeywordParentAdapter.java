/*
 * Shows each keyword group as a row with its group name. The array is fixed at construction; a
 * null array counts as zero rows, while getItem and getView need a non-null one.
 */
package com.lansanex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.bean.KeywordBean;

/**
 * 关键字分组适配器; one row per keyword group.
 */
public class KeywordParentAdapter extends BaseAdapter {

	/**
	 * Shared holder field; it only refers to the row being bound in the current call.
	 */
	ViewHolder holder;
	private LayoutInflater lin;
	/**
	 * Kept by reference with no setter, so new groups need a new adapter.
	 */
	private KeywordBean.ResponseData[] items;

	public KeywordParentAdapter(Context context, KeywordBean.ResponseData[] items) {
		lin = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The row view is inflated and its text view looked up only when no recycled row is
		// offered.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = lin.inflate(R.layout.keyword_item, null);
			holder.itemName = (TextView) convertView.findViewById(R.id.itemName);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The group name is set on every bind, so recycled rows show their own group.
		holder.itemName.setText(items[position].getGroupName());
		return convertView;
	}

	class ViewHolder {
		TextView itemName;
	}

}
