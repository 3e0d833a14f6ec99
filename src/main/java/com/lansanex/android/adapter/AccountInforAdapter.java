/*
 * Binds accounting items to rows showing the hotel name, the guest's first name, the room number
 * and the check-in and check-out dates. The hotel name is one string given to the constructor and
 * is decrypted with DesEncrypt.decrypt each time a row is bound. Each date is the part of its
 * timestamp before the first "T".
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
import com.lansanex.android.common.DesEncrypt;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AccountInforAdapter  extends BaseAdapter{
    ViewHolder holder;
    private List<OrderAccountingInforBean.Items> list;
    private Context context;
    /**
     * Held in its encoded form; it is decoded again on every getView call.
     */
    private String hotelName;
    private LayoutInflater lin;
    public AccountInforAdapter(Context context, ArrayList<OrderAccountingInforBean.Items> list, String hotelName) {
        this.context = context;
        this.list = list;
        lin = LayoutInflater.from(context);
        this.hotelName = hotelName;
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
        if(convertView==null){
           holder = new ViewHolder();
            convertView = lin.inflate(R.layout.accountinfo,null);
            holder.hotel_name = (TextView)convertView.findViewById(R.id.hotel_name);
            holder.name = (TextView)convertView.findViewById(R.id.name);
            holder.roomnum = (TextView)convertView.findViewById(R.id.roomnum);
            holder.checkintime = (TextView)convertView.findViewById(R.id.checkintime);
            holder.checouttime = (TextView)convertView.findViewById(R.id.checouttime);
            convertView.setTag(holder);
        }else{
           holder = (ViewHolder)convertView.getTag();
        }
            try {
                // If decryption throws, the stack trace is printed and the row keeps its existing
                // text: the layout default for a new row, or the previous name for a recycled one.
                holder.hotel_name.setText(DesEncrypt.decrypt(hotelName));
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            holder.name.setText(list.get(position).get_FirstName());
            holder.roomnum.setText(list.get(position).get_RoomNo());
            // split("T") keeps the part before the first T, so "dateTtime" becomes "date"; a value
            // with no T is shown whole.
            String[] chint = list.get(position).get_CKITm().split("T");
            String[] chont = list.get(position).get_CKOTm().split("T");
            holder.checkintime.setText(chint[0]);
            holder.checouttime.setText(chont[0]);
        return convertView;
    }
    class ViewHolder{
        TextView hotel_name;
        TextView name;
        TextView roomnum;
        TextView checkintime;
        TextView checouttime;
    }
}
