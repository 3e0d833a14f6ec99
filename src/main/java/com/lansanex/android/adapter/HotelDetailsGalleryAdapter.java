/*
 * Supplies hotel photos to a gallery, one ImageView per image, loading each large image through
 * the shared ImageFetcher. setImages has to be called before the gallery queries the adapter,
 * since getCount reads the array directly. At most the first 10 images are offered, whatever the
 * array length.
 */
package com.lansanex.android.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.frame.imageload.ImageFetcher;
import com.lansanex.android.R;
import com.lansanex.android.bean.HotelDetailsBean;

public class HotelDetailsGalleryAdapter extends BaseAdapter {

	private Activity activity;
	private HotelDetailsBean.Images[] images;
	private ImageFetcher mImageFetcher;
	/**
	 * Each row's tag is the ImageView itself rather than a holder object; this field holds the one
	 * currently being bound.
	 */
	private ImageView imageView;
	
	
	

	public HotelDetailsGalleryAdapter(Activity activity,ImageFetcher mImageFetcher) {
		this.activity = activity;
		this.mImageFetcher = mImageFetcher;
	}
	
	// 最多显示10张
	@Override
	public int getCount() {
		// For example, 15 images give a count of 10, while 4 images give 4.
		return images.length <= 10 ? images.length : 10;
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
			convertView = activity.getLayoutInflater().inflate(R.layout.item_gallery, null);
			imageView = (ImageView) convertView.findViewById(R.id.imageView);
			convertView.setTag(imageView);
		} else {
			imageView = (ImageView) convertView.getTag();
			// Clearing the recycled view's bitmap keeps the previous photo from showing until the
			// fetcher delivers the new one.
			imageView.setImageBitmap(null);
		}


		mImageFetcher.loadImage(images[position].getBigimg(), imageView);	
		return convertView;
	}
	
	public void setImages(HotelDetailsBean.Images[] images) {
		this.images = images;
	}

}
