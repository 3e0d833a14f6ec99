/*
 * Lists a boardroom order's extra-charge items as text rows showing name and price. Each row is
 * styled from the item's State on every bind, and setList swaps the array without redrawing, so
 * callers must call notifyDataSetChanged.
 */
package com.lansanex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.bean.BoardDealOrderBean;

/**
 * 会议室附加服务适配器; a service whose State is "11" is shown as chosen.
 */
public class BoardServiceAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater lin;
	/**
	 * May be null, which counts as zero rows; getItem and getView need a non-null array.
	 */
	private BoardDealOrderBean.ExtraChargeList[] list;

	public BoardServiceAdapter(Context context, BoardDealOrderBean.ExtraChargeList[] list) {
		this.context = context;
		this.lin = LayoutInflater.from(context);
		this.list = list;
	}

	public void setList(BoardDealOrderBean.ExtraChargeList[] list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.length;
	}

	@Override
	public Object getItem(int position) {
		return list[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView servicename;
		if (convertView == null) {
			convertView = lin.inflate(R.layout.item_board_service, null);
			servicename = (TextView) convertView.findViewById(R.id.servicename);
			// The tag holds the TextView itself, since a row has only one view to update.
			convertView.setTag(servicename);
		} else {
			servicename = (TextView) convertView.getTag();
		}
		// Example: item "Projector" with charge 50 shows "Projector ￥50".
		servicename.setText(list[position].getExtraItem() + " ￥" + list[position].getCharge());
		if ("11".equals(list[position].getState())) {
			servicename.setBackgroundResource(R.drawable.square_choose);
			servicename.setTextColor(context.getResources().getColor(R.color.green_new));
		} else {
			servicename.setBackgroundResource(R.drawable.square);
			servicename.setTextColor(context.getResources().getColor(R.color.gray_word));
		}
		return convertView;
	}
}
