/*
 * Shows the orders in an OrderContinueBean.Items list as rows for ContineOrderListActivity,
 * passing each text field through DesEncrypt.decrypt before display. setList must be called before
 * the list is drawn, because getCount reads the list directly. setServiceOrderIsOpen decides
 * whether each row's room-service button appears. Each of a row's three buttons calls back into
 * the activity with the row position, and the activity uses it to find the tapped order.
 */
package com.lansanex.android.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.lansanex.android.R;
import com.lansanex.android.activity.ContineOrderListActivity;
import com.lansanex.android.bean.OrderContinueBean;
import com.lansanex.android.common.DesEncrypt;

import java.util.ArrayList;

public class ContineOrderAdapter extends BaseAdapter {

	private ContineOrderListActivity activity;
	private ArrayList<OrderContinueBean.Items> orderlist;
	/**
	 * Holds the row bound most recently; every getView call reassigns it.
	 */
	private ItemNewHolder item;
	/**
	 * Decrypted state of the row bound last. It is copied into rowState so that each click handler
	 * keeps its own row's value.
	 */
	private String orderstate;
	private String serviceOrderIsOpen;

	public void setServiceOrderIsOpen(String serviceOrderIsOpen) {
		this.serviceOrderIsOpen = serviceOrderIsOpen;
	}

	public ContineOrderAdapter(ContineOrderListActivity activity) {
		this.activity = activity;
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
			convertView = activity.getLayoutInflater().inflate(
					R.layout.ordercontinueitem, null);
			item = new ItemNewHolder();
			item.roomnum = (TextView) convertView.findViewById(R.id.roomnum);
			item.date = (TextView) convertView.findViewById(R.id.date);
			item.name = (TextView) convertView.findViewById(R.id.name);
			item.startandendtime = (TextView) convertView
					.findViewById(R.id.startandendtime);
			item.continueBtn = (TextView) convertView
					.findViewById(R.id.continueBtn);
			item.roomhistory = (TextView) convertView
					.findViewById(R.id.roomhistory);
			item.roomservice = (TextView) convertView
					.findViewById(R.id.roomservice);
			convertView.setTag(item);
		} else {
			item = (ItemNewHolder) convertView.getTag();
		}
		// Only the exact string "true" shows the button; null or any other value hides it.
		if ("true".equals(serviceOrderIsOpen)){
			item.roomservice.setVisibility(View.VISIBLE);
		}else{
			item.roomservice.setVisibility(View.GONE);
		}

		// If any decrypt call throws, the setText calls after it in this block are skipped. A
		// recycled row can then keep text from the row it showed before, and orderstate keeps its
		// earlier value.
		try {
			item.roomnum.setText(DesEncrypt.decrypt(orderlist.get(position)
					.getRoomNo())
					+ "(" + DesEncrypt.decrypt(
									orderlist.get(position).getState()) + ")");
			item.date.setText(DesEncrypt.decrypt(orderlist.get(position)
					.getOperatordate()));
			item.name.setText(DesEncrypt.decrypt(orderlist.get(position)
					.getPersonName()));
			item.startandendtime.setText(DesEncrypt.decrypt(orderlist.get(
					position).getArrivedate())
					+ "（入住时间）——"
					+ DesEncrypt.decrypt(orderlist.get(position)
							.getDeparturedate()) + "（离店时间）");
			// The state is decrypted a second time here. The copy shown in the room number label
			// is only part of a larger string, so it can't be reused.
			orderstate= DesEncrypt.decrypt(orderlist.get(position)
							.getState());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// state of this row, kept for its own click handler
		final String rowState = orderstate;

		// Listeners are replaced on every bind, so a recycled view never keeps the position of an
		// earlier row.
		item.continueBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(activity, "KM101");
				// Only a row whose decrypted state is exactly "入住中" goes on to choosing days. Any
				// other value, including null, goes to tosaynocontiue.
				if("入住中".equals(rowState)) {
					activity.tochosedays(position);
				} else {
					activity.tosaynocontiue();
				}
			}
		});
		item.roomhistory.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				activity.toseehistoryroom(position);
			}
		});
		item.roomservice.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(activity, "KM103");
				activity.tocallroomservice(position);
			}
		});

		return convertView;
	}

	public void setList(ArrayList<OrderContinueBean.Items> list) {
		orderlist = list;

	}

	class ItemNewHolder {
		public TextView roomnum;
		public TextView date;
		public TextView name;
		public TextView startandendtime;
		public TextView content;
		public TextView continueBtn;
		public TextView roomhistory;
		public TextView roomservice;
	}

}
