/*
 * Renders a list of strings as single-choice radio rows for the boardroom hotel list screen, using
 * the same selection logic as the leisure variant. The selected row lives in the static
 * GreenSearchyUtil.chosedistancepos. Because that field is static, any screen that writes it also
 * changes what these rows show. A click stores the position there, posts message 10 carrying the
 * position, and calls notifyDataSetChanged so each row recomputes its check in getView. While the
 * value is 100, per-row states come from the map, and row 3 is checked by default.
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
import com.lansanex.android.activity.BoardroomHotelListActivity;
import com.lansanex.android.common.GreenSearchyUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 列表第一项适配器
 */

public class ListOneBoardAdapter extends BaseAdapter {
	@SuppressWarnings("unused")
	private LayoutInflater lin;
	 //用来控制RadioButton的选中状况
    private HashMap<String, Boolean> states = new HashMap<String, Boolean>();
    @SuppressWarnings("unused")
	private Activity activity;
	private Handler handler;
	private List<String> list;

	public ListOneBoardAdapter(BoardroomHotelListActivity activity, Handler handler) {
		this.activity = activity;
		this.lin = LayoutInflater.from(activity);
		this.handler = handler;
	}

	/**
	 * This must be called before the adapter is attached, since getCount, getItem and getView all
	 * dereference the list.
	 */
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
	 * This holder is reassigned on every getView call and is not kept per row.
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
		final RadioButton radio = (RadioButton) convertView.findViewById(R.id.radiobtn);
		boolean res;
		holder.radiobtn = radio;
		// The listener is rebuilt per bind so it closes over the current position rather than the
		// one this view held before recycling.
		holder.radiobtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				for (String key : states.keySet()) {
                    states.put(key, false);
                }
                // Only the clicked row is written with the button's own state, after the loop
                // above has reset the others to false.
                states.put(String.valueOf(position), radio.isChecked());
                GreenSearchyUtil.chosedistancepos = position;
                handler.sendMessage(handler.obtainMessage(10, position));
				notifyDataSetChanged();
			}
		});
		// Example: at 100 with nothing stored, row 3 is forced to true both in the map and on
		// screen. Any other row without a stored true value stays unchecked.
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
        	// Example: if chosedistancepos is 0, row 0 is checked and rows 1 onward are unchecked,
        	// with their map entries set to false.
        	if (GreenSearchyUtil.chosedistancepos == position) {
                res = true;
            } else {
                res = false;
                states.put(String.valueOf(position), false);
            }
        }
		holder.radiobtn.setChecked(res);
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
