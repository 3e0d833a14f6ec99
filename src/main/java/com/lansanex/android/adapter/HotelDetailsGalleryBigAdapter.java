/*
 * Supplies one full-size hotel image per item from an array handed in through setImages, loading
 * each URL with Picasso into an inflated cell. setImages must run before the adapter is attached,
 * because getCount reads the array's length.
 */
package com.lansanex.android.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.lansanex.android.R;
import com.lansanex.android.bean.HotelDetailsBean;

public class HotelDetailsGalleryBigAdapter extends BaseAdapter{
	private Activity activity;
	private ImageView imageView;
	private HotelDetailsBean.Images[] images;
	
	public HotelDetailsGalleryBigAdapter(Activity activity){
		this.activity=activity;
	}
	
	@Override
	public int getCount() {
		return images.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.item_hoteldetailsgallery, null);
			imageView = ((ImageView)convertView.findViewById(R.id.imageView));
			convertView.setTag(imageView);
		}
		else {
			imageView = ((ImageView) convertView.getTag());
			// A recycled cell still shows the previous item's picture, so it is cleared back to
			// the placeholder background before the new load starts.
			imageView.setImageBitmap(null);
			imageView.setBackgroundResource(R.drawable.list_bg_200);
		}
		String imgurl=images[position].getBigimg();
		// A null or empty URL skips the load, and the cell keeps the placeholder.
		if(!"".equals(imgurl)&& imgurl!=null)
		Picasso.with(activity)
        .load(imgurl)
        .placeholder(R.drawable.list_bg_200)
        .into(imageView);
		return convertView;
	}
	
	
	public void setImages(HotelDetailsBean.Images[] images){
		this.images=images;
	}

}
