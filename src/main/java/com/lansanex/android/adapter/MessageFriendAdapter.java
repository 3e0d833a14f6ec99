/*
 * Binds friend-circle notifications into list rows. Each row shows an avatar, a nickname, a
 * creation time, an attached image, and either a like icon or the reply text depending on the item
 * type. Picasso loads both images. When a URL is missing, the pending request for that view is
 * cancelled and a fallback is set, so a recycled row cannot later receive an image started for an
 * earlier item.
 */
package com.lansanex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lansanex.android.R;
import com.lansanex.android.bean.MessageFriendBean;
import com.lansanex.android.view.CircleImageView;

import java.util.ArrayList;

public class MessageFriendAdapter extends BaseAdapter {

    private Context context;
    /**
     * Reassigned on every getView call, so it refers to the row currently being bound.
     */
    ViewHolder holder;
    private LayoutInflater lin;
    private ArrayList<MessageFriendBean.ResponseData> list;
    private boolean editstate;

    /**
     * The list must be non-null and is kept as given, so later changes to it show up in getCount
     * and getView.
     */
    public MessageFriendAdapter(Context context, ArrayList<MessageFriendBean.ResponseData> list) {
        this.list = list;
        this.lin = LayoutInflater.from(context);
        this.context = context;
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
        // A row is inflated and its child views are looked up only once. Recycled rows reuse the
        // ViewHolder from the tag, so every view below is set on each bind.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = lin.inflate(R.layout.messagefrienditem, null);

            holder.mFrienduserimage = (CircleImageView) convertView.findViewById(R.id.frienduserimage);
            holder.mFriendusername = (TextView) convertView.findViewById(R.id.friendusername);
            holder.mFriendzan = (ImageView) convertView.findViewById(R.id.friendzan);
            holder.mFriendcontent = (TextView) convertView.findViewById(R.id.friendcontent);
            holder.mFriendcreattime = (TextView) convertView.findViewById(R.id.friendcreattime);
            holder.mFriendimage = (ImageView) convertView.findViewById(R.id.friendimage);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The avatar is only loaded when there is a user with a non-empty header URL. Otherwise the
        // default avatar is shown.
        if (list.get(position).getUser() != null && list.get(position).getUser().getHeaderImgUrl() != null
                && list.get(position).getUser().getHeaderImgUrl().length() > 0) {
            // The error drawable user also replaces the avatar if the download fails.
            Picasso.with(context)
                    .load(list.get(position).getUser().getHeaderImgUrl())
                    .error(R.drawable.user)
                    .into(holder.mFrienduserimage);
        } else {
            // Cancelling first stops an earlier load for this recycled view from overwriting the
            // default avatar.
            Picasso.with(context).cancelRequest(holder.mFrienduserimage);
            holder.mFrienduserimage.setImageResource(R.drawable.user);
        }


        // Same for the attached image: with no URL the ImageView is cleared.
        if (list.get(position).getUrl() != null && list.get(position).getUrl().length() > 0) {
            Picasso.with(context)
                    .load(list.get(position).getUrl())
                    .error(R.drawable.user)
                    .into(holder.mFriendimage);
        } else {
            Picasso.with(context).cancelRequest(holder.mFriendimage);
            // Setting null clears any picture left over from the previous item in this row.
            holder.mFriendimage.setImageDrawable(null);
        }

        // 1：点赞，其他：朋友圈的回复
        if ("1".equals(list.get(position).getType())) {
            holder.mFriendzan.setVisibility(View.VISIBLE);
            holder.mFriendcontent.setVisibility(View.GONE);
        } else {
            holder.mFriendzan.setVisibility(View.GONE);
            holder.mFriendcontent.setVisibility(View.VISIBLE);
            holder.mFriendcontent.setText(list.get(position).getContent());
        }

        // With no user, the name is set to empty so a recycled row does not keep the previous
        // nickname.
        if (list.get(position).getUser() != null) {
            holder.mFriendusername.setText(list.get(position).getUser().getNickname());
        } else {
            holder.mFriendusername.setText("");
        }
        holder.mFriendcreattime.setText(list.get(position).getCreateTime());
        return convertView;
    }


    class ViewHolder {
        private CircleImageView mFrienduserimage;
        private TextView mFriendusername;
        private ImageView mFriendzan;
        private TextView mFriendcontent;
        private TextView mFriendcreattime;
        private ImageView mFriendimage;
    }
}
