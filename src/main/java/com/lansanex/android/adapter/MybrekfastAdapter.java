/*
 * Lists the user's breakfast tickets, passing each shown field of an item through
 * DesEncrypt.decrypt before display. Each row shows the hotel name, effective date, ticket number,
 * paid amount and creation date, with each date cut at its first "T". Only items whose decrypted
 * status is "0" show the arrow. Tapping one of these opens GenerateQRCodeActivity with the
 * decrypted hotel code and ticket number joined by "|" as its content.
 */
package com.lansanex.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.activity.GenerateQRCodeActivity;
import com.lansanex.android.bean.MyBreakfastlistBean;
import com.lansanex.android.common.DesEncrypt;

import java.io.IOException;
import java.util.ArrayList;

public class MybrekfastAdapter extends BaseAdapter{
	private LayoutInflater lin;
	private ArrayList<MyBreakfastlistBean.Items> list;
	ViewHolder holder;
	/**
	 * Kept so that a row's tap can start the QR activity.
	 */
	private Context context;
	public MybrekfastAdapter(Context context , ArrayList<MyBreakfastlistBean.Items> list) {
		  lin = LayoutInflater.from(context);
		  this.list = list;
		  this.context=context;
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
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = lin.inflate(R.layout.breakfast_items, null);
			holder = new ViewHolder();
			holder.voucher_name     = (TextView) convertView.findViewById(R.id.voucher_name);
			holder.voucher_time     = (TextView) convertView.findViewById(R.id.voucher_time);
			holder.showname_voucher = (TextView) convertView.findViewById(R.id.showname_voucher);
			holder.showstarttime_voucher = (TextView) convertView.findViewById(R.id.showstarttime_voucher);
			holder.showendtime_voucher = (TextView) convertView.findViewById(R.id.showendtime_voucher);
			holder.generatelay=(LinearLayout) convertView.findViewById(R.id.generatelay);
			holder.arrow=(ImageView) convertView.findViewById(R.id.arrow);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// A throw from any decrypt jumps to the catches below, so the later fields, the arrow and
		// the listener in this block are not set for this bind.
		try {
			holder.voucher_name.setText(DesEncrypt.decrypt(list.get(position).getHotelName()));
			// Keeps the text before the first "T"; for example, YYYY-MM-DDThh:mm:ss gives
			// YYYY-MM-DD, and a value with no "T" is kept whole.
			String[] eftime=DesEncrypt.decrypt(list.get(position).getEffectiveDate()).split("T");
			holder.voucher_time.setText(eftime[0]);
			holder.showname_voucher.setText(DesEncrypt.decrypt(list.get(position).getTicketNo()));
			// The paid amount goes into the view named for start time, with "¥" prefixed.
			holder.showstarttime_voucher.setText("¥"+DesEncrypt.decrypt(list.get(position).getPaymoney())); 
			String[] cretime=DesEncrypt.decrypt(list.get(position).getCreatetime()).split("T");
			// The creation date goes into the view named for end time and is cut at "T" in the
			// same way.
			holder.showendtime_voucher.setText(cretime[0]);
			// Only status 0 installs the click listener; a row with another status has its
			// listener cleared.
			if("0".equals(DesEncrypt.decrypt(list.get(position).getStatus()))){
				holder.arrow.setVisibility(View.VISIBLE);
				holder.generatelay.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						Intent intent3 = new Intent(context, GenerateQRCodeActivity.class);
						try {
							// Only the content extra is sent; if a decrypt throws, the activity
							// starts without it.
							intent3.putExtra("contentString",DesEncrypt.decrypt(list.get(position).getHotelcode())+"|"+DesEncrypt.decrypt(list.get(position).getTicketNo()));
						} catch (IOException e) {
							e.printStackTrace();
						}catch (Exception e) {
							e.printStackTrace();
						}
						context.startActivity(intent3);
					}
				});
			}
			else{
				holder.arrow.setVisibility(View.GONE);
				holder.generatelay.setOnClickListener(null);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}catch (Exception e){
			e.printStackTrace();
		}
		return convertView;
	}
	/**
	 * Caches the row views; views named for vouchers are reused here to show breakfast-ticket
	 * data.
	 */
	class ViewHolder{
		TextView voucher_name;
		TextView voucher_time;
		TextView showname_voucher;
		TextView showstarttime_voucher;
		TextView showendtime_voucher;
		LinearLayout generatelay;
		Button generateBtn;
		ImageView arrow;
	}
}
