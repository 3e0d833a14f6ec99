/*
 * Shows hot topics in a RecyclerView, one row per topic bean in the list given to setTopiclist.
 * Each row shows the name wrapped in #, the like count followed by "参与" and an image loaded with
 * Glide, and hides the rank view. A tap on the row passes its position back to
 * FirendCircleTopicActivity.tosquaredetail, which resolves the topic itself.
 */
package com.lansanex.android.activity.friends.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lansanex.android.R;
import com.lansanex.android.activity.friends.FirendCircleTopicActivity;
import com.lansanex.android.activity.friends.bean.FirendCircleTopicBean;

import java.util.ArrayList;

public class FriendCircleSquareTopicAdapter extends RecyclerView.Adapter<FriendCircleSquareTopicAdapter.ViewHolde> {
    private FirendCircleTopicActivity activity;
    private ArrayList<FirendCircleTopicBean.HotTOpicBean> topiclist;


    public FriendCircleSquareTopicAdapter(FirendCircleTopicActivity context) {
        this.activity = context;
    }

    /**
     * Stores the reference only; the RecyclerView shows new data once the adapter is notified, and
     * getItemCount needs this set to a non-null list first.
     */
    public void setTopiclist(ArrayList<FirendCircleTopicBean.HotTOpicBean> topiclist) {
        this.topiclist = topiclist;
    }

    @Override
    public ViewHolde onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(activity).inflate(R.layout.mhotfirendtopicitem, parent, false);
        return new ViewHolde(item);
    }

    @Override
    public void onBindViewHolder(final ViewHolde holder, final int position) {
        holder.topicname.setText("#"+topiclist.get(position).getTopicName()+"#");
        holder.topicnum.setText(topiclist.get(position).getLikeCount() + "参与");
        // Rank numbers are not shown in this layout, unlike the list-based topic adapter.
        holder.range.setVisibility(View.GONE);
        Glide.with(activity).load(topiclist.get(position).getImgPath()).into(holder.headimg);

        holder.alllay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The captured position is the one at bind time, so the activity must look it up
                // in the same list this adapter holds.
                activity.tosquaredetail(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Throws NullPointerException if setTopiclist has not been called.
        return topiclist.size();
    }

    /**
     * Caches the row's views from mhotfirendtopicitem; alllay is the whole-row tap target.
     */
    static class ViewHolde extends RecyclerView.ViewHolder {
        private TextView topicname, topicnum, range;
        private RelativeLayout headimglay;
        private ImageView headimg;
        private LinearLayout alllay;

        public ViewHolde(View itemView) {
            super(itemView);
            topicname = (TextView) itemView.findViewById(R.id.topicname);
            topicnum = (TextView) itemView.findViewById(R.id.topicnum);
            range = (TextView) itemView.findViewById(R.id.range);
            headimglay = (RelativeLayout) itemView.findViewById(R.id.headimglay);
            headimg = (ImageView) itemView.findViewById(R.id.headimg);
            alllay = (LinearLayout) itemView.findViewById(R.id.alllay);
        }
    }
}
