package com.lansanex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.bean.HotCity;

import java.util.List;

/**
 * 搜索页热门城市网格适配器
 */
public class FirstCityListAdapter extends BaseAdapter {

	ViewHolder holder;
	private LayoutInflater lin;
	private List<HotCity> list;

	public FirstCityListAdapter(Context context, List<HotCity> list) {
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
			convertView = lin.inflate(R.layout.citylist_hot_item, null);
			holder.cityname_item = (TextView) convertView.findViewById(R.id.cityname_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.cityname_item.setText(list.get(position).getCityName());
		return convertView;
	}

	class ViewHolder {
		TextView cityname_item;
	}

}
