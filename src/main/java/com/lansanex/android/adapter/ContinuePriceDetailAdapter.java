/*
 * Feeds a per-night price list to a list view: one row per night, with the price and its date,
 * taken from one of two arrays. The constructor's type picks the source. Null or empty uses the
 * array from setPriceDetail, and anything else uses the one from setAgainpriceDetail. The chosen
 * array must be set before the list asks for its count.
 */
package com.lansanex.android.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.bean.ContinueCreateHistoryOrderBean;
import com.lansanex.android.bean.ContinueCreateOrderBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ContinuePriceDetailAdapter extends BaseAdapter {

	/**
	 * Source of rows when type is null or empty.
	 */
	private ContinueCreateOrderBean.RoomPrice[] priceDetail;
	/**
	 * Source of rows when type is non-empty.
	 */
	private ContinueCreateHistoryOrderBean.RoomPrice[] againpriceDetail;
	private Activity activity;
	private ItemHolder holder;
	private String type;
	private String totalprice;

	public void setTotalprice(String totalprice) {
		this.totalprice = totalprice;
	}

	public void setAgainpriceDetail(ContinueCreateHistoryOrderBean.RoomPrice[] againpriceDetail) {
		this.againpriceDetail = againpriceDetail;
	}

	public ContinuePriceDetailAdapter(Activity activity, String type) {
		this.activity = activity;
        this.type=type;
	}

	public void setPriceDetail(
			ContinueCreateOrderBean.RoomPrice[] priceDetail) {
		this.priceDetail = priceDetail;

	}

	@Override
	public int getCount() {
		// getView tests the negation of this condition, so the count and the rows always come from
		// the same array.
		if("".equals(type)||type==null){
			return priceDetail.length;
		}else{
			return  againpriceDetail.length;
		}
	}

	@Override
	public Object getItem(int position) {

		// Returns null for every position; rows are read from the arrays by index instead.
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
					R.layout.continueow_pricedetail, null);
			holder = new ItemHolder();
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		if(!"".equals(type)&&type!=null) {
			// The price is rendered through Html.fromHtml in a coloured font, with a currency sign
			// before it and a per-night suffix after it.
			holder.price.setText(Html.fromHtml("<font color=#EE873B> ¥"
					+ againpriceDetail[position].getRoomPrice() + "/晚</font>"));
			// A date that fails to parse leaves date null, and its text is then shown as it came.
			Date date = null;
			try {
				// Parsing and then formatting with the same pattern normalises the text. A
				// single-digit month or day comes out padded to two digits. Because parse stops
				// once the pattern is matched, trailing text such as a time is dropped.
				date = new SimpleDateFormat("yyyy-MM-dd")
						.parse(againpriceDetail[position].getPriceDate());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			String now = date == null ? againpriceDetail[position].getPriceDate() : new SimpleDateFormat("yyyy-MM-dd").format(date);
			holder.date.setText(now);
		}else{
			holder.price.setText(Html.fromHtml("<font color=#EE873B> ¥"
					+ priceDetail[position].getRoomPrice() + "/晚</font>"));
			// The same parse-and-format step as the branch above, applied to the priceDetail
			// entry.
			Date date = null;
			try {
				date = new SimpleDateFormat("yyyy-MM-dd")
						.parse(priceDetail[position].getPriceDate());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			String now = date == null ? priceDetail[position].getPriceDate() : new SimpleDateFormat("yyyy-MM-dd").format(date);
			holder.date.setText(now);
		}

		return convertView;
	}

	class ItemHolder {
		public TextView price;
		public TextView date;
	}

}
