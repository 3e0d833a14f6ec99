/*
 * Backs a ListView of hot topics from the list passed to setList, using a view holder kept in each
 * row's tag so a recycled row skips the findViewById lookups. Each row shows the topic name
 * wrapped in #, its like count followed by "参与", a 1-based rank and an image loaded with Glide.
 * getCount requires setList to have been called with a non-null list.
 */
package com.lansanex.android.activity.friends.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lansanex.android.R;
import com.lansanex.android.activity.friends.FirendCircleTopicActivity;
import com.lansanex.android.activity.friends.bean.FirendCircleTopicBean;

import java.util.ArrayList;

public class FriendCircleTopicAdapter extends BaseAdapter {
    private ArrayList<FirendCircleTopicBean.HotTOpicBean> topiclist;
    /**
     * Reassigned on every getView call to the holder of the row being filled; it keeps no state
     * between rows.
     */
    private ItemHolder item;
    private FirendCircleTopicActivity activity;

    public FriendCircleTopicAdapter(FirendCircleTopicActivity messageListActivity) {
        this.activity = messageListActivity;
    }

    public void setList(ArrayList<FirendCircleTopicBean.HotTOpicBean> list) {
        this.topiclist = list;
    }

    @Override
    public int getCount() {
        return topiclist.size();
    }

    @Override
    public Object getItem(int i) {
        return topiclist.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            // Inflated without a parent, so the layout's root layout params are not applied from a
            // ListView parent.
            convertView = activity.getLayoutInflater().inflate(R.layout.hotfirendtopicitem, null);
            item = new ItemHolder();
            item.topicname = (TextView) convertView.findViewById(R.id.topicname);
            item.topicnum = (TextView) convertView.findViewById(R.id.topicnum);
            item.range = (TextView) convertView.findViewById(R.id.range);
            item.headimglay = (RelativeLayout) convertView.findViewById(R.id.headimglay);
            item.headimg = (ImageView) convertView.findViewById(R.id.headimg);
            // The holder stored here is read back when the ListView passes this view in again as
            // convertView.
            convertView.setTag(item);
        } else {
            item = (ItemHolder) convertView.getTag();
        }
        item.topicname.setText("#"+topiclist.get(position).getTopicName()+"#");
        item.topicnum.setText(topiclist.get(position).getLikeCount() + "参与");
        // Rank is the 1-based position, so the first topic shows 1 and the tenth shows 10.
        item.range.setText((position + 1) + "");
        Glide.with(activity).load(topiclist.get(position).getImgPath()).into(item.headimg);
        return convertView;
    }

    /**
     * Caches one row's views; headimglay is looked up but not written in getView.
     */
    class ItemHolder {
        public TextView topicname, topicnum, range;
        public RelativeLayout headimglay;
        public ImageView headimg;
    }
}
