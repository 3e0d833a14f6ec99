/*
 * Renders string options as radio rows. Each bind sets the text, treating a null item as empty,
 * and attaches a click listener. The click clears the states map, marks the clicked row, stores
 * the position in choseshopcenter, sends message 16 and redraws. The states map mirrors each row's
 * checked flag, but whether a row shows checked depends only on the static value. setList must be
 * called first, because getCount reads list.size() without a null check.
 */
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
import com.lansanex.android.common.GreenSearchyUtil;

import java.util.HashMap;
import java.util.List;

/**
 * Single-choice list; the chosen index is kept in GreenSearchyUtil.choseshopcenter, where 100 means
 * nothing chosen yet.
 */
public class ShopCenterAdapter extends BaseAdapter {
    private LayoutInflater lin;
    private Activity activity;
    private Handler handler;
    private List<String> list;
    /**
     * Keys are positions as strings; entries are written as rows bind and on click.
     */
    private HashMap<String, Boolean> states = new HashMap<String, Boolean>();
    public ShopCenterAdapter(Activity greentreeHotelListActivity, Handler handler) {
        super();
        this.activity = greentreeHotelListActivity;
        lin = LayoutInflater.from(greentreeHotelListActivity);
        this.handler = handler;
    }

    public void setList(List<String> data){
        this.list=data;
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
     * Shared across calls; it points at the current row's holder for the duration of getView.
     */
    ViewHolder holder;

    @Override
    public View getView(final int position, View convertView, ViewGroup paramViewGroup) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = lin.inflate(R.layout.greenselectlistoneitem, null);
            holder.namestr = (TextView) convertView.findViewById(R.id.namestr);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The radio button is fetched on every bind, because the holder is created without it;
        // storing it here keeps holder.radiobtn set.
        final RadioButton radio=(RadioButton)convertView.findViewById(R.id.radiobtn);
        holder.radiobtn=radio;
        // A null entry shows as an empty row rather than the text "null".
        holder.namestr.setText(list.get(position)!=null?list.get(position):"");

        holder.radiobtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Resetting all flags first leaves only the clicked row true.
                for (String key : states.keySet()) {
                    states.put(key, false);
                }
                states.put(String.valueOf(position), radio.isChecked());
                // The static choice outlives this adapter; the redraw below reads it back to set
                // every row.
                GreenSearchyUtil.choseshopcenter=position;
                // Message code 16 carries the chosen position to the handler; the redraw then
                // moves the check and colour.
                handler.sendMessage(handler.obtainMessage(16, position));
                ShopCenterAdapter.this.notifyDataSetChanged();
            }
        });
        // res starts false, so with choseshopcenter at 100 a row is unchecked whether or not the
        // inner test passes.
        boolean res = false;
        // With no choice yet every row shows unchecked; otherwise only the row equal to
        // choseshopcenter is checked.
        if (GreenSearchyUtil.choseshopcenter == 100) {
            if (states.get(String.valueOf(position)) == null
                    || states.get(String.valueOf(position)) == false) {
                res = false;
                states.put(String.valueOf(position), false);
            }
        } else if (GreenSearchyUtil.choseshopcenter == position) {
            // With choseshopcenter 2 in a list of 4, row 2 is checked, green and recorded true;
            // rows 0, 1 and 3 are gray and recorded false.
            res = true;
            states.put(String.valueOf(position), true);
        } else {
            res = false;
            states.put(String.valueOf(position), false);
        }
        holder.radiobtn.setChecked(res);
        // Colour follows res: green for the chosen row, gray for the rest.
        if(res){
            holder.namestr.setTextColor(activity.getResources().getColor(R.color.green_new));
        }
        else{
            holder.namestr.setTextColor(activity.getResources().getColor(R.color.gray_word));
        }
        return convertView;
    }

    /**
     * Caches the name text; radiobtn is filled in on each bind, not at creation.
     */
    class ViewHolder {
        TextView namestr;
        RadioButton radiobtn;
    }
}
