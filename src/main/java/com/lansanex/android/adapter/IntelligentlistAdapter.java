/*
 * Lists sort options as rows of a name and a radio button. The checked row is whichever index
 * matches the static GreenSearchyUtil.choseintelligent when the row is bound; tapping a radio
 * button only sends message 13 with the row position to the handler, and the row changes once that
 * field changes and the list is redrawn.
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
import com.lansanex.android.common.GreenSearchyUtil;

import java.util.List;

/**
 * 排序列表适配器; the checked row is GreenSearchyUtil.choseintelligent, which the screen sets when
 * it handles message 13.
 */
public class IntelligentlistAdapter extends BaseAdapter {
	private LayoutInflater lin;
	private Activity activity;
	private Handler handler;
	private List<String> list;

	public IntelligentlistAdapter(Activity activity, Handler handler) {
		this.activity = activity;
		this.lin = LayoutInflater.from(activity);
		this.handler = handler;
	}

	/**
	 * Stores the list without redrawing; a null list counts as zero rows.
	 */
	public void setList(List<String> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Shared holder field; it only refers to the row being bound in the current call.
	 */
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
		// A new listener per bind captures this row's position, so a recycled button reports the
		// row it now shows.
		holder.radiobtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The screen stores the choice, sorts and closes the popup.
				handler.sendMessage(handler.obtainMessage(13, position));
			}
		});
		// Example: choseintelligent 2 checks row 2 and colours its text green; every other row is
		// unchecked and gray.
		boolean res = GreenSearchyUtil.choseintelligent == position;
		holder.radiobtn.setChecked(res);
		holder.namestr.setTextColor(activity.getResources().getColor(res ? R.color.green_new : R.color.gray_word));
		return convertView;
	}

	class ViewHolder {
		TextView namestr;
		RadioButton radiobtn;
	}
}
