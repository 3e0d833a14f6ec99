/*
 * Feeds a ListView from the list reference given to the constructor, so getCount and getView
 * always read that same list object. Each row is inflated once, and a ViewHolder stored in its tag
 * keeps the three text views, so recycled rows skip findViewById.
 */
package com.lansanex.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.bean.ShopMoneyDetailBean;

import java.util.List;

/**
 * 商城币明细: one row per entry with its remark, date and amount. The list is the screen's own,
 * so later pages appended to it show after notifyDataSetChanged.
 */
public class ShopMoneyDetailAdapter extends BaseAdapter {
	/**
	 * Reassigned on every getView call, so it only ever points at the holder of the row being
	 * bound.
	 */
	private ViewHolder holder;
	private Context context;
	private List<ShopMoneyDetailBean.MallCoinInfo> allList;

	public ShopMoneyDetailAdapter(Context context, List<ShopMoneyDetailBean.MallCoinInfo> allList) {
		this.context = context;
		this.allList = allList;
	}

	@Override
	public int getCount() {
		return allList.size();
	}

	@Override
	public Object getItem(int position) {
		return allList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The cast assumes the context is an Activity; any other Context type fails here with
			// ClassCastException.
			convertView = ((Activity) context).getLayoutInflater()
					.inflate(R.layout.item_shop_money_detail, null);
			holder = new ViewHolder();
			holder.remark = (TextView) convertView.findViewById(R.id.remark);
			holder.operatedate = (TextView) convertView.findViewById(R.id.operatedate);
			holder.amount = (TextView) convertView.findViewById(R.id.amount);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Values are set on every bind, recycled or not, so no text from an earlier row survives.
		ShopMoneyDetailBean.MallCoinInfo info = allList.get(position);
		holder.remark.setText(info.getRemark());
		holder.operatedate.setText(info.getOperateDate());
		holder.amount.setText(info.getAmount());
		return convertView;
	}

	class ViewHolder {
		public TextView remark, operatedate, amount;
	}
}
