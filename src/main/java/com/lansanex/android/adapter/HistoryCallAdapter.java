/*
 * Binds each room-service call record to a row showing the item title, an optional count and the
 * operator date, then switches the row's buttons by the record's state code. The list arrives
 * through setOrderlist and is read on every getCount and getView call, so it must be set before
 * the adapter is attached. The sure button and the call-again button hand the row position back to
 * the owning activity, which decides what to do with it. The sure button also passes a flag
 * telling whether the row was in the confirm-delivery state.
 */
package com.lansanex.android.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.activity.HistoryCallListActivity;
import com.lansanex.android.bean.HistoryCallBean;

import java.util.ArrayList;

public class HistoryCallAdapter extends BaseAdapter {

	private HistoryCallListActivity activity;
	/**
	 * Holder of the row currently being bound; it is reassigned on every getView call, so it is
	 * only meaningful inside that call.
	 */
	private ItemNewHolder item;
	
	private ArrayList<HistoryCallBean.ResponseData> orderlist;
	
	//状态处理: C已取消 D已送达 R可取消 p需要确认是否送达
	
	public void setOrderlist(ArrayList<HistoryCallBean.ResponseData> orderlist) {
		this.orderlist = orderlist;
	}

	public HistoryCallAdapter(HistoryCallListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		// The list starts out null, so this throws if setOrderlist has not been called yet.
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
	
	/**
	 * Set to false for state R and true for state p; rows in C or D leave it unchanged, but their
	 * sure button is hidden, so the value is never acted on for them.
	 */
	private boolean iscancle;

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.historyroomserviceitem, null);
			item = new ItemNewHolder();
			item.servicename = (TextView) convertView.findViewById(R.id.servicename);
			item.servicedate = (TextView) convertView.findViewById(R.id.servicedate);
			item.againcall = (TextView) convertView.findViewById(R.id.againcall);
			item.sure = (TextView) convertView.findViewById(R.id.sure);
			item.havesend = (TextView) convertView.findViewById(R.id.havesend);
			
			// The holder rides on the view's tag, so a recycled row skips the findViewById
			// lookups.
			convertView.setTag(item);
		} else {
			item = (ItemNewHolder) convertView.getTag();
		}
		// A failure while reading or showing the title, count or date is printed and skipped, so
		// the state buttons below are still set.
		try{
			orderlist.get(position).getGoodsID();
			String goodnum = orderlist.get(position).getGoodsCount();
			// A count of -1 or 0 shows the bare title; any other count is appended, e.g. count 3
			// on title T shows TX3.
			if("-1".equals(goodnum)  || "0".equals(goodnum)){
				item.servicename.setText(orderlist.get(position).getGoodsTitle());
			}else{
				item.servicename.setText(orderlist.get(position).getGoodsTitle() + "X" + goodnum);
			}
			item.servicedate.setText(orderlist.get(position).getOperatordate());
		}catch(Exception e){
			e.printStackTrace();
		}
		String state = orderlist.get(position).getState();
		if("R".equals(state)){
			item.sure.setVisibility(View.VISIBLE);
			item.againcall.setVisibility(View.VISIBLE);
			item.havesend.setVisibility(View.GONE);
			item.sure.setText("取消");
			iscancle = false;
		}
		
		if("C".equals(state)){
			item.sure.setVisibility(View.GONE);
			item.againcall.setVisibility(View.GONE);
			item.havesend.setVisibility(View.VISIBLE);
			item.havesend.setText("已取消");
		}
		
		if("p".equals(state)){
			item.sure.setVisibility(View.VISIBLE);
			item.againcall.setVisibility(View.VISIBLE);
			item.havesend.setVisibility(View.GONE);
			item.sure.setText("确认送达");
			iscancle = true;
		}
		
		if("D".equals(state)){
			item.sure.setVisibility(View.GONE);
			item.againcall.setVisibility(View.GONE);
			item.havesend.setVisibility(View.VISIBLE);
			item.havesend.setText("已送达");
		}
		
		// 记下本行的状态, 点击时不受其他行影响
		final boolean rowCancle = iscancle;
		// Listeners are replaced on each bind, so a recycled view reports its current position
		// rather than the one it was first built for.
		item.sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				activity.havesendsuccess(position,rowCancle);
			}
		});
		item.againcall.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				activity.againcall(position);
			}
		});
		return convertView;
	}
	
	class ItemNewHolder {
		public TextView servicename;
		public TextView servicedate;
		public TextView againcall;
		public TextView sure;
		public TextView havesend;
		
	}

}
