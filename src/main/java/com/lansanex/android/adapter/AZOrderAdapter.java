/*
 * Binds a list of city items to single-text rows, reusing inflated rows through a ViewHolder in
 * each row's tag. Names that Utils.isAZ accepts get a bg_gray background with black text. Every
 * other name gets a white background with pcwordcol text.
 */
package com.lansanex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.bean.CityListBean;
import com.lansanex.android.common.Utils;

import java.util.ArrayList;

public class AZOrderAdapter extends BaseAdapter{
    ViewHolder holder;
    /**
     * The list is kept as passed in and indexed directly by getView and getItem.
     */
    private ArrayList<CityListBean.Items> array;
    private LayoutInflater lin;
    private Context context;
    public AZOrderAdapter(Context context, ArrayList<CityListBean.Items> array) {
        lin = LayoutInflater.from(context);
        this.array = array;
        this.context = context;
    }
    @Override
    public int getCount() {
        return array.size();
    }

    @Override
    public Object getItem(int position) {
        return array.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so the root layout params in citylist_hgh_item are not
            // applied.
            convertView = lin.inflate(R.layout.citylist_hgh_item, null);
            holder.cityname_item = (TextView)convertView.findViewById(R.id.cityname_item);
            holder.cityname_ly = (LinearLayout)convertView.findViewById(R.id.cityname_ly);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        // Both branches set the background and the text colour, so a recycled row never keeps the
        // styling of the item it showed before.
        if(Utils.isAZ(array.get(position).getCityName())){
            holder.cityname_ly.setBackgroundResource(R.color.bg_gray);
            holder.cityname_item.setTextColor(context.getResources().getColor(R.color.black));
        }else{
            holder.cityname_ly.setBackgroundResource(R.color.white);
            holder.cityname_item.setTextColor(context.getResources().getColor(R.color.pcwordcol));
        }
        holder.cityname_item.setText(array.get(position).getCityName());
        return convertView;
    }
    class ViewHolder{
        TextView cityname_item;
        LinearLayout cityname_ly;
    }
}
