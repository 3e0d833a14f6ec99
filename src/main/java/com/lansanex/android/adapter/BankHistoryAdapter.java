/*
 * Binds withdrawal bank history items to rows showing a combined bank label and the account
 * number. The list is supplied through setList before the adapter is used. The constructor takes
 * the activity only as the context for the inflater.
 */
package com.lansanex.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.activity.WithdrawBankHistoryActivity;
import com.lansanex.android.bean.WithdrawBankHistoryBean;

import java.util.ArrayList;

public class BankHistoryAdapter extends BaseAdapter {
    ViewHolder holder;
    private ArrayList<WithdrawBankHistoryBean.Item> list;
    private LayoutInflater lin;
    private WithdrawBankHistoryActivity context;
    /**
     * The list is left null here, so getCount needs setList to have been called first.
     */
    public BankHistoryAdapter(WithdrawBankHistoryActivity context) {
        this.context=context;
        lin = LayoutInflater.from(context);
    }

    public void setList(ArrayList<WithdrawBankHistoryBean.Item> list) {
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
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = lin.inflate(R.layout.bankhistoryitem, null);
            holder.banfullname = (TextView)convertView.findViewById(R.id.banfullname);
            holder.adress = (TextView)convertView.findViewById(R.id.adress);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        // The label is the local text followed directly by the bank name with no separator, so "X"
        // and "Y" become "XY".
        holder.banfullname.setText(list.get(position).getLocal()+list.get(position).getBankname());
        // The view named adress receives the bank account text.
        holder.adress.setText(list.get(position).getBankAccount());
        return convertView;
    }

    class ViewHolder {
        TextView banfullname;
        TextView adress;
    }
}
