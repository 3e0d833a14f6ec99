/*
 * Binds free-room voucher entries to list rows. The owning activity must call setList before the
 * list is shown, because getCount and getView read the stored list directly and setList keeps the
 * reference it is given. Each row's look depends on the entry's status string: used, unused, or
 * anything else. Used rows show the use time and order number; the other two cases hide them.
 */
package com.lansanex.android.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.activity.FreeRoomVoucherActivity;
import com.lansanex.android.bean.FreeRoomVoucherBean;

import java.util.ArrayList;

public class FreeRoomVoucherAdapter extends BaseAdapter{
	private FreeRoomVoucherActivity context;
	private ArrayList<FreeRoomVoucherBean.FreeTicketList> list ;
	 /**
	  * Holder of the row being bound. It is reassigned on each getView call, so it only reflects
	  * the current row.
	  */
	 private ItemHolder item;
	    public FreeRoomVoucherAdapter(FreeRoomVoucherActivity context){
	    	this.context = context;
	    	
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
		// The position doubles as the row id.
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parentView) {
		// Rows are inflated once and their child views cached in an ItemHolder stored as the
		// view's tag, so recycled rows skip the findViewById lookups.
		if (convertView==null){
            convertView = context.getLayoutInflater().inflate(R.layout.freeroomvoucher_item,null);
            item = new ItemHolder();
            item.bgstate = (LinearLayout)convertView.findViewById(R.id.bgstate);
            item.limitTime = (TextView)convertView.findViewById(R.id.limitTime);
            item.orderno = (TextView)convertView.findViewById(R.id.orderno);
            item.state = (TextView)convertView.findViewById(R.id.state);
            item.useDate = (TextView)convertView.findViewById(R.id.useDate);
            item.textstate = (TextView)convertView.findViewById(R.id.textstate);
            convertView.setTag(item);
        }else{
            item = (ItemHolder) convertView.getTag() ;
        }
		item.state.setText(list.get(position).getStatus());
		item.limitTime.setText("有效期至 "+ list.get(position).getExpireDate());
		// "已使用" (used) gets the freeroombgg background and gray amount, and shows the use date and
		// order number.
		if ("已使用".equals(list.get(position).getStatus())) {
			item.bgstate.setBackgroundResource(R.drawable.freeroombgg);
			item.textstate.setTextColor(context.getResources().getColor(R.color.gray_new));
			item.textstate.setText("¥"+list.get(position).getAmount());
			item.useDate.setVisibility(View.VISIBLE);
			item.orderno.setVisibility(View.VISIBLE);
			item.useDate.setText("使用时间 "+ list.get(position).getUseDate());
			item.orderno.setText("订单号 " + list.get(position).getParentResvNo());
		}else if ("未使用".equals(list.get(position).getStatus())) {
			item.bgstate.setBackgroundResource(R.drawable.freeroombgb);
			item.textstate.setText("¥"+list.get(position).getAmount());
			item.textstate.setTextColor(context.getResources().getColor(R.color.green_new));
			// Visibility is reset on each bind because a recycled row may come from a used entry
			// where these views were shown.
			item.useDate.setVisibility(View.GONE);
			item.orderno.setVisibility(View.GONE);
			
		}else{
			item.bgstate.setBackgroundResource(R.drawable.freeroombgg);
			item.textstate.setText("¥"+list.get(position).getAmount());
			item.textstate.setTextColor(context.getResources().getColor(R.color.gray_new));
			item.useDate.setVisibility(View.GONE);
			item.orderno.setVisibility(View.GONE);
			
		}
		
		return convertView;
	}

	/**
	 * Stores the given list by reference, and the adapter reads from it on every call.
	 */
	public void setList(ArrayList<FreeRoomVoucherBean.FreeTicketList> list ){
		this.list = list ;
	}
	
	 class ItemHolder {
		 public TextView state ;
		 public  TextView limitTime;
		 public   TextView orderno;
		 public LinearLayout bgstate;
		 public TextView textstate;
		 public TextView useDate;
	 }
	
}
