/*
 * Feeds a RecyclerView with a friend-circle feed, where adapter position 0 is a header that shows
 * hot data in a FriendCirleRedView and every later position maps to the CircleItem at that
 * position minus one in the inherited datas list. onCreateViewHolder picks the layout by view
 * type. onBindViewHolder fills in a post's avatar, name, relative time, topic tag, hotel location,
 * text, likes, comments and pictures, and wires taps to other activities or to the
 * CirclePresenter. The presenter, member info and hot data arrive through setters, and like and
 * reply taps reach the presenter with the data index captured at bind time.
 */
package com.lansanex.android.activity.friends.adapter;

import android.content.Context;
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
import com.lansanex.android.activity.friends.ImagePagerActivity;
import com.lansanex.android.activity.friends.MainActivity;
import com.lansanex.android.activity.friends.OtherPersonDetailsActivity;
import com.lansanex.android.activity.friends.PersonalDetailsActivity;
import com.lansanex.android.activity.friends.adapter.viewholder.CircleViewHolder;
import com.lansanex.android.activity.friends.adapter.viewholder.ImageViewHolder;
import com.lansanex.android.activity.friends.bean.CircleItem;
import com.lansanex.android.activity.friends.bean.CommentConfig;
import com.lansanex.android.activity.friends.bean.CommentItem;
import com.lansanex.android.activity.friends.bean.FavortItem;
import com.lansanex.android.activity.friends.bean.FriendHotBean;
import com.lansanex.android.activity.friends.bean.MembersInforBean;
import com.lansanex.android.activity.friends.bean.PhotoInfo;
import com.lansanex.android.activity.friends.presenter.CirclePresenter;
import com.lansanex.android.activity.friends.utils.GlideCircleTransform;
import com.lansanex.android.activity.friends.utils.UrlUtils;
import com.lansanex.android.activity.friends.widgets.CommentListView;
import com.lansanex.android.activity.friends.widgets.ExpandTextView;
import com.lansanex.android.activity.friends.widgets.FriendCirleRedView;
import com.lansanex.android.activity.friends.widgets.MultiImageView;
import com.lansanex.android.activity.friends.widgets.PraiseListView;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.tools.FriendDateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CircleAdapter extends BaseRecycleViewAdapter
{
    private static final int STATE_IDLE = 0;
    public static final int TYPE_HEAD = 0;
    public static final int HEADVIEW_SIZE = 1;
    /**
     * Used for Glide, resources and starting activities; the picture viewer casts it to
     * MainActivity, so it must be one there.
     */
    private Context context;
    /**
     * May be null; every call to it below is guarded, so without setCirclePresenter the like,
     * reply and delete taps do nothing.
     */
    private CirclePresenter presenter;
    public MembersInforBean membersInforBean;
    private int videoState = STATE_IDLE;

    /**
     * Time of the last accepted like tap, shared by every row, so a tap on any post within 700 ms
     * of an accepted tap on another post is also ignored.
     */
    private long mLasttime = 0;
    /**
     * Entries shown by the header row; setHotData replaces this reference.
     */
    public ArrayList<FriendHotBean.HotDataBean> hotData = new ArrayList<FriendHotBean.HotDataBean>();

    /**
     * Stores only the context; the presenter, member info and hot data must be supplied through
     * the setters.
     */
    public CircleAdapter(Context context, int friendCrileType) {
        this.context = context;
    }

    public void setCirclePresenter(CirclePresenter presenter) {
        this.presenter = presenter;
    }

    public void setMemberInfor(MembersInforBean memberInfor) {
        this.membersInforBean = memberInfor;
    }


    @Override
    public int getItemViewType(int position) {
        // Returns 0 for the header and 2 for every post, the only two types onCreateViewHolder and
        // the bind switch handle; adapter position 3, for example, reads datas index 2 and yields
        // type 2.
        if (position == TYPE_HEAD) {
            return 0;
        } else {
            int realPos = position - HEADVIEW_SIZE;
            CircleItem item = datas.get(realPos);
            return 2;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than 0 or 2.
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_HEAD) {
            View headview = LayoutInflater.from(parent.getContext()).inflate(R.layout.head_circle, parent, false);
            HeaderHotViewHolder headerHotViewHolder = new HeaderHotViewHolder(headview);
            holder = headerHotViewHolder;
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_adapter_circle_item, parent, false);
            switch (viewType) {
                case 2:
                    holder = new ImageViewHolder(view);
                    // The tag read here is set in onBindViewHolder to the adapter position, which
                    // counts the header, so the listener gets the data index plus one;
                    // itemListener is inherited and must be set before a tap.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            itemListener.onItemClick((Integer) v.getTag());
                        }
                    });
                    break;
            }
        }

        return holder;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int original_position) {
        int pos = original_position;
        // MainActivity.gototop is a static view that each bind toggles: binding adapter positions
        // 0 to 3 hides it, and binding position 4 or later shows it.
        if (pos < 4) {
            MainActivity.gototop.setVisibility(View.GONE);
        } else {
            MainActivity.gototop.setVisibility(View.VISIBLE);
        }
        if (getItemViewType(original_position) == TYPE_HEAD) {
            HeaderHotViewHolder headHotViewHolder = (HeaderHotViewHolder) viewHolder;
            // setHotData can hand in null, in which case the header keeps whatever it showed
            // before.
            if (hotData != null) {
                headHotViewHolder.hot.setData(hotData);
            }

        } else {
            // Index into datas with the header skipped, so adapter position 1 binds the first
            // post; listeners below capture this value, not the adapter position.
            final int position = original_position - HEADVIEW_SIZE;
            final CircleViewHolder holder = (CircleViewHolder) viewHolder;
            final CircleItem circleItem = datas.get(position);
            final String circleId = circleItem.getMomentsId();
            final String name = circleItem.getMomentsUser().getNickname();
            final String headImg = circleItem.getMomentsUser().getHeaderImgUrl();
            // Like total as text for the praise list header.
            final String favnum=""+circleItem.getLikeUserTotalCount();

            final String content = circleItem.getContent();
            final String createTime = circleItem.getCreateTime();
            final List<FavortItem> favortDatas = circleItem.getLikeUserData();
            final List<CommentItem> commentsDatas = circleItem.getRemarkData();
            final boolean hasFavort = circleItem.hasFavort();
            final boolean hasComment = circleItem.hasComment();

            //头像
            Glide.with(context).load(headImg).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.frienduserimage).
                    transform(new GlideCircleTransform(context)).into(holder.headIv);
            //姓名
            holder.nameTv.setText(name);
            //时间
            holder.timeTv.setText(createTime);
            // Read back by the item click listener set in onCreateViewHolder.
            holder.itemView.setTag(original_position);

            // timeTv shows the raw createTime, while holder.time gets FriendDateUtil's text for
            // the gap between the parsed time and now. The string must match yyyy-MM-dd HH:mm:ss;
            // on a ParseException the trace is printed and holder.time keeps its earlier text.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); // 实例化模板对象
            Date enddate = null; // 初始化开始时间
            try {
                enddate = sdf.parse(circleItem.getCreateTime()); // 开始时间
                Date nowend = new Date();
                String ds = FriendDateUtil.timeDiffText(enddate, nowend);
                holder.time.setText(ds);
            } catch (ParseException e1) {
                e1.printStackTrace();
            }


            // The tag is shown, wrapped in #, only when the first topic has a non-null, non-empty
            // name; no topics or a blank name hides it.
            if (circleItem.getTopicData().size() > 0) {
                if (!(circleItem.getTopicData().get(0).getTopicName() == null) && !("".equals(circleItem.getTopicData().get(0).getTopicName()))) {
                    holder.topicname.setVisibility(View.VISIBLE);
                    holder.topicname.setText("#" + circleItem.getTopicData().get(0).getTopicName() + "#");
                } else {
                    holder.topicname.setVisibility(View.GONE);
                }

            } else {
                holder.topicname.setVisibility(View.GONE);
            }
            // Passes the first topic's id, name, image path and like count to the topic list
            // screen.
            holder.topicname.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, FriendCircleTopicListActivity.class);
                    intent.putExtra("topicId", circleItem.getTopicData().get(0).getTopicId());
                    intent.putExtra("topicname", circleItem.getTopicData().get(0).getTopicName());
                    intent.putExtra("topicimgpath", circleItem.getTopicData().get(0).getImgPath());
                    intent.putExtra("topicinum", circleItem.getTopicData().get(0).getLikeCount());
                    context.startActivity(intent);
                }
            });

            holder.tvHotelName.setText(circleItem.getHotelName());
            // An audit state of "1" shows the pending-review label; any other value hides it.
            if ("1".equals(circleItem.getAuditState())) {
                holder.friendstate.setVisibility(View.VISIBLE);
                holder.friendstate.setText("待审核");
            } else {
                holder.friendstate.setVisibility(View.GONE);
            }

            //位置
            if (circleItem.getHotelCode().length() > 0) {
                // A non-empty hotel code styles the location row as a link and an empty one greys
                // it out; both branches set all three styles, so a recycled row keeps none of the
                // previous post's look.
                holder.tvHotelName.setTextColor(context.getResources().getColor(R.color.friend5e5e5e));
                holder.llLocation.setBackgroundColor(context.getResources().getColor(R.color.textf7f7f7));
                holder.tvhotelimg.setImageResource(R.drawable.friend_location);

            } else {
                holder.tvHotelName.setTextColor(context.getResources().getColor(R.color.friend_gray));
                holder.llLocation.setBackgroundColor(context.getResources().getColor(R.color.white));
                holder.tvhotelimg.setImageResource(R.drawable.friend_locationno);
            }

            holder.llLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only posts with a hotel code open the hotel page, passing empty price and
                    // activity id and ischoseninght false; otherwise the tap does nothing.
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

            if (!TextUtils.isEmpty(content)) {
                // The expand state lives on the CircleItem, so a recycled view restores each
                // post's own state and the listener writes user toggles back to it.
                holder.contentTv.setExpand(circleItem.isExpand());
                holder.contentTv.setExpandStatusListener(new ExpandTextView.ExpandStatusListener() {
                    @Override
                    public void statusChange(boolean isExpand) {
                        circleItem.setExpand(isExpand);
                    }
                });
                holder.contentTv.setText(UrlUtils.formatUrlString(content));
            }
            // Set outside the check above, so a post without text hides a view that a recycled
            // holder may still show.
            holder.contentTv.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
            // The delete button is always hidden here; its listener still passes this post's id to
            // presenter.deleteCircle.
            holder.deleteBtn.setVisibility(View.GONE);
            holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (presenter != null) {
                        presenter.deleteCircle(circleId);
                    }
                }
            });
            //评论列表
            if (hasFavort || hasComment) {
                if (hasFavort) {//处理点赞列表
                    // Tapping a name in the praise list does nothing.
                    holder.praiseListView.setOnItemClickListener(new PraiseListView.OnItemClickListener() {
                        @Override
                        public void onClick(int position) {
                        }
                    });
                    holder.praiseListView.setDatas(favortDatas);
                    holder.praiseListView.setFavoritnum(favnum);
                    holder.praiseListView.setVisibility(View.VISIBLE);
                } else {
                    holder.praiseListView.setVisibility(View.GONE);
                }
                //处理评论列表
                if (hasComment) {
                    holder.commentList.setOnItemClickListener(new CommentListView.OnItemClickListener() {
                        @Override
                        public void onItemClick(int commentPosition) {
                            // The commenter's card number is compared with the encrypted login
                            // user id, so tapping one's own comment opens no reply box; any
                            // encryption error is printed and the tap is dropped.
                            CommentItem commentItem = commentsDatas.get(commentPosition);
                            try {
                                if (!DesEncrypt.encrypt(LoginState.getUserId(context)).equals(commentItem.getFromUser().getCardNo())) {
                                    if (presenter != null) {
                                        CommentConfig config = new CommentConfig();
                                        // circlePosition is the data index captured at bind time,
                                        // not the adapter position.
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
                    holder.commentList.setOnItemLongClickListener(new CommentListView.OnItemLongClickListener() {
                        @Override
                        public void onItemLongClick(int commentPosition) {
                        }
                    });
                    holder.commentList.setDatas(commentsDatas);
                    // The label uses the server's remark total, which can differ from the number
                    // of items in commentsDatas.
                    holder.comment_num.setText("共有" + circleItem.getRemarkTotalCount() + "条评论");
                    holder.commentList.setVisibility(View.VISIBLE);
                    holder.comment_num.setVisibility(View.VISIBLE);
                } else {
                    holder.commentList.setVisibility(View.GONE);
                    holder.comment_num.setVisibility(View.GONE);
                }

                // The like and comment block is shown when the post has either likes or comments;
                // the divider below appears only when it has both.
                holder.digCommentBody.setVisibility(View.VISIBLE);
            } else {
                holder.digCommentBody.setVisibility(View.GONE);
            }


            holder.digLine.setVisibility(hasFavort && hasComment ? View.VISIBLE : View.GONE);


            // An isLike of 1 marks the post as liked by the user and shows the red icon; any other
            // value shows the grey one.
            if (datas.get(position).getIsLike() == 1) {
                holder.ivPraise.setImageResource(R.drawable.newszan_clickred);
            }  else {
                holder.ivPraise.setImageResource(R.drawable.imgaddgrey);
            }

            holder.tvPraiseNummber.setText(datas.get(position).getLikeUserTotalCount() + "");
            holder.tvCommentNummber.setText(datas.get(position).getRemarkTotalCount() + "");
            holder.llPraise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ignore repeated taps within 700 ms
                    if (System.currentTimeMillis() - mLasttime < 700) {

                    } else {
                        // Only accepted taps move mLasttime. With an accepted tap at 1000 ms, a
                        // tap at 1500 ms is dropped (500 < 700), and one at 1800 ms is accepted
                        // (800 ≥ 700).
                        mLasttime = System.currentTimeMillis();
                        if (presenter != null) {
                            // Sends 1 to like a post not yet liked and 0 to unlike a liked one,
                            // together with the encrypted user id and the post id; encryption
                            // errors are printed and nothing is sent.
                            if (datas.get(position).getIsLike() != 1) {
                                try {
                                    presenter.handleFavort(position, DesEncrypt.encrypt(LoginState.getUserId(context)), datas.get(position).getMomentsId(), 1);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    presenter.handleFavort(position, DesEncrypt.encrypt(LoginState.getUserId(context)), datas.get(position).getMomentsId(), 0);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            });

            holder.urlTipTv.setVisibility(View.GONE);
            // Only type 2, the image variant, binds the author tap and the picture grid.
            switch (holder.viewType) {
                case 2:
                    if (holder instanceof ImageViewHolder) {
                        final List<PhotoInfo> photos = circleItem.getPictureData();

                        ((ImageViewHolder) holder).llHead.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = null;
                                String CardNo = null;
                                try {
                                    // The stored card number is decrypted to compare with the
                                    // login id. If decryption fails, CardNo stays null and the
                                    // other-person page opens.
                                    CardNo = DesEncrypt.decrypt(datas.get(position).getMomentsUser().getCardNo());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (CardNo != null && CardNo.equals(LoginState.getUserId(context))) {
                                    intent = new Intent(context, PersonalDetailsActivity.class);
                                } else {
                                    intent = new Intent(context, OtherPersonDetailsActivity.class);
                                }
                                // The card number is passed on in its stored, encrypted form.
                                intent.putExtra("queryCardNo", datas.get(position).getMomentsUser().getCardNo());
                                context.startActivity(intent);
                            }
                        });
                        // A null or empty picture list hides the grid so a recycled holder shows
                        // no old images.
                        if (photos != null && photos.size() > 0) {
                            ((ImageViewHolder) holder).multiImageView.setVisibility(View.VISIBLE);
                            ((ImageViewHolder) holder).multiImageView.setList(photos);
                            ((ImageViewHolder) holder).multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    //imagesize是为了计算图片显示的大小。有了大小后就能在图片加载之前显示
                                    ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                                    // Here position is the tapped picture's index, shadowing the
                                    // outer data index; every URL is collected in order so the
                                    // pager opens on that picture.
                                    List<String> photoUrls = new ArrayList<String>();
                                    for (PhotoInfo photoInfo : photos) {
                                        photoUrls.add(photoInfo.getUrl());
                                    }
                                    // Throws ClassCastException unless the adapter was built with
                                    // a MainActivity context.
                                    ImagePagerActivity.startImagePagerActivity((MainActivity) context, photoUrls, position, imageSize);
                                }
                            });
                        } else {
                            ((ImageViewHolder) holder).multiImageView.setVisibility(View.GONE);
                        }

                    }
                    break;

            }

        }
    }

    /**
     * Holds the views of a profile header layout: title, left and right areas, avatar, nickname,
     * and a signature row with an edit icon.
     */
    public class FriendDeatilsViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public RelativeLayout leftLayout, rightLayout;
        public ImageView imageView;
        public TextView nickName, sign;
        public LinearLayout signlinear;
        public ImageView signedit;

        public FriendDeatilsViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            leftLayout = (RelativeLayout) itemView.findViewById(R.id.left_layout);
            rightLayout = (RelativeLayout) itemView.findViewById(R.id.right_layout);
            imageView = (ImageView) itemView.findViewById(R.id.head_view);
            nickName = (TextView) itemView.findViewById(R.id.nick_name);
            signlinear = (LinearLayout) itemView.findViewById(R.id.signature);
            sign = (TextView) itemView.findViewById(R.id.sign);
            signedit = (ImageView) itemView.findViewById(R.id.signedit);
        }

    }

    @Override
    public int getItemCount() {
        // One row more than the posts for the header: 5 posts give 6 rows, and an empty list still
        // shows the header.
        return datas.size() + HEADVIEW_SIZE;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

    }

    /**
     * Holds the header's FriendCirleRedView, which receives hotData on bind.
     */
    public class HeaderHotViewHolder extends RecyclerView.ViewHolder {
        public FriendCirleRedView hot;

        public HeaderHotViewHolder(View itemView) {
            super(itemView);
            hot = (FriendCirleRedView) itemView.findViewById(R.id.hot);
        }
    }

    /**
     * Only swaps the reference; the header shows the new list the next time row 0 is bound.
     */
    public void setHotData(ArrayList<FriendHotBean.HotDataBean> hotData) {
        this.hotData = hotData;
    }

}
