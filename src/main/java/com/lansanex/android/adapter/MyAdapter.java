/*
 * Binds each URL into a recycled row whose ImageView is kept as the tag. A reused row is cleared,
 * then Picasso loads the URL with a placeholder.
 */
package com.lansanex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.lansanex.android.R;

/**
 * Endless gallery of image URLs: the count is unbounded and a position maps to url
 * position % urls.length, so the gallery can start far from 0 and scroll both ways.
 */
public class MyAdapter extends BaseAdapter {
	private Context context;
	private String[] urls;

	public MyAdapter(Context context, String[] urls) {
		this.context = context;
		this.urls = urls;
	}

	@Override
	public int getCount() {
		// An empty array reports no rows, so the modulo below never divides by zero.
		return urls.length == 0 ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		// Wraps the position: with 3 URLs, position 1000000 gives 1000000 % 3 = 1, the second URL.
		return urls[position % urls.length];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_hoteldetailsgallery, null);
			imageView = (ImageView) convertView.findViewById(R.id.imageView);
			convertView.setTag(imageView);
		} else {
			imageView = (ImageView) convertView.getTag();
			// Clearing the bitmap keeps an older picture from showing while the new one loads.
			imageView.setImageBitmap(null);
		}
		String url = urls[position % urls.length];
		// Null or empty URLs skip the load and leave the row blank.
		if (url != null && url.length() > 0) {
			Picasso.with(context).load(url).placeholder(R.drawable.list_bg_200).into(imageView);
		}
		return convertView;
	}
}
