/*
 * Binds a list of hotel images into grid cells, each showing a Picasso-loaded picture and an
 * optional caption. The list given to the constructor replaces the empty default one, and every
 * bind reads its item straight from that list by position.
 */
package com.lansanex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lansanex.android.R;
import com.lansanex.android.bean.HotelDetailImageBean;

import java.util.ArrayList;
import java.util.List;

public class HotelDetailsGridViewAdapter extends BaseAdapter{

	private Context context;
	private ImageView imageView;
	private List<HotelDetailImageBean.ImageList> images = new ArrayList<HotelDetailImageBean.ImageList>();
	private TextView imagename;
	
	public HotelDetailsGridViewAdapter(Context context ,List<HotelDetailImageBean.ImageList> images){
		this.context=context;
		this.images=images;
	}
	
	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			// The tag holds only the image view, so imagename is looked up in the cell each time.
			convertView=LayoutInflater.from(context).inflate(R.layout.item_hoteldetailsgrid, null);
			imageView=((ImageView)convertView.findViewById(R.id.imageView));
			imagename = ((TextView)convertView.findViewById(R.id.hoteldetailimagetitle));
			// Cells built from a recycled view set the caption on the TextView inside that view.
			convertView.setTag(imageView);
		}else{
			imageView=((ImageView)convertView.getTag());
			imagename = ((TextView)convertView.findViewById(R.id.hoteldetailimagetitle));
			// Recycled cells are reset to the placeholder so the previous image does not linger
			// while the new one loads.
			imageView.setImageBitmap(null);
			imageView.setBackgroundResource(R.drawable.list_bg_200);
		}
		// A null or empty URL skips the load, leaving the placeholder in place.
		if(images.get(position).getImageUrl()!=null && images.get(position).getImageUrl().length()>0)
		Picasso.with(context).load(images.get(position).getImageUrl()).placeholder(R.drawable.list_bg_200).into(imageView);
		// The caption is shown only for a non-empty name and hidden with GONE otherwise, so a
		// recycled cell never keeps an old caption.
		if(images.get(position).getName()!=null && images.get(position).getName().length()>0 ){
			imagename.setVisibility(View.VISIBLE);
			imagename.setText(images.get(position).getName());
		}else{
			imagename.setVisibility(View.GONE);
		}
		return convertView;
	}

}
