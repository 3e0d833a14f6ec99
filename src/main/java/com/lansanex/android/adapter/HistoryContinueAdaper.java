/*
 * Shows extended-stay orders, one row each with room number, operator date, guest name, day count
 * and the stay span. Each row also exposes cancel and pay actions that call back into the owning
 * activity with the row position. The list is fixed at construction and read directly by getCount,
 * getItem and getView. Check-in and check-out strings are parsed as year-month-day and reformatted
 * as month-day for the span text. The pay button is shown only for orders whose state text equals
 * 待支付.
 */
package com.lansanex.android.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.activity.HistoryContinueOrderActivity;
import com.lansanex.android.bean.HistoryContinueOrderBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class HistoryContinueAdaper extends BaseAdapter {

	private HistoryContinueOrderActivity activity;
	private ArrayList<HistoryContinueOrderBean.ResponseData> orderlist;
	/**
	 * Holder of the row being bound; it is overwritten on each getView call.
	 */
	private ItemNewHolder item;

	public HistoryContinueAdaper(HistoryContinueOrderActivity activity,ArrayList<HistoryContinueOrderBean.ResponseData> orderlist) {
		this.activity = activity;
		this.orderlist = orderlist;
	}

	@Override
	public int getCount() {

		return orderlist.size();
	}

	@Override
	public Object getItem(int position) {
		return orderlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.historyordercontinueitem, null);
			item = new ItemNewHolder();
			item.roomnum = (TextView) convertView.findViewById(R.id.roomnum);
			item.date = (TextView) convertView.findViewById(R.id.date);
			item.name = (TextView) convertView.findViewById(R.id.name);
			item.startandendtime = (TextView) convertView.findViewById(R.id.startandendtime);
			item.cancleBtn = (TextView) convertView.findViewById(R.id.cancleBtn);
			item.gopay = (TextView) convertView.findViewById(R.id.gopay);
			
			item.days = (TextView) convertView.findViewById(R.id.days);
			
			convertView.setTag(item);
		} else {
			item = (ItemNewHolder) convertView.getTag();
		}
		item.roomnum.setText(orderlist.get(position).getRoomNo());
		item.date.setText(orderlist.get(position).getOperatordate());
		item.name.setText(orderlist.get(position).getName());
		// Appends 天 to the day count, e.g. 3 becomes 3天.
		item.days.setText(orderlist.get(position).getDays() + "天");
		//待支付
		if("待支付".equals(orderlist.get(position).getState())){
			// Visibility is set in both branches, so a recycled row from an unpaid order does not
			// keep its pay button.
			item.gopay.setVisibility(View.VISIBLE);
		}else{
			item.gopay.setVisibility(View.GONE);
		}
		String start = orderlist.get(position).getCheckInTime();
		String end = orderlist.get(position).getCheckOutTime();
		
		
		// A new formatter is built per bind; each input has to match yyyy-MM-dd for parse to
		// succeed.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date begintime = null;
		Date endtime = null;
		try {
			begintime = sdf.parse(start);
			endtime = sdf.parse(end);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// This second pattern drops the year, so both ends of the span read month-day, each
		// followed by a label marking the start or end of the extended stay.
		SimpleDateFormat sdftxt = new SimpleDateFormat("MM-dd");
		
		String dBegin = sdftxt.format(begintime);
		String dend = sdftxt.format(endtime);
		item.startandendtime.setText(dBegin + "（续住开始）——" + dend + "（续住结束）");
		// Both listeners are rebound on each call, so the captured position matches the row now
		// shown.
		item.cancleBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				activity.delete(position);
			}
		});
		item.gopay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				activity.gotopay(position); 
			}
		});
		
		return convertView;
	}

	
	
	
	
	
	class ItemNewHolder {
		public TextView content;
		public TextView roomnum;
		public TextView date;
		
		public TextView name;
		
		public TextView cancleBtn;
		public TextView startandendtime;
		
		
		public TextView gopay;
		
		public TextView days;
	}

}
