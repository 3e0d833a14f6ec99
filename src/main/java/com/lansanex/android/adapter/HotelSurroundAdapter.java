/*
 * Lists merchants around a hotel for HotelSurroundChoseActivity. setList must supply the items
 * before the list asks for a count. getView fills each recycled row with name, distance, a 1-based
 * number, rating, image and two click targets. Clicks on the navigate and detail views call back
 * into the activity with the row position, so the activity must index the same list.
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
import com.lansanex.android.activity.HotelSurroundChoseActivity;
import com.lansanex.android.bean.HotelSurroundBean;

import java.util.ArrayList;

public class HotelSurroundAdapter extends BaseAdapter {
	private HotelSurroundChoseActivity activity;
	private ArrayList<HotelSurroundBean.Item> list;
	private LayoutInflater lin;

	
	@SuppressLint("UseSparseArrays")
	public HotelSurroundAdapter(HotelSurroundChoseActivity context) {
		this.activity = context;
		lin = LayoutInflater.from(activity);
	}
	public void setList(ArrayList<HotelSurroundBean.Item> list){
		this.list=list;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	/**
	 * Held as a field, but reassigned at the top of every getView call before use.
	 */
	ViewHolder holder;
	@SuppressLint("InflateParams")
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = lin.inflate(R.layout.hotelsurrounditem, null);
			holder.sname = (TextView) convertView.findViewById(R.id.sname);
			holder.sdistance = (TextView) convertView.findViewById(R.id.sdistance);
			holder.navigator = (TextView) convertView.findViewById(R.id.navigator);
			holder.detail = (TextView) convertView.findViewById(R.id.detail);
			holder.shopimg = (ImageView) convertView.findViewById(R.id.shopimg);
			holder.scorebarr = (RatingBar) convertView.findViewById(R.id.scorebarr);
			holder.shuline = (ImageView) convertView.findViewById(R.id.shuline);
			holder.shopimgnum = (TextView) convertView.findViewById(R.id.shopimgnum);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		holder.sname.setText(list.get(position).getMerchantName());
		holder.sdistance.setText("距离酒店"+list.get(position).getDistance()+"km");
		// Row numbers start at 1, so position 0 shows "1".
		holder.shopimgnum.setText(""+(position+1));

		String score = list.get(position).getScore();
		// A missing score shows five stars, and non-numeric text throws NumberFormatException.
		if(score==null||"".equals(score)){
			score="5";
		}
		holder.scorebarr. setRating(Float.parseFloat(score));
		String merchantType=list.get(position).getMerchantType();

		String imgurl = list.get(position).getImageUrl();
		// Without a URL, a placeholder is chosen by merchant type. Other types show no image.
		if(imgurl==null||"".equals(imgurl)) {
			// Loading null through Glide clears any request still bound to this recycled image
			// view, so a late download cannot replace the placeholder.
			Glide.with(activity).load((String) null).into(holder.shopimg);
			if ("1".equals(merchantType)) {
				holder.shopimg.setImageResource(R.drawable.surroundsmalltraffic);
			} else if ("2".equals(merchantType)) {
				holder.shopimg.setImageResource(R.drawable.surroundsmallbeauty);
			}else if ("3".equals(merchantType)) {
				holder.shopimg.setImageResource(R.drawable.surroundsmallfood);
			}
		}else{
			Glide.with(activity).load(list.get(position).getImageUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.shopimg);
		}
		
		// Listeners are replaced on every bind so that each one captures the current position, not
		// the position from when the row was first inflated.
		holder.navigator.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				activity.totoast(position);
			}
		});
		

			String isdeatil = list.get(position).getIsDetails();
			// Only the exact string "true" shows the detail link and its divider line.
			if("true".equals(isdeatil)) {
				holder.detail.setVisibility(View.VISIBLE);
				holder.shuline.setVisibility(View.VISIBLE);
			}else{
				holder.detail.setVisibility(View.GONE);
				holder.shuline.setVisibility(View.GONE);
			}

			holder.detail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.toshopdetail(position);
				}
			});


		
		return convertView;
	}
	
	public static class ViewHolder {
		TextView sname;
		TextView sdistance;
		ImageView shopimg;
		RatingBar scorebarr;
		TextView navigator;
		TextView detail;
		ImageView shuline;
		TextView shopimgnum;
	}




}
