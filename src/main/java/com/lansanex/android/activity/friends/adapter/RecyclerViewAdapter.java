/*
 * Binds a list of CircleItem posts into the rows of a RecyclerView owned by
 * FriendCircleTopicListActivity, filling in each row's avatar, name, times, photo grid, hotel
 * location, text, likes and comments. The list given to setDataList is read directly by
 * getItemCount and every bind, so it must be set before the RecyclerView asks for rows. Each bind
 * attaches new listeners that capture the row's position and item. Like taps go back through the
 * activity's handleFavort, and comment replies and deletion go through the presenter field, which
 * are skipped while it is null. Avatar, location, photo and row taps start other activities.
 */
package com.lansanex.android.activity.friends.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lansanex.android.R;
import com.lansanex.android.activity.HotelDetailsActivity;
import com.lansanex.android.activity.friends.FriendCircleTopicListActivity;
import com.lansanex.android.activity.friends.FriendDeailsActivity;
import com.lansanex.android.activity.friends.ImagePagerActivity;
import com.lansanex.android.activity.friends.OtherPersonDetailsActivity;
import com.lansanex.android.activity.friends.PersonalDetailsActivity;
import com.lansanex.android.activity.friends.bean.CircleItem;
import com.lansanex.android.activity.friends.bean.CommentConfig;
import com.lansanex.android.activity.friends.bean.CommentItem;
import com.lansanex.android.activity.friends.bean.FavortItem;
import com.lansanex.android.activity.friends.bean.PhotoInfo;
import com.lansanex.android.activity.friends.presenter.CirclePresenter;
import com.lansanex.android.activity.friends.utils.GlideCircleTransform;
import com.lansanex.android.activity.friends.utils.UrlUtils;
import com.lansanex.android.activity.friends.widgets.CommentListView;
import com.lansanex.android.activity.friends.widgets.ExpandTextView;
import com.lansanex.android.activity.friends.widgets.MultiImageView;
import com.lansanex.android.activity.friends.widgets.PraiseListView;
import com.lansanex.android.activity.friends.widgets.SnsPopupWindow;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.tools.FriendDateUtil;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
    /**
     * Held by reference, not copied, so later changes to the caller's list appear on the next bind
     * or notify.
     */
    private List<CircleItem> dataList;
    private CirclePresenter presenter;
    /**
     * Typed as the concrete activity because binds call its handleFavort as well as startActivity.
     */
    private FriendCircleTopicListActivity context;

    /**
     * Only swaps the reference and never notifies, so the caller must notify the RecyclerView
     * afterwards.
     */
    public void setDataList(List<CircleItem> dataList) {
        this.dataList = dataList;
    }

    public RecyclerViewAdapter(FriendCircleTopicListActivity context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself; the parent is
        // passed only for layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.topic_adapter_circle_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Fields are read once at the top; the ones used inside listeners are final so the
        // anonymous classes can capture them.
        final CircleItem circleItem = dataList.get(position);
        final String circleId = circleItem.getMomentsId();
        String name = circleItem.getMomentsUser().getNickname();
        String headImg = circleItem.getMomentsUser().getHeaderImgUrl();
        // Converted to a string here because PraiseListView.setFavoritnum takes text.
        String favnum = circleItem.getLikeUserTotalCount() + "";
        final String content = circleItem.getContent();
        String createTime = circleItem.getCreateTime();
        final List<FavortItem> favortDatas = circleItem.getLikeUserData();
        final List<CommentItem> commentsDatas = circleItem.getRemarkData();
        final boolean hasFavort = circleItem.hasFavort();
        final boolean hasComment = circleItem.hasComment();

        // The avatar gets full disk caching and a circular crop, and falls back to the default
        // user drawable if loading fails.
        Glide.with(context).load(headImg).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.frienduserimage).transform(new GlideCircleTransform(context)).into(holder.headIv);
        holder.nameTv.setText(name);
        holder.timeTv.setText(createTime);
        holder.itemView.setTag(position);

        final List<PhotoInfo> photos = circleItem.getPictureData();
        // A null or empty photo list hides the grid; otherwise the grid gets the photos and a tap
        // listener.
        if (photos != null && photos.size() > 0) {
            holder.multiImageView.setVisibility(View.VISIBLE);
            holder.multiImageView.setList(photos);
            holder.multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // This position is the tapped photo's index, not the row's. The tapped view's
                    // measured size goes to the pager with it.
                    ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                    // The URL list is rebuilt from all of the post's photos on each tap. Tapping
                    // the third of four photos opens the pager at index 2 of four URLs.
                    List<String> photoUrls = new ArrayList<String>();
                    for (PhotoInfo photoInfo : photos) {
                        photoUrls.add(photoInfo.getUrl());
                    }
                    ImagePagerActivity.startImagePagerActivity(context, photoUrls, position,
                            imageSize);
                }
            });
        } else {
            holder.multiImageView.setVisibility(View.GONE);
        }

        // createTime must match this pattern. If it doesn't, the ParseException is printed and
        // holder.time is left unchanged.
        SimpleDateFormat sDateFormat    =   new    SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date enddate =  sDateFormat.parse(circleItem.getCreateTime());

            // The label shows the gap between the post time and the current time as formatted by
            // FriendDateUtil.
            holder.time.setText(FriendDateUtil.timeDiffText(enddate,new Date()));
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        holder.tvHotelName.setText(circleItem.getHotelName());
        // Only an audit state of exactly "1" shows the fixed status label. Any other value, null
        // included, hides it.
        if("1".equals(circleItem.getAuditState())){
            holder.friendstate.setVisibility(View.VISIBLE);
            holder.friendstate.setText("待审核");
        }else {
            holder.friendstate.setVisibility(View.GONE);
        }
        // A non-empty hotel code gives the location bar its active colours and icon. An empty one
        // gives grey text, a white background and the no-location icon.
        if(circleItem.getHotelCode().length()>0){
            holder.tvHotelName.setTextColor(context.getResources().getColor(R.color.friend5e5e5e));
            holder.llLocation.setBackgroundColor(context.getResources().getColor(R.color.textf7f7f7));
            holder.tvhotelimg.setImageResource(R.drawable.friend_location);
        }else {
            holder.tvHotelName.setTextColor(context.getResources().getColor(R.color.friend_gray));
            holder.llLocation.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.tvhotelimg.setImageResource(R.drawable.friend_locationno);
        }
        holder.llLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked again at click time, so tapping the location bar of a post without a
                // hotel code does nothing.
                if(circleItem.getHotelCode().length()>0){
                    // Opens hotel details for the post's hotel and coordinates, with empty price
                    // and activity id and the flag set to false.
                    Intent intent = new Intent(context, HotelDetailsActivity.class);
                    intent.putExtra("hotelId", circleItem.getHotelCode());
                    intent.putExtra("longitude",circleItem.getLongitude());
                    intent.putExtra("latitude",circleItem.getLatitude());
                    intent.putExtra("price","");
                    intent.putExtra("activityId","");
                    intent.putExtra("ischoseninght",false);
                    context.startActivity(intent);
                }

            }
        });

        if (!TextUtils.isEmpty(content)) {
            // The expand state is restored from the item, and the listener writes changes back to
            // it, so a recycled row shows each post as the user left it.
            holder.contentTv.setExpand(circleItem.isExpand());
            holder.contentTv.setExpandStatusListener(new ExpandTextView.ExpandStatusListener() {
                @Override
                public void statusChange(boolean isExpand) {
                    circleItem.setExpand(isExpand);
                }
            });
            // The text is passed through UrlUtils.formatUrlString before display.
            holder.contentTv.setText(UrlUtils.formatUrlString(content));
        }

        // Hidden when content is null or empty, which is also when the block above skipped setting
        // its text.
        holder.contentTv.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        // The delete button is always hidden here, although its listener is still attached below.
        holder.deleteBtn.setVisibility(View.GONE);
        holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null)
                    presenter.deleteCircle(circleId);
            }
        });

        // The like and comment area shows when a post has likes or comments, and each list inside
        // it is toggled on its own.
        if (hasFavort || hasComment) {
            if (hasFavort) {
                // Like-list entries get a listener that does nothing.
                holder.praiseListView.setOnItemClickListener(new PraiseListView.OnItemClickListener() {
                    @Override
                    public void onClick(int position) {
                    }
                });
                holder.praiseListView.setDatas(favortDatas);
                holder.praiseListView.setFavoritnum(favnum);
                holder.praiseListView.setVisibility(View.VISIBLE);
            } else
                holder.praiseListView.setVisibility(View.GONE);

            if (hasComment) {
                holder.commentList.setOnItemClickListener(new CommentListView.OnItemClickListener() {
                    @Override
                    public void onItemClick(int commentPosition) {
                        // A tap compares the current user's encrypted id with the commenter's card
                        // number. The reply box opens only for someone else's comment and only
                        // when a presenter is set. Errors from encryption are printed and the tap
                        // is dropped.
                        CommentItem commentItem = commentsDatas.get(commentPosition);
                        try {
                            if (!DesEncrypt.encrypt(LoginState.getUserId(context))
                                    .equals(commentItem.getFromUser().getCardNo())) {
                                if (presenter != null) {
                                    CommentConfig config = new CommentConfig();
                                    // circlePosition is the row's position from onBindViewHolder,
                                    // so the presenter can find the post being replied to.
                                    config.circlePosition = position;
                                    config.commentPosition = commentPosition;
                                    config.commentType = CommentConfig.Type.REPLY;
                                    config.replyUser = commentItem.getFromUser();
                                    presenter.showEditTextBody(config);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // Long presses on comments are accepted but do nothing.
                holder.commentList.setOnItemLongClickListener(new CommentListView.OnItemLongClickListener() {
                    @Override
                    public void onItemLongClick(int commentPosition) {
                    }
                });
                holder.commentList.setDatas(commentsDatas);
                // The header uses the server's remark total, which can differ from the number of
                // comments in the list.
                holder.comment_num.setText("共有" + circleItem.getRemarkTotalCount() + "条评论");
                holder.commentList.setVisibility(View.VISIBLE);
                holder.comment_num.setVisibility(View.VISIBLE);
            } else {
                holder.commentList.setVisibility(View.GONE);
                holder.comment_num.setVisibility(View.GONE);
            }
            holder.digCommentBody.setVisibility(View.VISIBLE);
        } else
            holder.digCommentBody.setVisibility(View.GONE);
        // The divider between likes and comments shows only when both are present.
        holder.digLine.setVisibility(hasFavort && hasComment ? View.VISIBLE : View.GONE);
        // An isLike of 1 shows the filled praise icon; any other value shows the outline icon.
        if (dataList.get(position).getIsLike() == 1) {
            holder.ivPraise.setImageResource(R.drawable.friend_crile_praise);
        } else {
            holder.ivPraise.setImageResource(R.drawable.friend_praise);
        }

        holder.tvPraiseNummber.setText(dataList.get(position).getLikeUserTotalCount() + "");
        holder.tvCommentNummber.setText(dataList.get(position).getRemarkTotalCount() + "");

        holder.llPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the like: not yet liked sends 1, liked sends 0, with the encrypted user
                // id and the post id. Values are read from dataList when tapped, using the bound
                // position.
                if (dataList.get(position).getIsLike() != 1) {
                    try {
                        context.handleFavort(position,
                                DesEncrypt.encrypt(LoginState.getUserId(context)),
                                dataList.get(position).getMomentsId(), 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        context.handleFavort(position,
                                DesEncrypt.encrypt(LoginState.getUserId(context)),
                                dataList.get(position).getMomentsId(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        holder.urlTipTv.setVisibility(View.GONE);

        holder.llHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // If decryption throws, CardNo stays null and the tap opens the other-person page.
                String CardNo = null;
                try {
                    CardNo = DesEncrypt.decrypt(dataList.get(position).getMomentsUser().getCardNo());

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The personal page opens only when the decrypted author card number equals the
                // logged-in user id.
                if (CardNo != null && CardNo.equals(LoginState.getUserId(context))) {
                    intent = new Intent(context, PersonalDetailsActivity.class);
                } else {
                    intent = new Intent(context, OtherPersonDetailsActivity.class);

                }
                // The still-encrypted card number is passed as queryCardNo.
                intent.putExtra("queryCardNo", dataList.get(position).getMomentsUser().getCardNo());
                context.startActivity(intent);
            }
        });

        holder.alllayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FriendDeailsActivity.class);
                // The whole CircleItem is passed under "data" for the detail screen.
                intent.putExtra("data", (Serializable) dataList.get(position));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads dataList directly, so setDataList has to run before the adapter is attached.
        return dataList.size();
    }

    /**
     * Looks up each child view once when the row is inflated, so binds don't search the view tree
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout alllayout;
        public LinearLayout llHead;
        public ImageView headIv;
        public TextView nameTv;
        public View digLine;
        public ImageView tvhotelimg;
        public ExpandTextView contentTv;
        public TextView urlTipTv;
        public TextView timeTv;
        public TextView deleteBtn;
        public ImageView snsBtn;
        public PraiseListView praiseListView;
        public LinearLayout digCommentBody;
        public CommentListView commentList;
        public SnsPopupWindow snsPopupWindow;
        public LinearLayout llComment;
        public LinearLayout llPraise;
        public TextView tvCommentNummber;
        public TextView tvPraiseNummber;
        public ImageView ivPraise;
        public RelativeLayout timeDelete;
        public TextView sendTime;
        public ImageView imDelete;
        public TextView time;
        public LinearLayout llLocation;
        public TextView tvHotelName;
        public TextView comment_num;
        public TextView friendstate;
        public MultiImageView multiImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            alllayout = (LinearLayout) itemView.findViewById(R.id.alllayout);
            llHead = (LinearLayout) itemView.findViewById(R.id.ll_head);
            headIv = (ImageView) itemView.findViewById(R.id.headIv);
            nameTv = (TextView) itemView.findViewById(R.id.nameTv);
            digLine = itemView.findViewById(R.id.lin_dig);
            tvhotelimg = (ImageView) itemView.findViewById(R.id.tv_hotel_adress);
            contentTv = (ExpandTextView) itemView.findViewById(R.id.contentTv);
            urlTipTv = (TextView) itemView.findViewById(R.id.urlTipTv);
            timeTv = (TextView) itemView.findViewById(R.id.timeTv);
            deleteBtn = (TextView) itemView.findViewById(R.id.deleteBtn);
            snsBtn = (ImageView) itemView.findViewById(R.id.snsBtn);
            praiseListView = (PraiseListView) itemView.findViewById(R.id.praiseListView);
            digCommentBody = (LinearLayout) itemView.findViewById(R.id.digCommentBody);
            commentList = (CommentListView) itemView.findViewById(R.id.commentList);
            // The popup window is created per holder rather than found in the layout.
            snsPopupWindow = new SnsPopupWindow(itemView.getContext());
            llComment = (LinearLayout) itemView.findViewById(R.id.ll_comment);
            llPraise = (LinearLayout) itemView.findViewById(R.id.ll_praise);
            tvCommentNummber = (TextView) itemView.findViewById(R.id.tv_comment_nummber);
            tvPraiseNummber = (TextView) itemView.findViewById(R.id.tv_praise_nummber);
            ivPraise = (ImageView) itemView.findViewById(R.id.iv_praise);
            timeDelete = (RelativeLayout) itemView.findViewById(R.id.time_delete);
            sendTime = (TextView) itemView.findViewById(R.id.send_time);
            imDelete = (ImageView) itemView.findViewById(R.id.im_delete);
            time = (TextView) itemView.findViewById(R.id.time);
            llLocation = (LinearLayout) itemView.findViewById(R.id.ll_location);
            tvHotelName = (TextView) itemView.findViewById(R.id.tv_hotel_name);
            comment_num = (TextView) itemView.findViewById(R.id.comment_num);
            friendstate = (TextView) itemView.findViewById(R.id.friendstate);
            multiImageView = (MultiImageView) itemView.findViewById(R.id.multiImagView);
        }
    }
}
