/*
 * Binds fee records to rows of fee type and balance amount. Both texts turn green for zero or
 * positive amounts and red for negative ones. Each new row saves its layout's own text colours in
 * its holder, so a recycled row can restore them when the amount is empty.
 */
package com.lansanex.android.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.bean.RetreatRoomBean;

import java.util.ArrayList;

public class AccountGiveAwayApater extends BaseAdapter{

    ViewHolder holder;
    private LayoutInflater lin;
    private ArrayList<RetreatRoomBean.ResponseData> list;
    private Context context;
    public AccountGiveAwayApater(Context context,ArrayList<RetreatRoomBean.ResponseData> list) {
        this.context=context;
        this.list= list;
        lin = LayoutInflater.from(context);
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
            convertView = lin.inflate(R.layout.accountgavewayitem, null);
            holder.feetype = (TextView)convertView.findViewById(R.id.feetype);
            holder.feeprice = (TextView)convertView.findViewById(R.id.feeprice);
            // Captured before any colour change, so these are the layout's original colours, used
            // by the empty-amount branch.
            holder.feetypeColors = holder.feetype.getTextColors();
            holder.feepriceColors = holder.feeprice.getTextColors();
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        final String amount = list.get(position).getBalanceAmount();
        holder.feetype.setText(list.get(position).getFeeTypeDes());
        // An empty amount clears the price text and restores the default colours.
        if(!"".equals(amount)){
            // A non-empty amount must be numeric text; for example "-12.5" parses to -12.5 and
            // takes the red branch.
            float amountf = Float.parseFloat(amount);
            if(amountf>=0){
                // Float concatenation uses Float.toString, so an amount of "30" is shown as
                // "¥30.0".
                holder.feeprice.setText("¥"+amountf);
                holder.feetype.setTextColor(context.getResources().getColor(R.color.green_new));
                holder.feeprice.setTextColor(context.getResources().getColor(R.color.green_new));
            }else{
                // The minus sign goes before the currency symbol and Math.abs drops it from the
                // number, so -12.5 is shown as "-¥12.5".
                holder.feeprice.setText("-¥"+Math.abs(amountf));
                holder.feetype.setTextColor(context.getResources().getColor(R.color.red));
                holder.feeprice.setTextColor(context.getResources().getColor(R.color.red));
            }
        }else{
            holder.feeprice.setText("");
            holder.feetype.setTextColor(holder.feetypeColors);
            holder.feeprice.setTextColor(holder.feepriceColors);
        }

        return convertView;
    }
    class ViewHolder {
        TextView feetype;
        TextView feeprice;
        ColorStateList feetypeColors;
        ColorStateList feepriceColors;

    }
}
