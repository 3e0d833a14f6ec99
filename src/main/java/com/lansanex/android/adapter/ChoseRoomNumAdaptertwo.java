/*
 * Behaves the same as ChoseRoomNumAdapter: it binds the OrderContinueBean.Items set through
 * setList to choseroomnumitem rows and decrypts each field with DesEncrypt.decrypt. getCount and
 * getItem dereference orderlist directly, so setList must be called before the adapter is used.
 * Rows are inflated once and then recycled through an ItemNewHolder stored as the view tag, and
 * the display texts are rebuilt on every bind.
 */
package com.lansanex.android.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.bean.OrderContinueBean.Items;
import com.lansanex.android.common.DesEncrypt;

import java.util.ArrayList;

public class ChoseRoomNumAdaptertwo extends BaseAdapter {
	private Activity activity;
	/**
	 * Points at the holder of the row currently being bound; getView overwrites it on each call.
	 */
	private ItemNewHolder item;
	private ArrayList<Items> orderlist;
	private String serviceOrderIsOpen;

	public void setServiceOrderIsOpen(String serviceOrderIsOpen) {
		this.serviceOrderIsOpen = serviceOrderIsOpen;
	}

	public ChoseRoomNumAdaptertwo(Activity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return orderlist.size();
	}

	@Override
	public Object getItem(int position) {
		return orderlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when the list is replaced.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.choseroomnumitem, null);
			item = new ItemNewHolder();
			item.roomnum = (TextView) convertView.findViewById(R.id.roomnum);
			item.date = (TextView) convertView.findViewById(R.id.date);
			item.name = (TextView) convertView.findViewById(R.id.name);
			item.startandendtime = (TextView) convertView.findViewById(R.id.startandendtime);
			convertView.setTag(item);
		} else {
			item = (ItemNewHolder) convertView.getTag();
		}
		// A failure in any decrypt call is caught here and its trace printed; the fields set
		// before the failure keep their new text, and the rest keep the recycled row's old text.
		try {
			// Builds "room(state)" from two decrypted values, e.g. decrypted R and S show as
			// "R(S)".
			item.roomnum.setText(DesEncrypt.decrypt(orderlist.get(position).getRoomNo()) + "("
					+ DesEncrypt.decrypt(orderlist.get(position).getState()) + ")");
			item.date.setText(DesEncrypt.decrypt(orderlist.get(position).getOperatordate()));
			item.name.setText(DesEncrypt.decrypt(orderlist.get(position).getPersonName()));
			// Arrival and departure each get their own decrypt call and a fixed Chinese label
			// after them.
			item.startandendtime.setText(DesEncrypt.decrypt(orderlist.get(position).getArrivedate()) + "（入住时间）——"
					+ DesEncrypt.decrypt(orderlist.get(position).getDeparturedate()) + "（离店时间）");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

	/**
	 * Stores the reference as given; getCount reads its size on each call.
	 */
	public void setList(ArrayList<Items> list) {
		this.orderlist = list;
	}

	class ItemNewHolder {
		public TextView roomnum;
		public TextView content;
		public TextView date;
		public TextView name;
		public TextView startandendtime;
	}

}
