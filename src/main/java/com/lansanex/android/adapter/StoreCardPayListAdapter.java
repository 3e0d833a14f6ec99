/*
 * Fills a list of store-card payment records, one row per record, for the payment list screen. The
 * owning activity supplies the inflater and resources, and both setList and setType must be called
 * before the list asks for rows, since getCount reads the list and getView reads the type. Each
 * row shows hotel, state, times and amounts. When the type is "1", the pay button loads the
 * record's trade, hotel and operate numbers into the activity and starts a detail request through
 * it. The detail link opens the detail screen by trade number.
 */
package com.lansanex.android.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.activity.StoreCardPayDetailActivity;
import com.lansanex.android.activity.StoreCardPayListActivity;
import com.lansanex.android.bean.StoreCardPayListBean;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.nethelper.TVGetStoreCardDetailNetHelper;

import java.util.ArrayList;

public class StoreCardPayListAdapter extends BaseAdapter {
	/**
	 * Records shown, set by setList; getCount and getView read it with no null check, so it must
	 * be set first.
	 */
	private ArrayList<StoreCardPayListBean.StoreCardTradePayList> list;
	private StoreCardPayListActivity activity;
	/**
	 * Holder of the row being bound; getView overwrites it on each call, so it only holds meaning
	 * within one call.
	 */
	private ItemHolder item;
	/**
	 * Row mode set by setType: "1" makes the pay button active with a click listener, and any
	 * other value gives it the grey look.
	 */
	private String type;

	public StoreCardPayListAdapter(StoreCardPayListActivity activity) {
		this.activity = activity;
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

	@Override
	public View getView(int position, View convertView, ViewGroup parentView) {
		if (convertView == null) {
			// The row is inflated once and its child views are cached in the holder stored as the
			// tag, so recycled rows skip the findViewById lookups.
			convertView = activity.getLayoutInflater().inflate(R.layout.storecardorder_item, null);
			item = new ItemHolder();
			item.hotelName = (TextView) convertView.findViewById(R.id.hotelName);
			item.days = (TextView) convertView.findViewById(R.id.days);
			item.dikouPrice = (TextView) convertView.findViewById(R.id.dikouPrice);
			item.gopay = (TextView) convertView.findViewById(R.id.gopay);
			item.totalPrice = (TextView) convertView.findViewById(R.id.totalPrice);
			item.order_state = (TextView) convertView.findViewById(R.id.order_state);
			item.orderdetail = (TextView) convertView.findViewById(R.id.orderdetail);
			item.ordertime = (TextView) convertView.findViewById(R.id.ordertime);
			item.orderinfor = (TextView) convertView.findViewById(R.id.orderinfor);
			convertView.setTag(item);
		} else {
			item = (ItemHolder) convertView.getTag();
		}
		// A refunded record shows its creation time as the refund time; every other state shows
		// the valid time as the deadline to pay by.
		if ("已退款".equals(list.get(position).getPayState())) {
			item.days.setText("已于" + list.get(position).getCreateTime() + "时退款");
		} else {
			item.days.setText("请于" + list.get(position).getValidTime() + "前支付");
		}
		item.hotelName.setText(list.get(position).getHotelName());
		item.order_state.setText(list.get(position).getPayState());
		item.ordertime.setText(list.get(position).getCreateTime());
		item.orderinfor.setText(list.get(position).getResvTitle());
		// With no discount (null or "0"), only the total shows, in grey at 14sp, and the second
		// price view is hidden. Otherwise the second view shows the total in grey and the main
		// view shows the discount in orange at 12sp, so a discount of "20" reads as 20 yuan saved.
		if (list.get(position).getDiscountMoney() == null || "0".equals(list.get(position).getDiscountMoney())) {
			item.totalPrice.setTextColor(activity.getResources().getColor(R.color.gray_word));
			item.totalPrice.setTextSize(14);
			item.totalPrice.setText("￥" +list.get(position).getTotalMoney());
			item.dikouPrice.setVisibility(View.GONE);
		} else {
			item.dikouPrice.setVisibility(View.VISIBLE);

			item.dikouPrice.setTextColor(activity.getResources().getColor(R.color.gray_word));
			item.dikouPrice.setTextSize(14);
			item.totalPrice.setTextColor(activity.getResources().getColor(R.color.orange_new));
			item.totalPrice.setTextSize(12);
			item.dikouPrice.setText("￥" +list.get(position).getTotalMoney());
			item.totalPrice.setText("已优惠" +list.get(position).getDiscountMoney()+"元");
		}
		// Final copy of the position so both click listeners read the record this row was bound
		// to.
		final int i = position;
		if (type.equals("1")) {
			item.gopay.setBackgroundResource(R.drawable.tvbtn_orange);
			item.gopay.setTextColor(activity.getResources().getColor(R.color.tv_orange));
			item.gopay.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// The activity keeps the chosen record's trade, hotel and operate numbers
					// before the detail request starts, so its request handling can read them; the
					// loading dialog is shown first.
					activity.showLoadingDialog();
					activity.setTradeNo(list.get(i).getTradeNo());
					activity.setHotelcode(list.get(i).getHotelCode());
					activity.setOperateNo(list.get(i).getOperateNo());
					activity.requestNetData(new TVGetStoreCardDetailNetHelper(NetHeaderHelper.getInstance(), activity));
					
				}
			});
		} else {
			item.gopay.setBackgroundResource(R.drawable.tvbtn_grey);
			item.gopay.setTextColor(activity.getResources().getColor(R.color.line_color));
		}
		// The detail link is set for every type and passes only the trade number to the detail
		// screen.
		item.orderdetail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(activity,StoreCardPayDetailActivity.class);
				intent.putExtra("tradeNo", list.get(i).getTradeNo());
				activity.startActivity(intent);
			}
		});
		return convertView;
	}

	class ItemHolder {
		public TextView hotelName;
		public TextView ordertime;
		public TextView orderinfor;
		public TextView order_state;
		public TextView totalPrice;
		public TextView dikouPrice;
		public TextView days;
		public TextView gopay;
		public TextView orderdetail;
	}

	/**
	 * Keeps the given list reference itself; rows read it on each getView call.
	 */
	public void setList(ArrayList<StoreCardPayListBean.StoreCardTradePayList> list) {
		this.list = list;
	}
	
	public void setType (String type) {
		this.type = type;
	}

}
