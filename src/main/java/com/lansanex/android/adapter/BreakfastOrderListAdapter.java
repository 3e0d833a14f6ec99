/*
 * Shows a user's breakfast orders, decrypting each field of an item with DesEncrypt before
 * display. Each row takes one of two layouts by the first letter of the decrypted reservation
 * number; the other layout computes a total from price, count and days and picks its buttons from
 * the list type set through setType and the item's pay flag. The cancel button confirms in a
 * dialog and then calls back into BreakfastOrderListActivity, while the detail button opens either
 * the payment screen or the ticket list, so the context passed in must be that activity.
 */
package com.lansanex.android.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.activity.BreakfastOrderListActivity;
import com.lansanex.android.activity.BreakfastSubmitActivity;
import com.lansanex.android.activity.MorningTicketListActivity;
import com.lansanex.android.bean.OrderBreakfastBean.Items;
import com.lansanex.android.common.DesEncrypt;

import java.io.IOException;
import java.util.ArrayList;

public class BreakfastOrderListAdapter extends BaseAdapter {
	private ArrayList<Items> list;
	ViewHolder holder;
	private LayoutInflater lin;
	private BreakfastOrderListActivity context;
	private double total;
	/**
	 * List mode set from outside; "0" shows the cancel button and "1" hides it, other values leave
	 * both buttons as the recycled row had them.
	 */
	private String type;
	private String breakfastResvNo;
	
	public void setType(String type) {
		this.type = type;
	}

