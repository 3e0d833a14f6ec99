/*
 * Fills the rows of the order list shown by an OrderListActivity, which both supplies the layout
 * inflater and receives the check-out and room-service callbacks. Each getView call takes the
 * entry at its position from the list set by setList and decrypts its fields with DesEncrypt. It
 * chooses the date and price layout from those values and shows the three buttons only for orders
 * whose state is 入住中. Any failure while filling the text clears the row and detaches its button
 * listeners.
 */
package com.lansanex.android.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.lansanex.android.R;
import com.lansanex.android.activity.ContineOrderListActivity;
import com.lansanex.android.activity.OrderListActivity;
import com.lansanex.android.bean.OrderListBean;
import com.lansanex.android.common.DesEncrypt;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

public class TvOrderListAdaptertwo extends BaseAdapter{
	/**
	 * Scratch reference to the entry being bound; each call to getView replaces it.
	 */
	private OrderListBean.Items items;
	private OrderListActivity activity;
	private Fragment fragment;
	/**
	 * Holder of the row being bound, taken from the new or recycled row view.
	 */
	private ItemHolder item;
	private ArrayList<OrderListBean.Items> list;
	private String phone="";
	private String orderId="";
	private String hotelId="";
	private String hotelName;
	private String type="0";
	/**
	 * Compared with "true" to show room service and sent unchanged with the intent to
	 * ContineOrderListActivity.
	 */
	private String serviceOrderIsOpen;



	public TvOrderListAdaptertwo(OrderListActivity activity){
		this.activity = activity;
	}

	public void setServiceOrderIsOpen(String isOpen){
		this.serviceOrderIsOpen=isOpen;
	}

