package com.lansanex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.bean.KeywordBean;

import java.util.List;

/**
 * 关键字搜索结果适配器
 */
public class KeywordSearchAdapter extends BaseAdapter {

	ViewHolder holder;
	private LayoutInflater lin;
	private List<KeywordBean.ResponseData.Items> list;

	public KeywordSearchAdapter(Context context, List<KeywordBean.ResponseData.Items> list) {
		lin = LayoutInflater.from(context);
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
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = lin.inflate(R.layout.keyword_item, null);
			holder.itemName = (TextView) convertView.findViewById(R.id.itemName);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.itemName.setText(list.get(position).getTitle());
		return convertView;
	}

	class ViewHolder {
		TextView itemName;
	}

}