	public BreakfastOrderListAdapter(Context context,
			ArrayList<Items> list) {
		super();
		lin = LayoutInflater.from(context);
		this.list = list;
		// The cast makes construction fail unless the context is a BreakfastOrderListActivity,
		// which the cancel callback needs.
		this.context = (BreakfastOrderListActivity) context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = lin.inflate(R.layout.orderbreaklistitem, null);
			holder.hotelName = (TextView) convertView
					.findViewById(R.id.hotelName);
			holder.shoptime = (TextView) convertView
					.findViewById(R.id.shoptime);
			holder.usetime = (TextView) convertView
					.findViewById(R.id.usetime);
			holder.totalPrice = (TextView) convertView
					.findViewById(R.id.totalPrice);
			holder.amount = (TextView) convertView
					.findViewById(R.id.amount);
			holder.cancleorder = (TextView) convertView
					.findViewById(R.id.cancleorder);
			holder.orderdetail = (TextView) convertView
					.findViewById(R.id.orderdetail);
			holder.orderno = (TextView) convertView
					.findViewById(R.id.orderno);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Reset for every row, so rows that skip the price calculation carry a total of 0 into
		// their click handler.
		total = 0;
		try {
			String ispay = DesEncrypt.decrypt(list.get(position).getIsPay());
			breakfastResvNo = DesEncrypt.decrypt(list.get(position).getBreakfastResvNo());
			holder.hotelName.setText(DesEncrypt.decrypt(list.get(position).getHotelName()));
			holder.orderno.setText("订单号:"+DesEncrypt.decrypt(list.get(position).getBreakfastResvNo()));
		// Numbers starting with C, F, f, G or g show only the ticket count and the stored price,
		// and always offer the code view button; purchase time, use time and cancel are hidden.
		if (breakfastResvNo.startsWith("C") || breakfastResvNo.startsWith("F") || breakfastResvNo.startsWith("f")||breakfastResvNo.startsWith("G") || breakfastResvNo.startsWith("g")){
			holder.shoptime.setVisibility(View.GONE);
			holder.usetime.setVisibility(View.GONE);
			holder.cancleorder.setVisibility(View.GONE);
			holder.amount.setText("张数:"+"\t\t"+DesEncrypt.decrypt(list.get(position).getCount())+"张");
			holder.orderdetail.setVisibility(View.VISIBLE);
			holder.orderdetail.setText("查看券码");
			holder.orderdetail.setBackgroundResource(R.drawable.tvbtn_read16);
			holder.orderdetail.setTextColor(context.getResources().getColor(R.color.green_new));
			holder.totalPrice
			.setText("¥"+DesEncrypt.decrypt(list.get(position).getPrice()));
			
		}else{
			holder.shoptime.setText("购买时间:"+"\t\t"+DesEncrypt.decrypt(list.get(position).getPurchaseDate()));
			holder.usetime.setText("使用时间:"+"\t\t"+DesEncrypt.decrypt(list.get(position).getUseDate()));
			double price = Double.parseDouble(DesEncrypt.decrypt(list.get(
					position).getPrice()));
			Integer count=Integer.parseInt(DesEncrypt.decrypt(list.get(position).getCount()));
			Integer days=Integer.parseInt(DesEncrypt.decrypt(list.get(position).getDays()));
			
			// Total is count times unit price times days, e.g. 2 tickets at 15.0 for 3 days gives
			// 90.0, printed as ¥90.00 by the two-decimal format.
			total=count.intValue()*price*days.intValue();
			
			holder.totalPrice
			.setText("¥"
					+ String.format("%.2f",
							Double.parseDouble(total + "")));
			
			// The amount line spells out the factors, e.g. ¥15.0x2张x3天 for the example above.
			holder.amount.setText("金        额:"+"\t\t"+"¥"+price+"x"+count+"张x"+days+"天");
			if ("0".equals(type)) {
				holder.cancleorder.setVisibility(View.VISIBLE);
				// Pay flag "0" offers payment in orange; "1" offers the ticket codes in green.
				if ("0".equals(ispay)) {
					holder.orderdetail.setVisibility(View.VISIBLE);
					holder.orderdetail.setBackgroundResource(R.drawable.orangebfpay);
					holder.orderdetail.setText("去支付");
					holder.orderdetail.setTextColor(context.getResources().getColor(R.color.orange_new));
				} else if ("1".equals(ispay)) {
					holder.orderdetail.setVisibility(View.VISIBLE);
					holder.orderdetail.setText("查看券码");
					holder.orderdetail.setBackgroundResource(R.drawable.tvbtn_read16);
					holder.orderdetail.setTextColor(context.getResources().getColor(R.color.green_new));
				}
			} else if ("1".equals(type)) {
				holder.cancleorder.setVisibility(View.GONE);
				// In this mode an unpaid order has no action at all, so the detail button is
				// hidden.
				if ("0".equals(ispay)) {
					holder.orderdetail.setVisibility(View.GONE);
				} else if ("1".equals(ispay)) {
					holder.orderdetail.setVisibility(View.VISIBLE);
					holder.orderdetail.setText("查看券码");
					holder.orderdetail.setTextColor(context.getResources().getColor(R.color.green_new));
				}
			}
		}
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		final int pos = position;
		// 该行的总价，点击时使用，不受其他行刷新的影响
		final double orderTotal = total;
		holder.cancleorder.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// The confirmation dialog uses a custom two-button layout; its cancel button only
				// dismisses it.
				AlertDialog.Builder builder = new AlertDialog.Builder(context,
						AlertDialog.THEME_DEVICE_DEFAULT_DARK);
				
				final AlertDialog dialog = builder.create();
				View v = LayoutInflater.from(context).inflate(
						R.layout.dialog_twobutton, null);
				TextView msg = (TextView) v.findViewById(R.id.msg);
				msg.setText("确认取消订单吗？");
				Button cancel = (Button) v.findViewById(R.id.cancel);
				cancel.setText("取消");
				Button ok = (Button) v.findViewById(R.id.ok);
				ok.setText("确定");
				dialog.setView(v);
				dialog.show();
				cancel.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				ok.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Passes the item's reservation number as stored, without decrypting, plus
						// the row position, to the activity's cancel method, then closes the
						// dialog.
						context.canclebforder(list.get(
										position).getBreakfastResvNo(),position);
						dialog.dismiss();
					}
				});
			}
		});
		
		
		holder.orderdetail.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				try {
					// The pay flag is decrypted again at click time, so the target depends on the
					// item's current data rather than on the label shown.
					if("0".equals(DesEncrypt.decrypt(list.get(pos).getIsPay()))){
					Intent intent=new Intent(context,BreakfastSubmitActivity.class);
					intent.putExtra("orderNo", DesEncrypt.decrypt(list
												.get(pos).getBreakfastResvNo()));
					// The total travels as text, e.g. "90.0" for the example above; rows from the
					// letter-prefixed group send "0.0".
					intent.putExtra("totalPrice", orderTotal+"");
					intent.putExtra("breakorder", true);
					context.startActivity(intent);
					}else if("1".equals(DesEncrypt.decrypt(list.get(pos).getIsPay()))){
						// Paid orders open the ticket list with the decrypted number, the hotel
						// name and this adapter's list type.
						Intent intent = new Intent(context,
								MorningTicketListActivity.class);
						intent.putExtra(
								"breakfastResvNo",
								DesEncrypt.decrypt(list.get(pos).getBreakfastResvNo()));
						intent.putExtra(
								"type", type);
						intent.putExtra(
								"hotelName", DesEncrypt.decrypt(list.get(pos).getHotelName()));
						context.startActivity(intent);
					}
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		return convertView;
	}

	/**
	 * Row views cached in each recycled convertView's tag so getView skips repeated lookups.
	 */
	class ViewHolder {
		TextView hotelName;
		TextView shoptime;
		TextView usetime;
		TextView amount;
		TextView totalPrice;
		TextView orderdetail;
		TextView cancleorder;
		TextView orderno;
	}

}
