/*
 * Lists hotel stays that are waiting for a review, one row per RegistComment with the hotel
 * picture, name, room and address. Each row has a button that hands its whole RegistComment to
 * OrderListActivity.addcomment. The list is supplied at construction and kept by reference. Rows
 * are recycled through a ViewHolder stored as the row tag.
 */
package com.lansanex.android.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lansanex.android.R;
import com.lansanex.android.activity.OrderListActivity;
import com.lansanex.android.bean.ToReviewBean;

import java.util.ArrayList;

public class NewMycommentAdapter extends BaseAdapter{
	private ArrayList<ToReviewBean.RegistComment> all;
	private OrderListActivity activity;
	private LayoutInflater lin;
	ViewHolder holder;
	public NewMycommentAdapter(OrderListActivity activity,
			ArrayList<ToReviewBean.RegistComment> all) {
		this.all = all;
		// The inflater is created once from the activity and reused for every new row.
		lin = LayoutInflater.from(activity);
		this.activity = activity;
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

	@SuppressLint("InflateParams") 
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null){
			holder = new ViewHolder();
			convertView = lin.inflate(R.layout.myhotelcomment_item, null);
			holder.image = (ImageView)convertView.findViewById(R.id.image);
			holder.hotelname = (TextView)convertView.findViewById(R.id.hotelname);
			holder.roomtype = (TextView)convertView.findViewById(R.id.roomtype);
			holder.adress = (TextView)convertView.findViewById(R.id.adress);
			holder.mycommentbtn = (Button)convertView.findViewById(R.id.mycommentbtn);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
			// Clears the reused bitmap so that a stay without an image URL does not show the
			// previous row's hotel.
			holder.image.setImageBitmap(null);
		}
		String imgurl = all.get(position).getImageUrl();//酒店图片
		// No placeholder is set here, so the view stays blank until Picasso finishes loading.
		if(!"".equals(imgurl) && imgurl != null){
			Picasso.with(activity).load(imgurl).into(holder.image);
		};
		holder.hotelname.setText(all.get(position).getHotelName());
		holder.roomtype.setText(all.get(position).getRoomName());
		holder.adress.setText(all.get(position).getAddress());
		
		// The listener is replaced on each bind. It captures the position and reads the item from
		// the list at click time.
		holder.mycommentbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				activity.addcomment(all.get(position));
			}
		});
		return convertView;
	}
	class ViewHolder{
		ImageView image;
		TextView hotelname;
		TextView roomtype;
		TextView adress;
		Button mycommentbtn;
	}

}
