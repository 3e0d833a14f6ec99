/*
 * Shows saved hotels, each row with an image, a red or blue tag taken from the favorite flag, the
 * name, up to three service icons and a score. The list is fixed at construction, and rows are
 * inflated with a LayoutInflater taken from the same context. Images load with Picasso into the
 * row's ImageView, with a placeholder when no URL is given. Service codes can both reveal icons
 * and change how the name is written.
 */
package com.lansanex.android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lansanex.android.R;
import com.lansanex.android.bean.HotelCollItems;

import java.util.ArrayList;

public class HotelCollectAdapter extends BaseAdapter {

	private ArrayList<HotelCollItems> all;
	private LayoutInflater lin;
	/**
	 * Shared holder for the row being bound; it is reassigned on every getView call.
	 */
	ViewHolder holder;
	private Context context;

	public HotelCollectAdapter(Context context, ArrayList<HotelCollItems> all) {
		this.all = all;
		lin = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		return all.size();
	}

	@Override
	public Object getItem(int position) {
		return all.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("WrongViewCast")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = lin.inflate(R.layout.hotelcollect_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.small_img = (ImageView) convertView.findViewById(R.id.small_img);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.state1 = (ImageView) convertView.findViewById(R.id.state1);
			holder.state2 = (ImageView) convertView.findViewById(R.id.state2);
			holder.state3 = (ImageView) convertView.findViewById(R.id.state3);
			holder.scroce = (TextView) convertView.findViewById(R.id.score);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// Clearing the old bitmap on reuse keeps the previous hotel's picture from showing
			// while the new one loads.
			holder.image.setImageBitmap(null);
		}

		String imgurl = all.get(position).getImageUrl();
		if (!"".equals(imgurl) && imgurl != null) {
			Picasso.with(context).load(imgurl).placeholder(R.drawable.list_bg_200).into(holder.image);
		} else {
			// With no URL, any pending Picasso load for this recycled view is cancelled, so it
			// cannot later overwrite the placeholder.
			Picasso.with(context).cancelRequest(holder.image);
			holder.image.setImageResource(R.drawable.list_bg_200);
		}

		holder.small_img.setVisibility(View.VISIBLE);
		String bool = all.get(position).getIsFavorite();
		if (bool != null) {
			// Only the string 1 gives the red tag; null or any other value gives blue.
			if ("1".equals(bool)) {
				holder.small_img.setBackgroundResource(R.drawable.tag_red);
			} else {
				holder.small_img.setBackgroundResource(R.drawable.tag_blue);
			}
		} else {
			holder.small_img.setBackgroundResource(R.drawable.tag_blue);
		}

		// The 内宾 suffix is the default; a service code 91 further down rewrites the name without
		// it.
		holder.name.setText(all.get(position).getName() + "(内宾)");

		// All three service icons are hidden first, so a recycled row shows only the current
		// hotel's services.
		holder.state1.setVisibility(View.GONE);
		holder.state2.setVisibility(View.GONE);
		holder.state3.setVisibility(View.GONE);
		String str[] = all.get(position).getService();

		if (str != null && str.length > 0) {
			for (int i = 0; i < str.length; i++) {
				// Codes 72, 51 and 41 reveal state1, state2 and state3, and 91 removes the name
				// suffix. Any other code changes nothing.
				if ("72".equals(str[i])) {
					holder.state1.setVisibility(View.VISIBLE);
				} else if ("51".equals(str[i])) {
					holder.state2.setVisibility(View.VISIBLE);
				} else if ("41".equals(str[i])) {
					holder.state3.setVisibility(View.VISIBLE);
				} else if ("91".equals(str[i])) {
					holder.name.setText(all.get(position).getName());
				}
			}
		}

		// A missing or empty score shows 5.
		if (all.get(position).getScore() != null && !all.get(position).getScore().equals("")) {
			holder.scroce.setText(all.get(position).getScore());
		} else {
			holder.scroce.setText("5");
		}

		return convertView;
	}

	class ViewHolder {
		ImageView image;
		ImageView small_img;
		TextView name;
		ImageView state1;
		ImageView state2;
		ImageView state3;
		TextView scroce;

	}
}
