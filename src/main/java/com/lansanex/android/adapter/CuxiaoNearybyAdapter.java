/*
 * Draws the strings in a list as checkbox rows for TvGreentreeHotelMapActivity, keeping each
 * index's checked state in a static map. The constructor resets that map to false for every
 * current index. After that, each checkbox toggle writes the new state, posts message 14 with the
 * position to the handler, and refreshes the list. Row text turns green for checked entries and
 * gray otherwise.
 */
package com.lansanex.android.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.activity.TvGreentreeHotelMapActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CuxiaoNearybyAdapter extends BaseAdapter {
    private LayoutInflater lin;
    private Activity activity;
    private Handler handler;
    private ArrayList<String> list;
    /**
     * One map for the whole class. A new instance discards the previous selection, and
     * getIsSelected and setIsSelected read and replace this same field.
     */
    public static HashMap<Integer, Boolean> isSelected;

    public CuxiaoNearybyAdapter(TvGreentreeHotelMapActivity activity, Handler handler, ArrayList<String> list) {
        super();
        this.activity = activity;
        lin = LayoutInflater.from(activity);
        this.handler = handler;
        this.list = list;
        isSelected = new HashMap<Integer, Boolean>();
        initData();
    }

    /**
     * Only indexes below the list size at construction get entries. Binding any other position
     * unboxes a missing value and throws NullPointerException.
     */
    private void initData() {
        for (int i = 0; i < list.size(); i++) {
            isSelected.put(i, false);
        }
    }


    /**
     * Hands out the map itself, so callers see later changes and can modify it.
     */
    public Map<Integer, Boolean> getChecked() {
        return isSelected;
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

    ViewHolder holder;

    @Override
    public View getView(final int position, View convertView, ViewGroup paramViewGroup) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = lin.inflate(R.layout.greensalesitem, null);
            holder.namestr = (TextView) convertView.findViewById(R.id.namestr);
            holder.checkbtn = (CheckBox) convertView.findViewById(R.id.checkbtn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.namestr.setText(list.get(position));
        holder.checkbtn.setTag(position);
        // Clearing the listener before setChecked keeps the restored state of a reused view from
        // triggering the handler meant for the row it showed earlier.
        holder.checkbtn.setOnCheckedChangeListener(null);
        holder.checkbtn.setChecked(isSelected.get(position));
        holder.checkbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Reads the index from the tag set in this bind, which equals position.
                int postion = (Integer) buttonView.getTag();
                isSelected.put(postion, isChecked);
                // Code 14 with the position as obj tells the handler which row changed.
                handler.sendMessage(handler.obtainMessage(14, position));
                CuxiaoNearybyAdapter.this.notifyDataSetChanged();
            }
        });

        if(isSelected.get(position)){
            holder.namestr.setTextColor(activity.getResources().getColor(R.color.green_new));
        }
        else{
            holder.namestr.setTextColor(activity.getResources().getColor(R.color.gray_word));
        }
        return convertView;
    }

    class ViewHolder {
        TextView namestr;
        public CheckBox checkbtn;
    }


    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }


    /**
     * A map set here is read on the next bind. Any displayed index it lacks throws
     * NullPointerException when unboxed.
     */
    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        CuxiaoNearybyAdapter.isSelected = isSelected;
    }

}
