/*
 * Shows bank cards in a list: each row holds the decrypted bank name and a masked card number,
 * with its views cached in a ViewHolder kept as the row tag. setAllList must be called with a
 * non-null array before the list is shown, since getCount reads its length.
 */
package com.lansanex.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.bean.UnionCardBean;
import com.lansanex.android.common.DesEncrypt;

import java.io.IOException;

public class UnionCardAdapter extends BaseAdapter {
    private ViewHolder holder;
    private Context context;
    private UnionCardBean.ResponseData[] allList;

    public UnionCardAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return allList.length;
    }

    @Override
    public Object getItem(int position) {
        return allList[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.item_unioncard, null);
            holder = new ViewHolder();
            holder.unioncardname = (TextView) convertView.findViewById(R.id.unioncardname);
            holder.unioncardnum = (TextView) convertView.findViewById(R.id.unioncardnum);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        try {
            holder.unioncardname.setText(DesEncrypt.decrypt(allList[position].getBankName()));
            // For a 16-character number such as 1234567890123456, substring(4, 12) is 56789012, so
            // the result is 1234*****3456. replace swaps every occurrence of that middle run. A
            // value shorter than eight characters makes substring throw; the catch logs it, and
            // the row keeps its earlier text.
            String tempcardno = DesEncrypt.decrypt(allList[position].getBankCardNo());
            // mask the card number, keeping the first and last four digits
            tempcardno = tempcardno.replace(tempcardno.substring(4, tempcardno.length() - 4), "*****");
            holder.unioncardnum.setText(tempcardno);

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    class ViewHolder {
        public TextView unioncardname, unioncardnum;
    }

    public void setAllList(UnionCardBean.ResponseData[] allList) {
        this.allList = allList;
    }
}
