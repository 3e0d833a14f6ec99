/*
 * Renders string options as radio rows. The checked row is derived on every bind from the static
 * chosebestuser rather than from the buttons' own state. A tap stores the position, posts it to
 * the handler as the message's object and redraws all rows, so only the new choice stays checked
 * and green. Every other row is unchecked and gray.
 */
package com.lansanex.android.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.activity.GreentreeHotelListActivity;
import com.lansanex.android.common.GreenSearchyUtil;

import java.util.List;

/**
 * 最受用户喜欢列表适配器: single choice kept in GreenSearchyUtil.chosebestuser (100 = none); a tap
 * sends message 17 with the position.
 */
public class ListBestUserAdapter extends BaseAdapter {
	private LayoutInflater lin;
	private Activity activity;
	private Handler handler;
	private List<String> list;

	public ListBestUserAdapter(GreentreeHotelListActivity activity, Handler handler) {
		this.activity = activity;
		this.lin = LayoutInflater.from(activity);
		this.handler = handler;
	}

	public void setList(List<String> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// A list that was never set shows as empty instead of throwing.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// There is no null check here; the widget only calls it for positions below getCount.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	ViewHolder holder;

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = lin.inflate(R.layout.greenselectlistoneitem, null);
			holder.namestr = (TextView) convertView.findViewById(R.id.namestr);
			holder.radiobtn = (RadioButton) convertView.findViewById(R.id.radiobtn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.namestr.setText(list.get(position));
		// A fresh listener is set on every bind so that the captured position matches the row
		// being shown.
		holder.radiobtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GreenSearchyUtil.chosebestuser = position;
				handler.sendMessage(handler.obtainMessage(17, position));
				// Redrawing is what unchecks the previously chosen row, since each bind recomputes
				// checked from the static value.
				notifyDataSetChanged();
			}
		});
		// With chosebestuser 2, row 2 is checked and green and every other row is gray; with 100,
		// no row matches as long as the list has fewer than 101 items.
		boolean res = GreenSearchyUtil.chosebestuser == position;
		holder.radiobtn.setChecked(res);
		holder.namestr.setTextColor(activity.getResources().getColor(res ? R.color.green_new : R.color.gray_word));
		return convertView;
	}

	class ViewHolder {
		TextView namestr;
		RadioButton radiobtn;
	}
}
