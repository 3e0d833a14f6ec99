package com.lansanex.android.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lansanex.android.R;
import com.lansanex.android.activity.MessageListActivity;
import com.lansanex.android.bean.MessageHotItemBean;

import java.util.ArrayList;

/**
 * List adapter for activity messages. A red dot marks unread items.
 */
public class MessageAadapter extends BaseAdapter {
    private MessageListActivity activity;

    public MessageAadapter(MessageListActivity messageListActivity) {
        this.activity = messageListActivity;
    }

    /**
     * Starts empty so getCount works before setList. Passing null to setList would make it throw.
     */
    private ArrayList<MessageHotItemBean.ResponseData.Items> list = new ArrayList<MessageHotItemBean.ResponseData.Items>();
    private ItemHolder item;

    /**
     * Replaces the reference without calling notifyDataSetChanged, so the caller must trigger the
     * refresh.
     */
    public void setList(ArrayList<MessageHotItemBean.ResponseData.Items> list) {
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
            convertView = activity.getLayoutInflater().inflate(R.layout.messageitemt, null);
            item = new ItemHolder();
            item.msgimage = (ImageView) convertView.findViewById(R.id.msgimage);
            item.title = (TextView) convertView.findViewById(R.id.title);
            item.date = (TextView) convertView.findViewById(R.id.date);

            item.redpoint = (ImageView) convertView.findViewById(R.id.redpoint);

            convertView.setTag(item);
        } else {
            item = (ItemHolder) convertView.getTag();
        }

        // IsRead values other than "0" or "1" leave the red dot as the recycled view had it.
        if ("0".equals(list.get(position).getIsRead())) {

            item.redpoint.setVisibility(View.VISIBLE);
        } else if ("1".equals(list.get(position).getIsRead())) {

            item.redpoint.setVisibility(View.GONE);
        }

        String imgurl = list.get(position).getPictureUrl();
        // With an empty or null URL nothing is loaded, so a recycled row keeps the previous row's
        // image.
        if (!"".equals(imgurl) && imgurl != null) {

            Picasso.with(activity).load(imgurl).placeholder(R.drawable.list_bg_200).into(item.msgimage);
        }

        item.title.setText(list.get(position).getActivityTitle());
        item.date.setText(list.get(position).getCreateTime());
        return convertView;
    }

    class ItemHolder {
        public ImageView msgimage;
        public TextView title;
        public TextView date;
        public ImageView redpoint;
    }
}
