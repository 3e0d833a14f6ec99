/*
 * Binds each order row, decrypting every displayed field with DesEncrypt.decrypt before showing
 * it. setList must be called before the list is shown, since getCount and getView read the list
 * directly. Each row has two buttons. The order-detail button opens OrderDetailsActivity with the
 * order id, phone and type. The second button is set up in one of three modes from the decrypted
 * otherFlag, isOrderTimeOut and state: self check-in, self check-out, or disabled. The phone and
 * type fields come from their setters and are read when a button is clicked, not when the row is
 * bound.
 */
package com.lansanex.android.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.activity.AutoCheckInOneActivity;
import com.lansanex.android.activity.OpenToSigntureActivity;
import com.lansanex.android.activity.OrderDetailsActivity;
import com.lansanex.android.bean.OrderListBean;
import com.lansanex.android.common.DesEncrypt;

import java.io.IOException;
import java.util.ArrayList;

public class OrderListAdapter extends BaseAdapter {

	private Activity activity;
	private String phone = "";

	private String orderId = "";
	private String hotelId = "";
	private String hotelName;
	private String type = "0";

	public OrderListAdapter(Activity activity) {
		this.activity = activity;
	}

	private ItemHolder item;
	private OrderListBean.Items items;
	private ArrayList<OrderListBean.Items> list;

	@Override
	public int getCount() {
		return list.size();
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
			convertView = activity.getLayoutInflater().inflate(R.layout.item_orderlist, null);
			item = new ItemHolder();
			item.hotelName = (TextView) convertView.findViewById(R.id.hotelName);
			item.ruzhutime = (TextView) convertView.findViewById(R.id.ruzhutime);
			item.days = (TextView) convertView.findViewById(R.id.days);
			item.roomsDescription = (TextView) convertView.findViewById(R.id.roomsDescription);
			item.state = (TextView) convertView.findViewById(R.id.state);
			item.totalPrice = (TextView) convertView.findViewById(R.id.totalPrice);
			item.autocheckin = (Button) convertView.findViewById(R.id.autocheckin);
			// The button's text from the layout is stored as its tag once per inflated row, so
			// rows that reuse this view can restore it after the check-out branch has replaced the
			// text.
			item.autocheckin.setTag(item.autocheckin.getText());

			convertView.setTag(item);
		} else {
			item = (ItemHolder) convertView.getTag();
		}
		items = list.get(position);

