/*
 * Lists the nightly prices of an order. Each row shows a date and a price rendered from HTML in
 * orange with a yen sign and a "/晚" suffix. setPriceDetail must run before display, because
 * getCount reads the array length. Rows reuse an ItemHolder stored as the view tag.
 */
package com.lansanex.android.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.bean.DealOrderBean;

/**
 * 钟点房订单价格详情: one nightly price per row.
 */
public class NightOwPriceDetailAdapter extends BaseAdapter {

	private DealOrderBean.PriceDetail[] priceDetail;
	private Activity activity;
	/**
	 * Points at the holder of the row bound last; getView sets it before use.
	 */
	private ItemHolder holder;

	public NightOwPriceDetailAdapter(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Must be set before the list is shown, since getCount reads the array.
	 */
	public void setPriceDetail(DealOrderBean.PriceDetail[] priceDetail) {
		this.priceDetail = priceDetail;
	}

	@Override
	public int getCount() {
		return priceDetail.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the PriceDetail at that index; there is no bounds or null check.
		return priceDetail[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(
					R.layout.continueow_pricedetail, null);
			holder = new ItemHolder();
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		// For a price of 199 this shows "¥199/晚" in orange.
		holder.price.setText(Html.fromHtml("<font color=#EE873B> ¥"
				+ priceDetail[position].getPrice() + "/晚</font>"));
		holder.date.setText(priceDetail[position].getDate());
		return convertView;
	}

	/**
	 * Caches the price and date text views of a row.
	 */
	class ItemHolder {
		public TextView price;
		public TextView date;
	}

}
