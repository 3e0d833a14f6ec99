/*
 * Backs a ListView with stored-value card operations whose list is supplied later through
 * setAllList, not the constructor. Until that call getCount reports zero, so the adapter can be
 * attached early and show an empty list. Each row caches its six text views in a ViewHolder stored
 * in the view tag, and every bind rewrites all six with a fixed label prefix plus the item's
 * value.
 */
package com.lansanex.android.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.bean.StoreCardDeatailBean;

import java.util.List;

/**
 * 储值卡明细: one card operation per row, showing its operation number, card number, date, amount, type and remark.
 */
public class StoreCardDetailAdapter extends BaseAdapter {
	private Activity activity;
	private List<StoreCardDeatailBean.Items> allList;
	private ViewHolder holder;

	public StoreCardDetailAdapter(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Keeps the caller's reference; call notifyDataSetChanged after setting it so the ListView
	 * rereads the count.
	 */
	public void setAllList(List<StoreCardDeatailBean.Items> allList) {
		this.allList = allList;
	}

	@Override
	public int getCount() {
		// A null list counts as empty rather than throwing.
		return allList == null ? 0 : allList.size();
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
			convertView = activity.getLayoutInflater().inflate(R.layout.item_store_card_detail, null);
			holder = new ViewHolder();
			holder.operateno = (TextView) convertView.findViewById(R.id.operateno);
			holder.cardno = (TextView) convertView.findViewById(R.id.cardno);
			holder.operatedate = (TextView) convertView.findViewById(R.id.operatedate);
			holder.operatemoney = (TextView) convertView.findViewById(R.id.operatemoney);
			holder.operatetype = (TextView) convertView.findViewById(R.id.operatetype);
			holder.operateremark = (TextView) convertView.findViewById(R.id.operateremark);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Concatenation never fails on a missing field: a null operation number is shown as the
		// label followed by the text null.
		holder.operateno.setText("流水号：" + allList.get(position).getOperateNo());
		holder.cardno.setText("卡号：" + allList.get(position).getCardNo());
		holder.operatedate.setText("日期：" + allList.get(position).getOperateDate());
		holder.operatemoney.setText("金额：" + allList.get(position).getOperateMoney());
		holder.operatetype.setText("类型：" + allList.get(position).getOperateType());
		holder.operateremark.setText("备注：" + allList.get(position).getOperateRemark());
		return convertView;
	}

	class ViewHolder {
		TextView operateno;
		TextView cardno;
		TextView operatedate;
		TextView operatemoney;
		TextView operatetype;
		TextView operateremark;
	}
}
