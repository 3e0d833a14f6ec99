/*
 * Shows money records as rows of four text fields: amount, date, type and order id from each
 * MoneyBean.Items. setAllList must be called before the adapter is attached. allList starts null
 * and getCount calls size on it.
 */
package com.lansanex.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.bean.MoneyBean;

import java.util.ArrayList;

public class MoneyAdapter extends BaseAdapter{
    private Context context;
    /**
     * The context must be an Activity, because getView casts it to get the layout inflater.
     */
    public MoneyAdapter( Context context){
        this.context=context;
    }
    private ArrayList<MoneyBean.Items> allList;
    private ViewHolder holder;
    /**
     * Holds the last bound record and is reassigned on every getView call.
     */
    private MoneyBean.Items items;
    @Override
    public int getCount() {
        return allList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A row is inflated once and its four text views are cached in the tag. Recycled rows read
        // them back instead of looking them up again.
        if(view==null){
            view=((Activity)context).getLayoutInflater().inflate(R.layout.item_money, null);
            holder=new ViewHolder();
            holder.item_green_one=(TextView)view.findViewById(R.id.item_green_one);
            holder.item_green_two=(TextView)view.findViewById(R.id.item_green_two);
            holder.item_green_three=(TextView)view.findViewById(R.id.item_green_three);
            holder.item_green_four=(TextView)view.findViewById(R.id.item_green_four);
            view.setTag(holder);
        }else{
            holder=(ViewHolder)view.getTag();
        }
        // All four fields are set on every bind, so a recycled row shows only the current record.
        items=allList.get(i);
        holder.item_green_one.setText(items.getMoneynum());
        holder.item_green_two.setText(items.getGetmoneydate());
        holder.item_green_three.setText(items.getType());
        holder.item_green_four.setText(items.getOrderId());
        return view;
    }
    /**
     * Stores the given list without copying it, so getCount and getView read its current contents.
     */
    public void setAllList(ArrayList<MoneyBean.Items> allList){
        this.allList=allList;
    }
    class ViewHolder{
        public TextView item_green_one;
        public TextView item_green_two;
        public TextView item_green_three;
        public TextView item_green_four;
    }
}
