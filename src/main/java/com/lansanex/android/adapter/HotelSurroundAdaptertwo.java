/*
 * Shows nearby merchants with name, distance, rating, a 1-based index and a picture. The row
 * layout is shared with another adapter, so its navigate and detail parts and the vertical line
 * are hidden when a row is first inflated. The list comes from setList, and each bind picks
 * between a Glide load of the merchant's image and a drawable chosen by merchant type.
 */
package com.lansanex.android.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lansanex.android.R;
import com.lansanex.android.activity.HotelDetailsActivity;
import com.lansanex.android.bean.HotelSurroundBean;

import java.util.ArrayList;

/**
 * Nearby merchants shown on the hotel detail page; same rows as HotelSurroundAdapter but without
 * the navigate and detail links.
 */
public class HotelSurroundAdaptertwo extends BaseAdapter {
	private HotelDetailsActivity activity;
	private ArrayList<HotelSurroundBean.Item> list;
	private LayoutInflater lin;

	public HotelSurroundAdaptertwo(HotelDetailsActivity context) {
		this.activity = context;
		lin = LayoutInflater.from(context);
	}

	/**
	 * Stores the list without redrawing; callers must call notifyDataSetChanged.
	 */
	public void setList(ArrayList<HotelSurroundBean.Item> list) {
		this.list = list;
	}

	public int getCount() {
		return list == null ? 0 : list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Shared holder field; it only refers to the row being bound in the current call.
	 */
	ViewHolder holder;

	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = lin.inflate(R.layout.hotelsurrounditem, null);
			holder.sname = (TextView) convertView.findViewById(R.id.sname);
			holder.sdistance = (TextView) convertView.findViewById(R.id.sdistance);
			holder.shopimg = (ImageView) convertView.findViewById(R.id.shopimg);
			holder.scorebarr = (RatingBar) convertView.findViewById(R.id.scorebarr);
			holder.shopimgnum = (TextView) convertView.findViewById(R.id.shopimgnum);
			// Hidden once at inflation; recycled rows keep these views hidden.
			convertView.findViewById(R.id.navigator).setVisibility(View.GONE);
			convertView.findViewById(R.id.detail).setVisibility(View.GONE);
			convertView.findViewById(R.id.shuline).setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HotelSurroundBean.Item item = list.get(position);
		holder.sname.setText(item.getMerchantName());
		// Example: distance "1.2" shows "距离酒店1.2km".
		holder.sdistance.setText("距离酒店" + item.getDistance() + "km");
		// The badge number is the 1-based row position, not a value from the item.
		holder.shopimgnum.setText("" + (position + 1));
		String score = item.getScore();
		// A missing or empty score shows as a rating of 5; a score that is not a number makes
		// parseFloat throw NumberFormatException.
		if (score == null || "".equals(score)) {
			score = "5";
		}
		holder.scorebarr.setRating(Float.parseFloat(score));
		String imgurl = item.getImageUrl();
		if (imgurl == null || "".equals(imgurl)) {
			// Cancels any Glide load still running for this recycled view, so it cannot replace
			// the drawable set below.
			Glide.clear(holder.shopimg);
			String merchantType = item.getMerchantType();
			// Type "1" and "2" each get their own drawable; any other type, including null, gets
			// the third.
			if ("1".equals(merchantType)) {
				holder.shopimg.setImageResource(R.drawable.surroundsmalltraffic);
			} else if ("2".equals(merchantType)) {
				holder.shopimg.setImageResource(R.drawable.surroundsmallbeauty);
			} else {
				holder.shopimg.setImageResource(R.drawable.surroundsmallfood);
			}
		} else {
			// DiskCacheStrategy.ALL keeps both the source and the resized image in Glide's disk
			// cache.
			Glide.with(activity).load(imgurl).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.shopimg);
		}
		return convertView;
	}

	static class ViewHolder {
		TextView sname;
		TextView sdistance;
		ImageView shopimg;
		RatingBar scorebarr;
		TextView shopimgnum;
	}
}
