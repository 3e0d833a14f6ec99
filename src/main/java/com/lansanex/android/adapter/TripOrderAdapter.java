/*
 * Shows trip orders as list rows with id, product name, creation date, amount and a status label.
 * Rows are recycled through an ItemHolder kept in each view's tag, and the list passed in is used
 * directly, so its current size decides the row count.
 */
package com.lansanex.android.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.activity.TripOrderActivity;
import com.lansanex.android.bean.TripOrderBean;

import java.util.ArrayList;

public class TripOrderAdapter extends BaseAdapter {

	private ArrayList<TripOrderBean.OrderList> orderlist = new ArrayList<TripOrderBean.OrderList>();

	private TripOrderActivity activity;

	private ItemHolder item;

	/**
	 * Keeps the caller's list object and activity. The activity's layout inflater builds each new
	 * row.
	 */
	public TripOrderAdapter(TripOrderActivity activity, ArrayList<TripOrderBean.OrderList> orderlist) {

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
	public View getView(int position, View convertView, ViewGroup parent) {

		// Only a fresh inflate does the view lookups. A recycled view brings its ItemHolder back
		// through getTag, and every field is then rebound, so no stale text survives.
		if (convertView == null) {

			convertView = activity.getLayoutInflater().inflate(R.layout.triporderitem, null);

			item = new ItemHolder();
			item.orderId = (TextView) convertView.findViewById(R.id.triporderId);
			item.order_amout = (TextView) convertView.findViewById(R.id.triporder_amout);
			item.createDate = (TextView) convertView.findViewById(R.id.tripcreateDate);
			item.orderStauts = (TextView) convertView.findViewById(R.id.triporderStauts);
			item.productName = (TextView) convertView.findViewById(R.id.tripproductName);


			convertView.setTag(item);

		} else {
			item = (ItemHolder) convertView.getTag();
		}

		item.orderId.setText(orderlist.get(position).getOrderId());
		item.productName.setText(orderlist.get(position).getProductName());
		item.createDate.setText(orderlist.get(position).getCreateDate());
		item.order_amout.setText(orderlist.get(position).getOrder_amout());

		// A cancelled order shows the cancel label whatever its payment status. Otherwise "PAYED"
		// gives the paid label, and any other payment value, including null, gives the unpaid one.
		if ("CANCEL".equals(orderlist.get(position).getOrderStauts())) {
			item.orderStauts.setText("取消");
		} else {
			if ("PAYED".equals(orderlist.get(position).getPaymentStatus())) {
				item.orderStauts.setText("已支付");
			} else {
				item.orderStauts.setText("未支付");
			}
		}
		return convertView;
	}

	/**
	 * Child views of one row, cached so rebinding skips findViewById.
	 */
	class ItemHolder {

		public TextView orderId;
		public TextView createDate;
		public TextView order_amout;
		public TextView orderStauts;
		public TextView productName;

	}

}
