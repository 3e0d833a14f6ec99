/*
 * Lists continued-stay entries of an order using the shared price row layout. Each row shows the
 * check-in and check-out times joined by "--", then the total price in orange after a yuan sign.
 * setPriceList must be called before the list asks for the count, since priceList starts null.
 */
package com.lansanex.android.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.bean.OederContiueDetailBean;

import java.util.ArrayList;

/**
 * 详情
 * 
 */
public class OrderDetailsListAdapterTwo extends BaseAdapter {
	private ItemHolder holder;
	private Activity activity;
	/**
	 * Null until setPriceList is called. getCount calls size on it, so it must be set first.
	 */
	ArrayList<OederContiueDetailBean.ContinueItem> priceList;
	

	public OrderDetailsListAdapterTwo(Activity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return priceList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(
					R.layout.item_pricelist, null);

			holder = new ItemHolder();
			holder.price = (TextView) convertView.findViewById(R.id.price);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		String nowone=priceList.get(position).getCheckInTime();
		String nowtwo=priceList.get(position).getCheckOutTime();
		// For check-in A, check-out B and a total of 300, the row reads "A--B  ¥300" with only the
		// price part in orange. Null values are shown as the text "null".
		holder.price.setText(Html.fromHtml(nowone+"--"+nowtwo+"  "+"<font color=#EE873B>"+"¥"+priceList.get(position).getTotalPrice()+"</font>"));
		return convertView;
	}

	/**
	 * Keeps the caller's list itself, so rows reflect its contents at the next bind.
	 */
	public void setPriceList(ArrayList<OederContiueDetailBean.ContinueItem> priceList) {
		this.priceList = priceList;
	}
	class ItemHolder {
		public TextView price;
	}
	
}
