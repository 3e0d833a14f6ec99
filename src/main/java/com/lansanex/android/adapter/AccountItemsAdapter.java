/*
 * Binds account entries to rows of date, description and money, reusing rows through a ViewHolder
 * in each row's tag. The data arrives through setList, which must be called before the adapter is
 * used, because getCount reads the list directly.
 */
package com.lansanex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.bean.OrderAccountingInforBean;

import java.util.ArrayList;
import java.util.List;

public class AccountItemsAdapter extends BaseAdapter {

    ViewHolder holder;
    private ArrayList<OrderAccountingInforBean.Numbers> list;
    private LayoutInflater lin;
    private Context context;
    /**
     * The list is not set here; it stays null until setList is called.
     */
    public AccountItemsAdapter(Context context) {
        this.context=context;
        lin = LayoutInflater.from(context);
    }
    public void setList(List<OrderAccountingInforBean.Numbers> listaccount) {
        // The cast requires the caller to pass an ArrayList, since any other List type throws
        // ClassCastException. The reference itself is stored.
        list= (ArrayList<OrderAccountingInforBean.Numbers>) listaccount;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = lin.inflate(R.layout.accountinfoitem, null);
            holder.datetxt = (TextView)convertView.findViewById(R.id.datetxt);
            holder.type = (TextView)convertView.findViewById(R.id.type);
            holder.money = (TextView)convertView.findViewById(R.id.money);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        // The date column shows only the text before the first "T" of the entry's timestamp.
        String[] time = list.get(position).get_AcctD().split("T");
        holder.datetxt.setText(time[0]);
        holder.type.setText(list.get(position).get_Description());
        holder.money.setText(list.get(position).getMoney());

        return convertView;
    }
    class ViewHolder {
        private TextView datetxt;
        private TextView type;
        private TextView money;
    }
}
