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
import com.lansanex.android.activity.BoardroomHotelListActivity;
import com.lansanex.android.common.GreenSearchyUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * List adapter for single-choice business-area rows; the selection lives in
 * GreenSearchyUtil.choseshopcenter, so it is shared with any other reader of that field.
 */
public class ShopCenterAdapterBoard extends BaseAdapter {

    class ViewHolder {
        TextView namestr;
        RadioButton radiobtn;
    }

    private LayoutInflater lin;
    private List<String> list;
    private Activity activity;
    /**
     * Keyed by position as a string; entries are only ever set to false or to the chosen row's
     * state.
     */
    private HashMap<String, Boolean> states = new HashMap<String, Boolean>();
    ViewHolder holder;
    private Handler handler;

    public ShopCenterAdapterBoard(BoardroomHotelListActivity activity, Handler handler) {
        this.activity = activity;
        this.lin = LayoutInflater.from(activity);
        this.handler = handler;
    }

    /**
     * getCount and getView dereference the list, so this must be called before the adapter is
     * attached.
     */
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
        // Looked up on every bind, not only on inflate, so a recycled row always gets the radio
        // button that belongs to it.
        final RadioButton radio = (RadioButton) convertView
                .findViewById(R.id.radiobtn);
        holder.radiobtn = radio;
        String namestr = list.get(position);
        holder.namestr.setText((namestr != null ? namestr : ""));
        // The listener captures this binding's position; rebinding replaces it, so a recycled row
        // never reports an old position.
        holder.radiobtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clears every known row first so at most one entry stays true after the click.
                Iterator<String> it = states.keySet().iterator();
                while (it.hasNext()) {
                    states.put(it.next(), false);
                }
                states.put(String.valueOf(position), radio.isChecked());

                GreenSearchyUtil.choseshopcenter = position;

                // Message what=16 carries the clicked position as obj for the owning handler.
                ShopCenterAdapterBoard.this.handler.sendMessage(ShopCenterAdapterBoard.this.handler.obtainMessage(16, position));

                // Redraw so other rows pick up the new choseshopcenter and lose their check.
                notifyDataSetChanged();
            }
        });
        boolean res = false;
        // 100 is treated as "nothing chosen": every row shows unchecked and its state is forced
        // false when absent or false.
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
