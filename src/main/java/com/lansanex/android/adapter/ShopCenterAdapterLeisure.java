package com.lansanex.android.adapter;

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
import java.util.Iterator;
import java.util.List;

/**
 * Same single-choice logic as the boardroom adapter, for the leisure hotel list.
 */
public class ShopCenterAdapterLeisure extends BaseAdapter {

    class ViewHolder {
        TextView namestr;
        RadioButton radiobtn;
    }

    private LayoutInflater lin;
    private List<String> list;
    private Activity activity;
    private HashMap<String, Boolean> states = new HashMap<String, Boolean>();
    ViewHolder holder;
    private Handler handler;

    public ShopCenterAdapterLeisure(GreentreeLeisureHotelListActivity greentreeHotelListActivity, Handler handler) {
        this.activity = greentreeHotelListActivity;
        this.lin = LayoutInflater.from(greentreeHotelListActivity);
        this.handler = handler;
    }

    public void setList(List<String> list) {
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = this.lin.inflate(R.layout.greenselectlistoneitem, null);
            holder.namestr = ((TextView) convertView.findViewById(R.id.namestr));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Re-fetched on each bind so a recycled row's holder points at that row's own radio
        // button.
        final RadioButton radio = (RadioButton) convertView
                .findViewById(R.id.radiobtn);
        holder.radiobtn = radio;
        String namestr = list.get(position);
        holder.namestr.setText((namestr != null ? namestr : ""));
        // The listener is replaced on every bind, so the position it reports is always the current
        // row's.
        holder.radiobtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Resets all stored states before recording the click, keeping at most one true
                // entry.
                Iterator<String> it = states.keySet().iterator();
                while (it.hasNext()) {
                    states.put(it.next(), false);
                }
                states.put(String.valueOf(position), radio.isChecked());

                GreenSearchyUtil.choseshopcenter = position;
                // Sends what=16 with the position as obj; notifyDataSetChanged then repaints every
                // row against the new choice.
                ShopCenterAdapterLeisure.this.handler.sendMessage(ShopCenterAdapterLeisure.this.handler.obtainMessage(16, position));
                notifyDataSetChanged();
            }
        });
        boolean res = false;
        // choseshopcenter of 100 means no row is chosen: rows render unchecked, and a missing or
        // false state is stored as false.
        if (GreenSearchyUtil.choseshopcenter == 100) {
            if (states.get(String.valueOf(position)) == null || states.get(String.valueOf(position)) == false) {
                res = false;
                states.put(String.valueOf(position), false);
            }
        } else if (GreenSearchyUtil.choseshopcenter == position) {
            res = true;
            states.put(String.valueOf(position), true);
        } else {
            res = false;
            states.put(String.valueOf(position), false);
        }
        holder.radiobtn.setChecked(res);

        if (res) {
            holder.namestr.setTextColor(activity.getResources().getColor(R.color.green_new));
        } else {
            holder.namestr.setTextColor(activity.getResources().getColor(R.color.gray_word));
        }

        return convertView;
    }

}