	@Override
	public int getCount() {
		// No default list exists, so setList has to come first.
		return this.list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Recycled rows carry their ItemHolder as a tag, so the view lookups happen once per
		// inflated row.
		if (convertView == null){
			convertView = activity.getLayoutInflater().inflate(R.layout.neworderlist_item, null);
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
			item.addcomment = (TextView) convertView.findViewById(R.id.addcomment);
			item.roomservice = (TextView) convertView.findViewById(R.id.roomservice);
			item.quitroom = (TextView) convertView.findViewById(R.id.quitroom);
			convertView.setTag(item);
		}else{
			item = (ItemHolder)convertView.getTag();
		}
		items = this.list.get(position);
		try {
			// Failure here is logged and ignored; the rest of the row still binds.
			hotelId = DesEncrypt.decrypt(items.getHotelId());
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		item.roomtypeimg.setBackgroundResource(R.drawable.list_bg_200);
		try {
			String imgUrl=DesEncrypt.decrypt(items.getPhotoUrl());
			// The URL is also stored as the image view's tag before Picasso starts loading into
			// it.
			item.roomtypeimg.setTag(imgUrl);
			item.roomtypeimg.setImageBitmap(null);
			// picasso加载图片
			if(item.roomtypeimg.getTag() != null && item.roomtypeimg.getTag().equals(imgUrl)){
				Picasso.with(activity)
				.load(imgUrl)
				.placeholder(R.drawable.list_bg_200)
				.into(item.roomtypeimg);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			item.hotelName.setText(DesEncrypt.decrypt(items.getHotelName()));
			// Flag "1" means check-in is one timestamp: the date before "T" and the time after it
			// go to separate lines. Otherwise check-in and leave times are shown as decrypted.
			if("1".equals(DesEncrypt.decrypt(items.getOtherFlag()))){
				item.ruzhutime.setText("入住日期: "+DesEncrypt.decrypt(items.getCheckinTime()).split("T")[0]);
				item.days.setText("入住时间: "+DesEncrypt.decrypt(items.getCheckinTime()).split("T")[1]);
			}else{
				item.ruzhutime.setText("入住时间: "+DesEncrypt.decrypt(items.getCheckinTime()));
				com.lansanex.android.tools.GreeTreeLog.e(DesEncrypt.decrypt(items.getCheckinTime()));
				item.days.setText("离店时间: "+DesEncrypt.decrypt(items.getLeaveTime()));
			}
			// The order time keeps only what precedes its first "T".
			item.ordertime.setText("下单时间:"+DesEncrypt.decrypt(items.getOperatordate()).split("T")[0]);
			item.roomsDescription.setText(DesEncrypt.decrypt(items.getRoomsDescription()));
			item.state.setText(DesEncrypt.decrypt(items.getState()));
			String usedMoney;
			// The used amount is decrypted again for each check; null or empty becomes "0", so a
			// missing amount takes the plain-total branch.
			if(DesEncrypt.decrypt(items.getUsedMoney())!=null&&!"".equals(DesEncrypt.decrypt(items.getUsedMoney()))){
				usedMoney=DesEncrypt.decrypt(items.getUsedMoney());
			}else{
				usedMoney="0";
			}

			// For example, "0" shows "￥" plus the total in gray 14sp and hides dikouPrice, while
			// "5" shows that total in dikouPrice and the smaller "已抵扣5元" in totalPrice. A value
			// that is not a number throws NumberFormatException into the catch below.
			if(Float.parseFloat(usedMoney)<=0){
				item.totalPrice.setTextColor(activity.getResources().getColor(R.color.gray_word));
				item.totalPrice.setTextSize(14f);
				item.totalPrice.setText("￥"+DesEncrypt.decrypt(items.getTotalPrice()));
				item.dikouPrice.setVisibility(View.GONE);
			}else{
				item.dikouPrice.setVisibility(View.VISIBLE);
				item.dikouPrice.setTextColor(activity.getResources().getColor(R.color.gray_word));
				item.dikouPrice.setTextSize(14f);
				item.totalPrice.setTextColor(activity.getResources().getColor(R.color.gray_new));
				item.totalPrice.setTextSize(12f);
				item.dikouPrice.setText("￥"+DesEncrypt.decrypt(items.getTotalPrice()));
				item.totalPrice.setText("已抵扣"+usedMoney+"元");

			}
			String roomstate = DesEncrypt.decrypt(items.getState());
			// Visibility is set on both branches so a recycled row never keeps buttons that belong
			// to another order.
			if("入住中".equals(roomstate)){
				item.addcomment.setVisibility(View.VISIBLE);
			}else{
				item.addcomment.setVisibility(View.GONE);
			}

			// Room service needs the 入住中 state and the flag set to "true".
			if("入住中".equals(roomstate)&&"true".equals(serviceOrderIsOpen)){
				item.roomservice.setVisibility(View.VISIBLE);
			}else{
				item.roomservice.setVisibility(View.GONE);
			}

			if("入住中".equals(roomstate)){
				item.quitroom.setVisibility(View.VISIBLE);
			}else{
				item.quitroom.setVisibility(View.GONE);
			}

			// Each bind attaches new listeners that read list.get(position) at click time rather
			// than the entry bound here.
			item.quitroom.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					MobclickAgent.onEvent(activity,"KM102");
					// "0" asks the activity for the check-out flow and "1" for room service, both
					// through togetsuborderlist.
					activity.togetsuborderlist(list.get(position),"0");

				}
			});
			item.roomservice.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					MobclickAgent.onEvent(activity,"KM103");
					activity.togetsuborderlist(list.get(position),"1");

				}
			});
			item.addcomment.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					MobclickAgent.onEvent(activity,"KM101");

					Intent intent = new Intent(activity, ContineOrderListActivity.class);
					// The entry is passed as a Serializable extra, with the flag alongside it.
					intent.putExtra("orderbean", (Serializable) list.get(position));
					intent.putExtra("serviceOrderIsOpen", serviceOrderIsOpen);
					activity.startActivity(intent);

				}
			});

		} catch (IOException e) {
			e.printStackTrace();
			// Both catch branches log the exception and blank the row instead of letting getView
			// fail.
			clearRow(item);
		} catch (Exception e) {
			e.printStackTrace();
			clearRow(item);
		}
		return convertView;
	}
	/**
	 * Clears every text field, detaches the three button listeners and hides the buttons, so a row
	 * that failed to bind offers no actions.
	 */
	private void clearRow(ItemHolder h){
		h.hotelName.setText("");
		h.ruzhutime.setText("");
		h.days.setText("");
		h.ordertime.setText("");
		h.roomsDescription.setText("");
		h.state.setText("");
		h.totalPrice.setText("");
		h.dikouPrice.setText("");
		h.addcomment.setOnClickListener(null);
		h.roomservice.setOnClickListener(null);
		h.quitroom.setOnClickListener(null);
		h.addcomment.setVisibility(View.GONE);
		h.roomservice.setVisibility(View.GONE);
		h.quitroom.setVisibility(View.GONE);
	}
	public void setList(ArrayList<OrderListBean.Items> list){
		this.list=list;
		
	}
	public void setPhone(String phone){
		this.phone=phone;
	}
	public void setType(String type){
		this.type=type;
	}
	/**
	 * Child views of one row, created once per inflated view and reused through the tag.
	 */
	class ItemHolder{
		 public TextView hotelName;
		 public TextView ruzhutime;
		 public TextView days;
		 public TextView roomsDescription;
		 public TextView state;
		 public TextView totalPrice;
		 public TextView dikouPrice;
		 public TextView ordertime;
		 public ImageView roomtypeimg;
		 public TextView addcomment;
		public TextView quitroom;
		public TextView roomservice;

	}

}