		try {
			item.hotelName.setText(DesEncrypt.decrypt(items.getHotelName()));
			// With otherFlag "1" the decrypted check-in time holds two parts joined by "T". The
			// part before "T" goes to ruzhutime and the part after goes to days, and the two
			// labels are relabelled. A value without "T" makes index [1] throw, and the catch at
			// the end stops binding this row.
			if ("1".equals(DesEncrypt.decrypt(items.getOtherFlag()))) {
				((TextView) convertView.findViewById(R.id.ruzhutimeText))
						.setText("入住日期：");
				((TextView) convertView.findViewById(R.id.ruzhutianshuText))
						.setText("入住时间：");
				item.ruzhutime.setText(DesEncrypt.decrypt(items.getCheckinTime()).split("T")[0].toString());
				item.days.setText(DesEncrypt.decrypt(items.getCheckinTime()).split("T")[1].toString());
			}else {
				// Otherwise the check-in and leave times are shown as decrypted.
				item.ruzhutime.setText(DesEncrypt.decrypt(items.getCheckinTime()));
				item.days.setText(DesEncrypt.decrypt(items.getLeaveTime()));
			}
			item.roomsDescription.setText(DesEncrypt.decrypt(items.getRoomsDescription()));
			item.state.setText(DesEncrypt.decrypt(items.getState()));
			String usedMoney;
			// An empty or null decrypted used amount becomes "0" so that parseFloat has a number.
			// For example, "15" appends the deduction note with 15 after the total, while "0" or a
			// negative value leaves the total bare.
			if(DesEncrypt.decrypt(items.getUsedMoney())!=null&&!"".equals(DesEncrypt.decrypt(items.getUsedMoney()))){
				usedMoney = DesEncrypt.decrypt(items.getUsedMoney());
			}else{
				usedMoney = "0";
			}
			item.totalPrice.setText(DesEncrypt.decrypt(items.getTotalPrice())+(Float.parseFloat(usedMoney)<=0?"":"       已抵扣"+usedMoney+"元"));
			// The listeners below look up list.get(pos) when clicked, so they act on whatever the
			// list holds at that index at click time.
			final int pos = position;
			Button orderdeta = (Button) convertView.findViewById(R.id.orderdetail);
			orderdeta.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						// Any detail screen still open through the static instance is finished
						// first, so opening a new one replaces it.
						if (OrderDetailsActivity.instance!=null)
							OrderDetailsActivity.instance.finish();
						Intent intent = new Intent(activity, OrderDetailsActivity.class);
						// The id is decrypted here. The check-in and check-out handlers below pass
						// getId() as stored.
						intent.putExtra("orderid", DesEncrypt.decrypt(list.get(pos).getId()));
						intent.putExtra("phone", phone);
						intent.putExtra("type", type);
						activity.startActivity(intent);
					} catch (IOException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			// otherFlag 不为1、isOrderTimeOut 为1 且状态为 支付成功 时，按钮可点击
			if (!"1".equals(DesEncrypt.decrypt(items.getOtherFlag()))&& DesEncrypt.decrypt(items.getIsOrderTimeOut()).equals("1")
					&&DesEncrypt.decrypt(items.getState()).equals("支付成功")) {
				// The original layout text is restored from the tag, because this view may have
				// been bound earlier to a row in check-out mode.
				item.autocheckin.setText((CharSequence) item.autocheckin.getTag());
				item.autocheckin.setBackgroundResource(R.drawable.shape_org);			
				item.autocheckin.setClickable(true);
				item.autocheckin.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// orderId is an adapter field shared by all rows, so each click overwrites
						// the value from the previous one.
						orderId = list.get(pos).getId();
						Intent intent = new Intent(activity, AutoCheckInOneActivity.class);
						intent.putExtra("orderId", orderId);
						intent.putExtra("phone", phone);
						activity.startActivity(intent);
					}
				});
			}else if("2".equals(DesEncrypt.decrypt(items.getIsOrderTimeOut()))){  // 为2 显示 自助离店
				item.autocheckin.setText("自助离店");
				item.autocheckin.setBackgroundResource(R.drawable.shape_org);			
				item.autocheckin.setClickable(true);
				item.autocheckin.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						orderId = list.get(pos).getId();
						hotelId = list.get(pos).getHotelId();
						hotelName = list.get(pos).getHotelName();
						Intent intent = new Intent(activity, OpenToSigntureActivity.class);
						intent.putExtra("orderId", orderId);
						intent.putExtra("hotelId", hotelId);
						intent.putExtra("hotelName", hotelName);
						activity.startActivity(intent);
					}
				});
			}else {
				// In every other case the original label comes back with the off background, and
				// the button is made unclickable.
				item.autocheckin.setText((CharSequence) item.autocheckin.getTag());
				item.autocheckin.setBackgroundResource(R.drawable.shape_off);			
				item.autocheckin.setClickable(false);
			}

		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * The reference is kept rather than copied. Call notifyDataSetChanged after changing the list
	 * so the rows are redrawn.
	 */
	public void setList(ArrayList<OrderListBean.Items> list) {
		this.list = list;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setType(String type) {
		this.type = type;
	}
	/**
	 * Views are looked up once per inflated row and reused through the view's tag.
	 */
	class ItemHolder {
		public TextView hotelName;
		public TextView ruzhutime;
		public TextView days;
		public TextView roomsDescription;
		public TextView state;
		public TextView totalPrice;
		public Button autocheckin;
	}
}
