/*
 * Lists system messages for MessageListActivity. Each row shows a picture, a title, a creation
 * time and a red dot marking unread items. Data arrives through setList, which swaps the list
 * reference. The list starts empty, so getCount returns 0 until setList is called.
 */
package com.lansanex.android.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lansanex.android.R;
import com.lansanex.android.activity.MessageListActivity;
import com.lansanex.android.bean.MessageItemBean;

import java.util.ArrayList;

public class MessageSysAadapter extends BaseAdapter {
    private MessageListActivity activity;

    public MessageSysAadapter(MessageListActivity messageListActivity) {
        this.activity = messageListActivity;
    }

    private ArrayList<MessageItemBean.ResponseData.Items> list = new ArrayList<MessageItemBean.ResponseData.Items>();
    /**
     * Reassigned on every getView call, so it refers to the row currently being bound.
     */
    private ItemHolder item;

    /**
     * The argument replaces the list as is. A null argument would make getCount throw on its next
     * call.
     */
    public void setList(ArrayList<MessageItemBean.ResponseData.Items> list) {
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
            // Inflation uses the activity's own LayoutInflater, so no separate one is stored.
            convertView = activity.getLayoutInflater().inflate(R.layout.messageitemt, null);
            item = new ItemHolder();
            item.msgimage = (ImageView) convertView.findViewById(R.id.msgimage);
            item.redpoint = (ImageView) convertView.findViewById(R.id.redpoint);
            item.title = (TextView) convertView.findViewById(R.id.title);
            item.date = (TextView) convertView.findViewById(R.id.date);

            convertView.setTag(item);
        } else {
            item = (ItemHolder) convertView.getTag();
        }

        String imgurl = list.get(position).getPictureUrl();
        // The picture is loaded only for a non-null, non-empty URL, with list_bg_200 shown while
        // it loads. Otherwise the image view is not touched.
        if (!"".equals(imgurl) && imgurl != null) {

            Picasso.with(activity).load(imgurl).placeholder(R.drawable.list_bg_200).into(item.msgimage);
        }

        item.title.setText(list.get(position).getInformationTitle());
        item.date.setText(list.get(position).getCreateTime());

        // IsRead "0" shows the red dot and "1" hides it. Any other value leaves the dot's
        // visibility as the recycled row had it.
        if ("0".equals(list.get(position).getIsRead())) {

            item.redpoint.setVisibility(View.VISIBLE);
        } else if ("1".equals(list.get(position).getIsRead())) {

            item.redpoint.setVisibility(View.GONE);
        }

        return convertView;
    }

    class ItemHolder {
        public ImageView msgimage;
        public ImageView redpoint;
        public TextView title;
        public TextView date;
    }
}
