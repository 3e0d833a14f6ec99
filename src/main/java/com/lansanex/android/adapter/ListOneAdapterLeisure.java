/*
 * Shows a list of strings as single-choice rows, each with a label and a radio button, for the
 * leisure hotel list screen. The chosen row is held in the static
 * GreenSearchyUtil.chosedistancepos, which getView reads on every bind. A click writes that value,
 * sends message 10 with the position to the handler, and redraws the list so every other row comes
 * out unchecked. When chosedistancepos is 100, rows take their state from the states map instead,
 * and row 3 is checked by default. setList must be called before the list is shown, because
 * getCount reads the list directly.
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
import com.lansanex.android.activity.GreentreeLeisureHotelListActivity;
import com.lansanex.android.common.GreenSearchyUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 列表第一项适配器
 */

public class ListOneAdapterLeisure extends BaseAdapter {
	@SuppressWarnings("unused")
	private LayoutInflater lin;
	 //用来控制RadioButton的选中状况
    private HashMap<String, Boolean> states = new HashMap<String, Boolean>();
    @SuppressWarnings("unused")
	private Activity activity;
	private Handler handler;
	private List<String> list;

	@SuppressWarnings("static-access")
	public ListOneAdapterLeisure(GreentreeLeisureHotelListActivity greentreeHotelListActivity, Handler handler) {
		this.activity = greentreeHotelListActivity;
		// LayoutInflater.from is static, so calling it through the still-unset field acts the same
		// as LayoutInflater.from(greentreeHotelListActivity).
		this.lin = lin.from(greentreeHotelListActivity);
		this.handler = handler;
	}

	public void setList(List<String> list){
		this.list = list;
	}
	
	@Override
	public int getCount() {
		return list.size();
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
	 * One holder field is shared by all rows and is only meaningful inside the getView call that
	 * set it.
	 */
	ViewHolder holder;
	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = lin.inflate(R.layout.greenselectlistoneitem,null);
			holder.namestr = (TextView) convertView.findViewById(R.id.namestr);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		String ddd = list.get(position);
		holder.namestr.setText(ddd);
		// The radio button is looked up on every bind, not cached at inflation, and is then stored
		// in the holder.
		final RadioButton radio = (RadioButton) convertView.findViewById(R.id.radiobtn);
		boolean res;
		holder.radiobtn = radio;
		// A new listener is attached on each bind, so the captured position always matches the row
		// this recycled view now shows.
		holder.radiobtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Every known row is cleared before the clicked row takes radio.isChecked(), so at
				// most one entry in the map is true.
				for (String key : states.keySet()) {
                    states.put(key, false);
                }
                states.put(String.valueOf(position), radio.isChecked());
                // Once this leaves 100, the else branch below decides every row's check on the
                // redraw that notifyDataSetChanged triggers.
                GreenSearchyUtil.chosedistancepos = position;
                handler.sendMessage(handler.obtainMessage(10, position));
				notifyDataSetChanged();
			}
		});
		// Example: with 100 and an empty map, row 3 stores true and is checked, while rows 0, 1
		// and 2 store false. A row whose stored value is already true stays checked.
		if (GreenSearchyUtil.chosedistancepos == 100) {
            res = states.get(String.valueOf(position)) == null ? false : states.get(String.valueOf(position));
            if (!res) {
            	if(position == 3){
            		states.put(String.valueOf(position), true);
            		res = true;
            	}else{
            		states.put(String.valueOf(position), false);
            	}
            }
        } else {
        	// Example: if chosedistancepos is 2, only row 2 is checked, and every other row's map
        	// entry is reset to false.
        	if (GreenSearchyUtil.chosedistancepos == position) {
                res = true;
            } else {
                res = false;
                states.put(String.valueOf(position), false);
            }
        }
		holder.radiobtn.setChecked(res);
		// The label colour follows the check: green_new when checked, gray_word otherwise.
		if(res){
			holder.namestr.setTextColor(activity.getResources().getColor(R.color.green_new));
		}else{
			holder.namestr.setTextColor(activity.getResources().getColor(R.color.gray_word));
		}
		return convertView;
	}	
	class ViewHolder {
		TextView namestr;
		RadioButton radiobtn;
	}
}
