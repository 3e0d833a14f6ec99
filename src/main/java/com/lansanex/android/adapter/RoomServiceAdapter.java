/*
 * Lists room-service items, each with an image, title, detail and tip. Its call button hands the
 * row position to the activity's tocall method. The list passed to the constructor is held by
 * reference.
 */
package com.lansanex.android.adapter;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lansanex.android.R;
import com.lansanex.android.activity.SendGoodsActivity;
import com.lansanex.android.bean.RoomServiceListBean.ResponseData;

import java.util.ArrayList;

public class RoomServiceAdapter extends BaseAdapter {
	private SendGoodsActivity activity;
    private ArrayList<ResponseData> roomlist;
    private ItemNewHolder item;
	

	public RoomServiceAdapter(SendGoodsActivity activity,final ArrayList<ResponseData> list) {
		this.activity = activity;
		this.roomlist=list;
	}

	@Override
	public int getCount() {
		return roomlist.size();
	}

	@Override
	public Object getItem(int position) {
		return roomlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.roomserviceitem, null);
			item = new ItemNewHolder();
			item.tip=(TextView) convertView.findViewById(R.id.tip);
			item.goodoned=(TextView) convertView.findViewById(R.id.goodoned);
			item.goodone=(TextView) convertView.findViewById(R.id.goodone);
			item.callone=(TextView) convertView.findViewById(R.id.callone);
			item.goodimg=(ImageView) convertView.findViewById(R.id.goodimg);
			convertView.setTag(item);
		} else {
			item = (ItemNewHolder) convertView.getTag();
		}
		
		// Picasso shows the placeholder while loading. into() on a recycled ImageView drops that
		// view's earlier pending request.
		Picasso.with(activity).load(roomlist.get(position).getImageUrl()).placeholder(R.drawable.list_bg_200).into(item.goodimg);
		
		item.goodone.setText(roomlist.get(position).getTitle());
		item.goodoned.setText(roomlist.get(position).getDetail());
		item.tip.setText(roomlist.get(position).getTip());
		// A fresh listener on each bind captures the final position, so a recycled button reports
		// the row it now shows.
		item.callone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				activity.tocall(position);
			}
		});
		return convertView;
	}
	
	/**
	 * Views are looked up once per inflated row and reused through the view's tag.
	 */
	class ItemNewHolder {
		public TextView tip;
		public TextView goodoned;
		public TextView goodone;
		public TextView callone;
		public ImageView goodimg;
	}
}
