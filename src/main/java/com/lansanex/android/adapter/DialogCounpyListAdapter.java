/*
 * Lists coupon entries for ToChoseCounpyActivity. Each row shows the amount, an expiry line, extra
 * text and a divider image. An entry whose id is the string "0" is drawn as a plain row: its
 * amount text is shown as it is, and the expiry, extra text and divider are hidden.
 */
package com.lansanex.android.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.activity.ToChoseCounpyActivity;
import com.lansanex.android.bean.CounpyCanUseBean;

import java.util.List;

public class DialogCounpyListAdapter extends BaseAdapter {

    private Activity activity;
    private List<CounpyCanUseBean.couponsList> list;
    /**
     * Holds the row bound last; every getView call reassigns it.
     */
    ViewHolder holder;

    public DialogCounpyListAdapter(ToChoseCounpyActivity toChoseCounpyActivity,  List<CounpyCanUseBean.couponsList> updatelistall) {

        activity=toChoseCounpyActivity;
        list=updatelistall;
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
    public View getView(int position, View convertView, ViewGroup paramViewGroup) {

        if(convertView==null){
            holder=new ViewHolder();
            convertView = activity.getLayoutInflater().inflate(R.layout.dialogcounpyitem, null);
            holder.counpy = (TextView) convertView.findViewById(R.id.dialogtxtitem);
            holder.dateitem=(TextView) convertView.findViewById(R.id.datetxtitem);
            holder.counpytxt= (TextView) convertView.findViewById(R.id.counpytxt);
            holder.xuline=(ImageView) convertView.findViewById(R.id.xuline);
            convertView.setTag(holder);
        }
        else{
            holder= (ViewHolder) convertView.getTag();
        }

        // Example: an entry with id "12" and amount "20" reads "20元代金券" and shows its expiry line.
        // An entry with id "0" shows only its raw amount text. A null id counts as not "0".
        if(!"0".equals(list.get(position).getId())){
            holder.counpy.setText(list.get(position).getAmount()+"元代金券");
            holder.counpytxt.setVisibility(View.VISIBLE);
            holder.dateitem.setVisibility(View.VISIBLE);
            holder.xuline.setVisibility(View.VISIBLE);
        }
        else{
            holder.counpy.setText(list.get(position).getAmount());
            holder.counpytxt.setVisibility(View.GONE);
            holder.dateitem.setVisibility(View.GONE);
            holder.xuline.setVisibility(View.GONE);
        }

        // The expiry text is set on every row, including rows where it was just hidden. A recycled
        // view therefore carries the right date when it becomes visible again.
        holder.dateitem.setText("有效期至"+list.get(position).getEndDate());
        return convertView;
    }
    class ViewHolder {
        TextView counpy;
        TextView dateitem;
        TextView counpytxt;
        ImageView xuline;
    }
}
