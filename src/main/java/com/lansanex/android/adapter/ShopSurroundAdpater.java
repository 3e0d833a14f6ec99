/*
 * Binds merchant comments to a ListView: each row shows the commenter, date, star rating, text and
 * a grid of photos built from the comment's image URLs. The list must be supplied through setList
 * before the ListView asks for its count, since getCount reads it without a null check. Rows are
 * recycled through a ViewHolder kept in the view tag.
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

import com.lansanex.android.R;
import com.lansanex.android.activity.HotelSurroundReviewActivity;
import com.lansanex.android.activity.friends.bean.PhotoInfo;
import com.lansanex.android.activity.friends.widgets.MultiImageView;
import com.lansanex.android.bean.HotelSurroundCommentlistBean;

import java.util.ArrayList;

/**
 * 商户点评列表: one merchant comment per row, with its photos.
 */
public class ShopSurroundAdpater extends BaseAdapter {

	private ArrayList<HotelSurroundCommentlistBean.Item> list;
	/**
	 * Package-private and overwritten on each getView call; it holds no state between rows.
	 */
	ViewHolder holder;
	private LayoutInflater lin;
	@SuppressWarnings("unused")
	private HotelSurroundReviewActivity activity;

	@SuppressLint("UseSparseArrays")
	public ShopSurroundAdpater (HotelSurroundReviewActivity context) {
	    activity = context;
		lin = LayoutInflater.from(context);
	}
	
	/**
	 * Keeps the caller's reference rather than copying it, so later changes show after
	 * notifyDataSetChanged.
	 */
	public void setList (ArrayList<HotelSurroundCommentlistBean.Item> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			holder = new ViewHolder();
			 convertView = lin.inflate(
					R.layout.hotelsurroundcommentitem, null);
			holder.headimg = (ImageView) convertView.findViewById(R.id.headimg);
			holder.username = (TextView) convertView.findViewById(R.id.username);
			holder.scorebarr = (RatingBar) convertView.findViewById(R.id.scorebarr);
			holder.createtime = (TextView) convertView.findViewById(R.id.createtime);
			holder.commentcontent = (TextView) convertView.findViewById(R.id.commentcontent);
			holder.multiImagView = (MultiImageView) convertView.findViewById(R.id.multiImagView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.username.setText(list.get(position).getCommentBy());
		holder.createtime.setText(list.get(position).getCreatedDate());
		// The score arrives as text: "4.5" gives four and a half stars, while a null or
		// non-numeric score throws from parseFloat.
		holder.scorebarr.setRating(Float.parseFloat(list.get(position).getCommentScore()));
		
		holder.commentcontent.setText(list.get(position).getComment());
		
        // A fresh photo list is built on every bind, so a recycled row gets only the current
        // comment's URLs.
        ArrayList<PhotoInfo> listphoto =  new ArrayList<PhotoInfo>();
		for(int i=0; i<list.get(position).getCommentImage().size();i++){
			PhotoInfo photoInfo = new PhotoInfo();
			// Each photo gets the same fixed size, height 100 and width 200, whatever the image
			// itself measures.
			photoInfo.setHeight(100);
			photoInfo.setWidth(200);
			photoInfo.setUrl(list.get(position).getCommentImage().get(i));
			listphoto.add(photoInfo);
		}
		holder.multiImagView.setList(listphoto);

		return convertView;
	}

	public static class ViewHolder {
		ImageView headimg;
		TextView username;
		TextView createtime;
		TextView commentcontent;
		RatingBar scorebarr;
		MultiImageView multiImagView;
	}

}
