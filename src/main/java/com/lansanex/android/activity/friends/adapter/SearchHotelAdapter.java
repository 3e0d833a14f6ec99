package com.lansanex.android.activity.friends.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.bean.HomeSearchBean;

import java.util.List;

/**
 * 关键字搜索到的酒店列表: one hotel name per row.
 */
public class SearchHotelAdapter extends BaseAdapter {
	private LayoutInflater lin;
	private List<HomeSearchBean.HotelSearchList> list;

	public SearchHotelAdapter(Context context) {
		this.lin = LayoutInflater.from(context);
	}

	public void setList(List<HomeSearchBean.HotelSearchList> list) {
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
		TextView locationname;
		if (convertView == null) {
			convertView = lin.inflate(R.layout.item_friend_loction_adress, parent, false);
			locationname = (TextView) convertView.findViewById(R.id.locationname);
			convertView.setTag(locationname);
		} else {
			locationname = (TextView) convertView.getTag();
		}
		locationname.setText(list.get(position).getHotelName());
		return convertView;
	}
}
