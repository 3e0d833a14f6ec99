/*
 * Shows RegistComment entries in myhotelcomment_item rows, with a picture, hotel name, room name
 * and address. Each row has a button that hands that row's RegistComment to
 * MycommentActivity.addcomment. The list passed to the constructor is kept by reference and is
 * read directly by getCount, getItem and getView. Rows are recycled through a ViewHolder stored as
 * the view tag.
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
import com.lansanex.android.activity.MycommentActivity;
import com.lansanex.android.bean.ToReviewBean.RegistComment;

import java.util.ArrayList;

public class CommentHotelAdapter extends BaseAdapter {

	/**
	 * Set by each getView to the holder of the row being bound; not valid across calls.
	 */
	ViewHolder holder;
	private LayoutInflater lin;
	private ArrayList<RegistComment> all;
	private MycommentActivity context;

	public CommentHotelAdapter(MycommentActivity MycommentActivity, ArrayList<RegistComment> all) {

		this.all = all;
		lin = LayoutInflater.from(MycommentActivity);
		this.context = MycommentActivity;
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
		// Returns the position itself as the id.
		return position;
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = lin.inflate(R.layout.myhotelcomment_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.hotelname = (TextView) convertView.findViewById(R.id.hotelname);
			holder.roomtype = (TextView) convertView.findViewById(R.id.roomtype);
			holder.adress = (TextView) convertView.findViewById(R.id.adress);
			holder.mycommentbtn = (Button) convertView.findViewById(R.id.mycommentbtn);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
			// Clears the recycled picture first, so a row whose item has no image URL shows no
			// picture instead of the previous item's.
			holder.image.setImageBitmap(null);
		}
		String imgurl = all.get(position).getImageUrl();
		// Only a non-null, non-empty URL starts a Picasso load into the image view.
		if (!("".equals(imgurl)) && imgurl != null) {
			Picasso.with(context).load(imgurl).into(holder.image);
		}
		holder.hotelname.setText(all.get(position).getHotelName());
		holder.roomtype.setText(all.get(position).getRoomName());
		holder.adress.setText(all.get(position).getAddress());
		// The listener looks up all.get(position) at click time, not at bind time, so it passes
		// the item at that index when clicked; it is replaced on every bind.
		holder.mycommentbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				context.addcomment(all.get(position));
			}
		});
		return convertView;
	}

	class ViewHolder {

		ImageView image;
		TextView hotelname;
		TextView roomtype;
		TextView adress;
		Button mycommentbtn;

	}

}
