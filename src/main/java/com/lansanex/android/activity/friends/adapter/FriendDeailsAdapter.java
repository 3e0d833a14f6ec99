/*
 * Feeds a RecyclerView that shows one post followed by either its comments or its likes. Position
 * 0 is always a header built from circleItem, with avatar, name, relative time, text, pictures,
 * hotel location, counts and two tabs. Every later position reads getDatas() at one less than its
 * position. The public commentOrPraise flag decides how those rows are read: 0 casts entries to
 * CommentItem and 1 to FavortItem, so the data list must hold the matching type before rows are
 * rebound. Tapping a tab sets the flag and posts a CommentPariseEvent on the default EventBus;
 * tapping a comment row passes its adapter position to the inherited itemListener.
 */
package com.lansanex.android.activity.friends.adapter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lansanex.android.R;
import com.lansanex.android.activity.HotelDetailsActivity;
import com.lansanex.android.activity.friends.FriendDeailsActivity;
import com.lansanex.android.activity.friends.ImagePagerActivity;
import com.lansanex.android.activity.friends.MainActivity;
import com.lansanex.android.activity.friends.OtherPersonDetailsActivity;
import com.lansanex.android.activity.friends.PersonalDetailsActivity;
import com.lansanex.android.activity.friends.bean.CircleItem;
import com.lansanex.android.activity.friends.bean.CommentItem;
import com.lansanex.android.activity.friends.bean.FavortItem;
import com.lansanex.android.activity.friends.bean.FriendHotBean;
import com.lansanex.android.activity.friends.bean.PhotoInfo;
import com.lansanex.android.activity.friends.event.CommentPariseEvent;
import com.lansanex.android.activity.friends.presenter.CirclePresenter;
import com.lansanex.android.activity.friends.spannable.CircleMovementMethod;
import com.lansanex.android.activity.friends.utils.GlideCircleTransform;
import com.lansanex.android.activity.friends.utils.UrlUtils;
import com.lansanex.android.activity.friends.widgets.ExpandTextView;
import com.lansanex.android.activity.friends.widgets.MultiImageView;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.tools.FriendDateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FriendDeailsAdapter extends BaseRecycleViewAdapter {
    public static final int TYPE_HEAD = 0;
    /**
     * Number of header rows ahead of the data; it matches the 1 that getItemCount adds and
     * onBindViewHolder subtracts.
     */
    public static final int HEADVIEW_SIZE = 1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_ACTIVED = 1;
    private static final int STATE_DEACTIVED = 2;
    private CirclePresenter presenter;
    private FriendDeailsActivity context;
    private CircleItem circleItem;
    private MainActivity mainActivity;
    private int videoState = STATE_IDLE;
    private int itemColor;
    int curPlayIndex = -1;
    private int itemSelectorColor;
    private long mLasttime = 0;
    private OnItemLongClickListener onItemLongClickListener;
    private OnItemClickListener onItemClickListener;
    /**
     * 0 shows comment rows and 1 shows like rows. It starts at 0, is changed by the header tabs or
     * by outside code, and is read both when rows are bound and when a row is clicked.
     */
    public int commentOrPraise;
    public ArrayList<FriendHotBean.HotDataBean> hotData = new ArrayList<>();

    /**
     * circleItem may be null; the header then stays unfilled until setCircleItem supplies one and
     * the header is rebound.
     */
    public FriendDeailsAdapter(FriendDeailsActivity context, CircleItem circleItem) {
        this.context = context;
        this.circleItem = circleItem;
    }

    public void setCirclePresenter(CirclePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Only swaps the reference and notifies nothing, so the header keeps its old content until the
     * adapter is rebound.
     */
    public void setCircleItem(CircleItem circleItem) {
        this.circleItem = circleItem;

    }

    /**
     * Only position 0 is the header; every other position returns 1, which onCreateViewHolder
     * handles as a comment or like row.
     */
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEAD : 1;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == TYPE_HEAD) {
            View headView = LayoutInflater.from(parent.getContext()).inflate(R.layout.friend_deatials_head, parent, false);
            viewHolder = new FriendDeatilsViewHolder(headView);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.friend_details_item_comment, parent, false);
            viewHolder = new FriendDetailsItemCommentViewHolder(view);
            // The listener is attached once per created holder and reads the tag at click time. A
            // recycled holder therefore reports the position set by its latest comment-mode bind.
            // That value includes the header offset, so the first comment reports 1.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are ignored while the like list is shown.
                    if (commentOrPraise == 0) {
                        itemListener.onItemClick((Integer) v.getTag());
                    }
                }
            });
        }
        return viewHolder;

    }

    /**
     * Wraps the text in a SpannableString without attaching any span, so names render as plain,
     * unclickable text.
     */
    @NonNull
    private SpannableString setClickableSpan(String textStr, String id) {
        SpannableString subjectSpanText = new SpannableString(textStr);
        return subjectSpanText;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Header and row logic both rest on getItemViewType, so they depend on the same position
        // test.
        if (getItemViewType(position) == TYPE_HEAD) {
            final FriendDeatilsViewHolder holder = (FriendDeatilsViewHolder) viewHolder;
            // With no post, none of the header views or listeners below are set.
            if (circleItem != null) {
                //帖子图片
                holder.multiImagView.setList(circleItem.getPictureData());
                // The picture list is handed over even when null or empty, but the click handler
                // is attached only when there is at least one picture.
                if (circleItem.getPictureData() != null && circleItem.getPictureData().size() > 0) {
                    holder.multiImagView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {

                        @Override
                        public void onItemClick(View view, int position) {
                            // The clicked image's measured size is passed to the pager. The
                            // position argument here is the picture index, which shadows the row
                            // position.
                            ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                            List<String> photoUrls = new ArrayList<String>();
                            for (PhotoInfo photoInfo : circleItem.getPictureData()) {
                                photoUrls.add(photoInfo.getUrl());
                            }
                            ImagePagerActivity.startImagePagerActivity(context, photoUrls, position, imageSize);
                        }
                    });
                }

                // Loads the author's avatar with all disk caching, cropped by
                // GlideCircleTransform, and falls back to the default user drawable on error.
                Glide.with(context).load(circleItem.getMomentsUser().getHeaderImgUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.frienduserimage).transform(new GlideCircleTransform(context)).into(holder.headIv);
                //名称
                holder.nameTv.setText(circleItem.getMomentsUser().getNickname());
                // 时间
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
                // The creation time is read as yyyy-MM-dd HH:mm:ss in the device's default time
                // zone and shown relative to now. If parsing fails, the exception is only printed
                // and the time view keeps its previous text.
                Date enddate = null;
                try {
                    enddate = df.parse(circleItem.getCreateTime());

                    holder.time.setText(FriendDateUtil.timeDiffText(enddate, new Date()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                holder.contentTv.setText(circleItem.getContent());

                //评论数
                holder.tvCommentNummber.setText("" + circleItem.getRemarkTotalCount());
                //赞数
                holder.tvPariseNummber.setText("" + circleItem.getLikeUserTotalCount());
                //地点
                holder.tvHotelName.setText(circleItem.getHotelName());
                // The counts above are concatenated with an empty string so setText never receives
                // an int, which it would treat as a resource id. Audit state 1 shows the
                // pending-review label; any other value hides it and right-aligns the time text.
                if ("1".equals(circleItem.getAuditState())) {
                    holder.friendstate.setVisibility(View.VISIBLE);
                    holder.friendstate.setText("待审核");
                } else {
                    holder.friendstate.setVisibility(View.GONE);
                    holder.time.setGravity(Gravity.RIGHT);
                }

                // A non-empty hotel code marks a linked location and gets dark text and the active
                // icon; an empty code gets grey text on white. getHotelCode must not return null
                // here or in the click handler below.
                if (circleItem.getHotelCode().length() > 0) {
                    holder.tvHotelName.setTextColor(context.getResources().getColor(R.color.friend5e5e5e));
                    holder.llLocation.setBackgroundColor(context.getResources().getColor(R.color.textf7f7f7));
                    holder.tv_hoteladress.setImageResource(R.drawable.friend_location);
                } else {
                    holder.tvHotelName.setTextColor(context.getResources().getColor(R.color.friend_gray));
                    holder.llLocation.setBackgroundColor(context.getResources().getColor(R.color.white));
                    holder.tv_hoteladress.setImageResource(R.drawable.friend_locationno);
                }


                // Opens hotel details only for a linked hotel. It passes the post's coordinates
                // and fixed defaults: empty price, empty activity id and false for ischoseninght.
                holder.tvHotelName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (circleItem.getHotelCode().length() > 0) {
                            Intent intent = new Intent(context, HotelDetailsActivity.class);
                            intent.putExtra("hotelId", circleItem.getHotelCode());
                            intent.putExtra("longitude", circleItem.getLongitude());
                            intent.putExtra("latitude", circleItem.getLatitude());
                            intent.putExtra("price", "");
                            intent.putExtra("activityId", "");
                            intent.putExtra("ischoseninght", false);
                            context.startActivity(intent);
                        }
                    }
                });

                // Switches to comment mode: the flag is set before the event is posted, and the
                // comment underline and texts turn black while the like ones turn grey. Nothing
                // here refreshes the adapter, so rows change layout only when they are next bound.
                holder.llComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commentOrPraise = 0;
                        holder.commentLine.setVisibility(View.VISIBLE);
                        holder.praiseLine.setVisibility(View.GONE);
                        holder.nameComment.setTextColor(context.getResources().getColor(R.color.friend_black));
                        holder.tvCommentNummber.setTextColor(context.getResources().getColor(R.color.friend_black));

                        holder.tvPariseNummber.setTextColor(context.getResources().getColor(R.color.friend_gray));
                        holder.pariseName.setTextColor(context.getResources().getColor(R.color.friend_gray));
                        EventBus.getDefault().post(new CommentPariseEvent(0));

                    }
                });
                // Mirrors the comment tab for like mode, setting the flag to 1 and posting an
                // event with 1.
                holder.llPriase.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commentOrPraise = 1;
                        holder.commentLine.setVisibility(View.GONE);
                        holder.praiseLine.setVisibility(View.VISIBLE);
                        holder.nameComment.setTextColor(context.getResources().getColor(R.color.friend_gray));
                        holder.tvCommentNummber.setTextColor(context.getResources().getColor(R.color.friend_gray));
                        holder.tvPariseNummber.setTextColor(context.getResources().getColor(R.color.friend_black));
                        holder.pariseName.setTextColor(context.getResources().getColor(R.color.friend_black));
                        EventBus.getDefault().post(new CommentPariseEvent(1));
                    }
                });
                holder.llHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The stored card number is decrypted with DesEncrypt and compared with
                        // the logged-in user id. A failed decryption leaves it null, so the author
                        // is then treated as another user. Either way, the extra carries the card
                        // number as stored, not the decrypted one.
                        String CardNo = null;
                        try {
                            CardNo = DesEncrypt.decrypt(circleItem.getMomentsUser().getCardNo());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Intent intent;
                        if (CardNo != null && CardNo.equals(LoginState.getUserId(context))) {
                            intent = new Intent(context, PersonalDetailsActivity.class);
                        } else {
                            intent = new Intent(context, OtherPersonDetailsActivity.class);
                        }
                        intent.putExtra("queryCardNo", circleItem.getMomentsUser().getCardNo());
                        context.startActivity(intent);
                    }
                });
            }

        } else {
            // Removes the header offset: adapter position 3 reads data index 2.
            int circlePosition = position - 1;
            final FriendDetailsItemCommentViewHolder holder = (FriendDetailsItemCommentViewHolder) viewHolder;

            FriendDeailsActivity context = this.context;
            // Like mode hides the comment group and shows the like group. Because of the cast,
            // every entry must be a FavortItem in this mode or a ClassCastException follows. No
            // tag is set in this branch.
            if (commentOrPraise == 1) {
                holder.allComment.setVisibility(View.GONE);
                holder.allParise.setVisibility(View.VISIBLE);
                FavortItem favortItem = (FavortItem) getDatas().get(circlePosition);

                Glide.with(this.context).load(favortItem.getLikeUser().getHeaderImgUrl()).
                        diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.frienduserimage).
                        transform(new GlideCircleTransform(this.context)).
                        into(holder.headIv1);
                holder.name.setText(favortItem.getLikeUser().getNickname());
            }

            // Comment mode shows the comment group and stores the adapter position, not the data
            // index, as the tag read by the row click listener; entries must be CommentItem here.
            if (commentOrPraise == 0) {
                holder.allComment.setVisibility(View.VISIBLE);
                holder.allParise.setVisibility(View.GONE);
                holder.itemView.setTag(position);
                final CommentItem commentItem = (CommentItem) getDatas().get(circlePosition);

                Glide.with(this.context).load(commentItem.getFromUser().getHeaderImgUrl()).
                        diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.frienduserimage).
                        transform(new GlideCircleTransform(this.context)).
                        into(holder.headIv);
                CircleMovementMethod movementMethod = new CircleMovementMethod(R.color.praise_item, R.color.praise_item);
                String name = commentItem.getFromUser().getNickname();
                holder.time.setText(commentItem.getCreateTime());
                // Any other audit state hides tv_state, so a recycled row drops an earlier
                // pending-review label.
                if ("1".equals(commentItem.getAuditState())) {
                    holder.tv_state.setVisibility(View.VISIBLE);
                    holder.tv_state.setText("待审核");
                } else {
                    holder.tv_state.setVisibility(View.GONE);
                }
                // Stays empty when the comment has no target user, which leaves out the reply
                // prefix below.
                String toReplyName = "";
                if (commentItem.getToUser() != null) {

                    toReplyName = commentItem.getToUser().getNickname();
                }

                // builder holds the comment line; nameBuilder holds only the author, who is shown
                // in a separate view.
                SpannableStringBuilder builder = new SpannableStringBuilder();

                SpannableStringBuilder nameBuilder = new SpannableStringBuilder();


                nameBuilder.append(setClickableSpan(name, commentItem.getFromUser().getCardNo()));
                holder.tvName.setText(nameBuilder);

                // With a reply target, the line becomes 回复, the target name, a colon and the
                // content, for example 回复 B: ok; without one it is just the content. Both checks
                // test the same condition.
                if (!TextUtils.isEmpty(toReplyName)) {
                    builder.append("回复 ");
                    builder.append(setClickableSpan(toReplyName, commentItem.getToUser().getCardNo()));
                }

                if (!TextUtils.isEmpty(toReplyName)) {
                    builder.append(": ");
                }
                builder.append(UrlUtils.formatUrlString(commentItem.getContent()));
                holder.commentTv.setText(builder);
            }
        }

    }

    @Override
    public int getItemCount() {
        // One more than the data list for the header, so an empty list still shows the post.
        return datas.size() + 1;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }



    public void setHotData(ArrayList<FriendHotBean.HotDataBean> hotData) {
        this.hotData = hotData;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }







    static class FriendDeatilsViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.headIv)
        ImageView headIv;
        @Bind(R.id.nameTv)
        TextView nameTv;
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.ll_head)
        LinearLayout llHead;
        @Bind(R.id.contentTv)
        ExpandTextView contentTv;
        @Bind(R.id.multiImagView)
        MultiImageView multiImagView;
        @Bind(R.id.tv_hotel_name)
        TextView tvHotelName;

        @Bind(R.id.ll_location)
        LinearLayout llLocation;
        @Bind(R.id.tv_comment_nummber)
        TextView tvCommentNummber;

        @Bind(R.id.comment_line)
        TextView commentLine;

        @Bind(R.id.ll_comment)
        LinearLayout llComment;

        @Bind(R.id.tv_parise_nummber)
        TextView tvPariseNummber;

        @Bind(R.id.praise_line)
        TextView praiseLine;
        @Bind(R.id.ll_priase)
        LinearLayout llPriase;
        @Bind(R.id.name_comment)
        TextView nameComment;
        @Bind(R.id.parise_name)
        TextView pariseName;
        @Bind(R.id.tv_hoteladress)
        ImageView tv_hoteladress;
        @Bind(R.id.friendstate)
        TextView friendstate;

        FriendDeatilsViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for both row kinds: the same inflated layout carries the comment group and the like
     * group, and onBindViewHolder shows one of them according to the mode.
     */
    static class FriendDetailsItemCommentViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.lin_dig)
        View linDig;
        @Bind(R.id.headIv)
        ImageView headIv;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.commentTv)
        TextView commentTv;
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.all_comment)
        LinearLayout allComment;
        @Bind(R.id.lin_dig1)
        View linDig1;
        @Bind(R.id.headIv1)
        ImageView headIv1;
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.all_parise)
        LinearLayout allParise;
        @Bind(R.id.tv_state)
        TextView tv_state;

        FriendDetailsItemCommentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }




}
