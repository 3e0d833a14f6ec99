package com.lansanex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.bean.VoiceSearchBean;

import java.util.List;

/**
 * 发票抬头联想列表: one saved invoice title per row. The list is the screen's own, refreshed in place.
 */
public class VoiceSearchListAdapter extends BaseAdapter {

	ViewHolder holder;
	private LayoutInflater lin;
	private List<VoiceSearchBean.invoiceInfo> list;

	public VoiceSearchListAdapter(Context context, List<VoiceSearchBean.invoiceInfo> list) {
		lin = LayoutInflater.from(context);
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
			holder = new ViewHolder();
			convertView = lin.inflate(R.layout.keyword_item, null);
			holder.itemName = (TextView) convertView.findViewById(R.id.itemName);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.itemName.setText(list.get(position).getName());
		return convertView;
	}

	class ViewHolder {
		TextView itemName;
	}

}
