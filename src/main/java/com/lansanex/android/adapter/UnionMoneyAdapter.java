/*
 * Lists money records: each row shows the decrypted getMoneynum, getGetmoneydate, getType and
 * getOrderId values of one UnionMoneyBean.Items, in views cached through a ViewHolder kept as the
 * row tag. setAllList must supply a non-null list before display, because getCount reads its size.
 */
package com.lansanex.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.bean.UnionMoneyBean;
import com.lansanex.android.common.DesEncrypt;

import java.io.IOException;
import java.util.ArrayList;

public class UnionMoneyAdapter extends BaseAdapter {
    private ViewHolder holder;
    private Context context;
    private ArrayList<UnionMoneyBean.Items> allList;
    /**
     * Holds the entry for the row being bound; it is reassigned on each getView call.
     */
    private UnionMoneyBean.Items items;

    public UnionMoneyAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return allList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = ((Activity) context).getLayoutInflater()
                    .inflate(R.layout.item_money, null);
            holder = new ViewHolder();
            holder.item_green_one = (TextView) convertView.findViewById(R.id.item_green_one);
            holder.item_green_two = (TextView) convertView.findViewById(R.id.item_green_two);
            holder.item_green_three = (TextView) convertView.findViewById(R.id.item_green_three);
            holder.item_green_four = (TextView) convertView.findViewById(R.id.item_green_four);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        items = allList.get(position);
        // The four fields are set in order. If one fails to decode, the earlier views already hold
        // new text while the later ones keep whatever the recycled row showed, and the exception
        // is only logged.
        try {
            holder.item_green_one.setText(DesEncrypt.decrypt(items.getMoneynum()));
            holder.item_green_two.setText(DesEncrypt.decrypt(items.getGetmoneydate()));
            holder.item_green_three.setText(DesEncrypt.decrypt(items.getType()));
            holder.item_green_four.setText(DesEncrypt.decrypt(items.getOrderId()));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    class ViewHolder {
        public TextView item_green_one, item_green_two, item_green_three, item_green_four;
    }

    /**
     * Replaces the list reference only; a visible list redraws after notifyDataSetChanged is
     * called.
     */
    public void setAllList(ArrayList<UnionMoneyBean.Items> allList) {
        this.allList = allList;
    }
}
