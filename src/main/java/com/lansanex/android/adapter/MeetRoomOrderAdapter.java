/*
 * Lists meeting-room orders, showing the time ordered, state, hotel, total price, start and end
 * times, room name and a photo for each. The list starts empty and is filled through setMeetlist,
 * and getView then binds each reservation into a recycled row. A tap on a row's detail view opens
 * RoomOrderDetailActivty with the reservation number and the current type. That screen is started
 * for a result with request code 111, so the result comes back to the owning activity's
 * onActivityResult. setType should be called before any tap, or the detail screen receives a null
 * type.
 */
package com.lansanex.android.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lansanex.android.R;
import com.lansanex.android.activity.MeetRoomOrderActivity;
import com.lansanex.android.activity.RoomOrderDetailActivty;
import com.lansanex.android.bean.MeetRoomListBean;
import com.lansanex.android.nethelper.MeetRoomOrderNethelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 	会议室订单列表
 */

public class MeetRoomOrderAdapter extends BaseAdapter {
	
	/**
	 * Starts as an empty list, so getCount is 0 until setMeetlist supplies data.
	 */
	private List<MeetRoomListBean.ResponseData.ReservationList> meetlist = new ArrayList<MeetRoomListBean.ResponseData.ReservationList>();
	private MeetRoomOrderActivity activity;
	private String type;
	/**
	 * Only the activity is kept; the getMeetOrderList argument is not stored.
	 */
	public MeetRoomOrderAdapter(MeetRoomOrderNethelper.getMeetOrderList getMeetOrderList,
			MeetRoomOrderActivity activity) {
		this.activity = activity;
	}

	/**
	 * The given list is kept as is, so later changes to it show up on the next redraw.
	 */
	public void setMeetlist(List<MeetRoomListBean.ResponseData.ReservationList> meetlist) {
		this.meetlist = meetlist;
	}
	
	/**
	 * This value is not shown in the row; it is only forwarded to the detail screen as the "type"
	 * extra.
	 */
	public void setType(String type){
		this.type = type;
	}
	
	@Override
	public int getCount() {
		return meetlist.size();
	}

	@Override
	public Object getItem(int position) {
		return meetlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * One holder field is reused across getView calls and reassigned each time.
	 */
	private ItemHolder item;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.meet_order_item, null);
			item = new ItemHolder();
			item.hotelName = (TextView) convertView.findViewById(R.id.hotelName);
			item.ruzhutime = (TextView) convertView.findViewById(R.id.ruzhutime);
			item.days = (TextView) convertView.findViewById(R.id.days);
			item.roomsDescription = (TextView) convertView.findViewById(R.id.roomsDescription);
			item.state = (TextView) convertView.findViewById(R.id.state);
			item.totalPrice = (TextView) convertView.findViewById(R.id.totalPrice);
			item.ordertime = (TextView) convertView.findViewById(R.id.ordertime);
			item.dikouPrice = (TextView) convertView.findViewById(R.id.dikouPrice);
			item.roomtypeimg = (ImageView) convertView.findViewById(R.id.roomtypeimg);
			item.orderdetail = (TextView) convertView.findViewById(R.id.orderdetail);
			item.roomsDescription = (TextView) convertView.findViewById(R.id.roomsDescription);
			convertView.setTag(item);
		}else{
			item = (ItemHolder) convertView.getTag();
		}
		
		//下单时间
		item.ordertime.setText(meetlist.get(position).getOperatordate());
		item.state.setText(meetlist.get(position).getState());
		item.hotelName.setText(meetlist.get(position).getHotelName());
		item.totalPrice.setText("\u00a5"+meetlist.get(position).getTotalPrice());
		//开始时间
		item.ruzhutime.setText("开始时间:"+meetlist.get(position).getArriveTime());
		//截止时间
		item.days.setText("截止时间:"+meetlist.get(position).getDepartureTime());
		//会议室名称
		item.roomsDescription.setText("会议室名称:"+meetlist.get(position).getMrnameCA());
		// The placeholder is set as the background first, so it shows behind the image in both
		// branches below.
		item.roomtypeimg.setBackgroundResource(R.drawable.list_bg_200);
		if (meetlist.get(position).getPhotoUrl() == null || "".equals(meetlist.get(position).getPhotoUrl())) {
			// For a missing or empty URL, any pending Picasso load on this recycled view is
			// cancelled and the drawable is cleared, leaving only the placeholder background.
			Picasso.with(activity).cancelRequest(item.roomtypeimg);
			item.roomtypeimg.setImageDrawable(null);
			item.roomtypeimg.setBackgroundResource(R.drawable.list_bg_200);
		} else {
			Picasso.with(activity).load(meetlist.get(position).getPhotoUrl()).placeholder(R.drawable.list_bg_200).into(item.roomtypeimg);
		}
		
		//订单详情
		item.orderdetail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(activity,RoomOrderDetailActivty.class);
				intent.putExtra("orderNo",meetlist.get(position).getMrResvNo());
				intent.putExtra("type", type);
				// Request code 111 identifies this launch when the result returns to
				// MeetRoomOrderActivity.
				activity.startActivityForResult(intent,111);
			}
		});
		return convertView;
	}

	class ItemHolder {
		public TextView ordertime;
		public TextView hotelName;
		public TextView days;
		public TextView roomsDescription;
		public TextView state;
		public TextView ruzhutime;
		public TextView totalPrice;
		public TextView dikouPrice;
		public TextView autocheckin;
		public ImageView roomtypeimg;
		public TextView orderdetail;
	}

}
