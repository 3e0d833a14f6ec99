package com.lansanex.android.activity.friends.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lansanex.android.R;

import java.util.List;

/**
 * Base of the place and hotel lists of the location picker: one name per row
 * (item_friend_loction_adress).
 */
public abstract class NameListAdapter<T> extends BaseAdapter {
	private LayoutInflater lin;
	private List<T> list;

	public NameListAdapter(Context context) {
		this.lin = LayoutInflater.from(context);
	}

	public void setList(List<T> list) {
		this.list = list;
	}

	/** the text of the row for item */
	protected abstract String getName(T item);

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
		locationname.setText(getName(list.get(position)));
		return convertView;
	}
}
