/*
 * Shows promotion banner images in a gallery, loading each URL with Picasso into the row's
 * ImageView. setBanners must be called before the gallery reads getCount.
 */
package com.lansanex.android.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.lansanex.android.R;
import com.lansanex.android.bean.PromotionBannerBean;

public class PromotionGalleryAdapter extends BaseAdapter {
	private Activity activity;

	public PromotionGalleryAdapter(Activity activity) {
		this.activity = activity;
	}

	private ImageView imageView;
	private PromotionBannerBean.Banner banners[];

	@Override
	public int getCount() {
		// At most ten banners are shown. For example, fifteen banners yield ten rows and the rest
		// are never shown.
		return banners.length<=10?banners.length:10;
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
			// The recycled view's old bitmap is cleared so it does not stay visible while the new
			// image loads or when the new URL is empty.
			imageView.setImageBitmap(null);
		}
		String imgurl = banners[position].getBannerUrl();
		// An empty or null URL skips loading, so the cleared view stays blank.
		if (!"".equals(imgurl)&&imgurl!=null) {
			Picasso.with(activity).load(imgurl).placeholder(R.drawable.list_bg_200).into(imageView);
		}
		return convertView;
	}

	public void setBanners(PromotionBannerBean.Banner banners[]) {
		this.banners = banners;
	}
}
