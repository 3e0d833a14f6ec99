/*
 * Shows the user's vouchers, one row per MyVoucherBean item, with the name, amount and validity
 * dates taken straight from the item's getters. getView inflates myvoucher_item only when no view
 * is offered for reuse. Otherwise it fills the cached views, so every field is rewritten on each
 * bind.
 */
package com.lansanex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.bean.MyVoucherBean;

import java.util.ArrayList;

/**
 * Describe:我的代金券页面适配器
 */
public class MyVoucherAdapter extends BaseAdapter{
	private LayoutInflater lin;
	private ArrayList<MyVoucherBean.ResponseData.Items> list;
	/**
	 * Reassigned on every getView call, so it only refers to the row currently being bound.
	 */
	ViewHolder holder;
	public MyVoucherAdapter(Context context , ArrayList<MyVoucherBean.ResponseData.Items> list) {
		  lin = LayoutInflater.from(context);
		  this.list = list;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// With no view to reuse, the layout is inflated and its six TextViews are cached in a
		// ViewHolder set as the tag.
		if(convertView == null){
			convertView = lin.inflate(R.layout.myvoucher_item, null);
			holder = new ViewHolder();
			holder.voucher_name     = (TextView) convertView.findViewById(R.id.voucher_name);
			holder.voucher_time     = (TextView) convertView.findViewById(R.id.voucher_time);
			holder.showname_voucher = (TextView) convertView.findViewById(R.id.showname_voucher);
			holder.showmoney_voucher = (TextView) convertView.findViewById(R.id.showmoney_voucher);
			holder.showstarttime_voucher = (TextView) convertView.findViewById(R.id.showstarttime_voucher);
			holder.showendtime_voucher = (TextView) convertView.findViewById(R.id.showendtime_voucher);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.voucher_name.setText(list.get(position).getName());
		// The effective time appears twice, after the "有效期: " prefix here and on its own as the
		// end time below; the name likewise fills two views.
		holder.voucher_time.setText("有效期: "+list.get(position).getEffectiveTime());
		holder.showname_voucher.setText(list.get(position).getName());
		// A "¥" is prefixed to the amount as plain text, so an amount of 50 shows as ¥50; no
		// number formatting is applied.
		holder.showmoney_voucher.setText("¥"+list.get(position).getAmount());
		holder.showstarttime_voucher.setText(list.get(position).getBeginTime());
		holder.showendtime_voucher.setText(list.get(position).getEffectiveTime());
		return convertView;
	}
	class ViewHolder{
		TextView voucher_name;
		TextView voucher_time;
		TextView showname_voucher;
		TextView showmoney_voucher;
		TextView showstarttime_voucher;
		TextView showendtime_voucher;
	}
}
