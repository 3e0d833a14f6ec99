/*
 * Shows green coin transactions, one row per entry, with its amount, date, comment and type in
 * four text views. setAllList must supply the entries before the list view asks for its count,
 * since the list is only set there. Row views are cached in a ViewHolder tag so recycled rows skip
 * the lookups.
 */
package com.lansanex.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.bean.GreenCoinsBean;

import java.util.ArrayList;

public class GreenCoinsAdapter extends BaseAdapter{
	private Context context ;
	private ArrayList<GreenCoinsBean.Items> allList ;
	private GreenCoinsBean.Items items ;
	private ViewHolder holder ;
	public GreenCoinsAdapter(Context context){
		this.context = context ;
	}
	@Override
	public int getCount() {
		return allList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, and getItemId returns 0 for every row, so neither
		// identifies an entry.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflates through the context cast to Activity, so the adapter must be built with an
			// Activity.
			convertView = ((Activity)context).getLayoutInflater().inflate(R.layout.item_greencoins, null);
			holder = new ViewHolder();
			holder.item_green_one = (TextView)convertView.findViewById(R.id.item_green_one);
			holder.item_green_two = (TextView)convertView.findViewById(R.id.item_green_two);
			holder.item_green_three = (TextView)convertView.findViewById(R.id.item_green_three);
			holder.item_green_four = (TextView)convertView.findViewById(R.id.item_green_four);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The current entry is kept in a field that is overwritten on each bind.
		items = allList.get(position);
		holder.item_green_one.setText(items.getOperateMoney());
		holder.item_green_two.setText(items.getOperateDate());
		holder.item_green_three.setText(items.getOperateComent());
		holder.item_green_four.setText(items.getOperateType());
		return convertView;
	}
	
	public void setAllList(ArrayList<GreenCoinsBean.Items> allList) {
		this.allList = allList;
	}

	class ViewHolder {
		public TextView item_green_one;
		public TextView item_green_two;
		public TextView item_green_three;
		public TextView item_green_four;
	}
}
