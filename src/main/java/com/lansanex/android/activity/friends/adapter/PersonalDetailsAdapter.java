/*
 * Adapter for the personal details list: position 0 is a profile header built from
 * membersInforBean, and each later position shows one CircleItem taken from datas at position
 * minus one. The constructor needs the Context to be a PersonalDetailsActivity and hides that
 * screen's titleBar, because the header row draws its own title and back button.
 * setCirclePresenter and setMemberInfor should run before binding. Header text and avatar are
 * filled only when member info is set, and comment, reply, like and delete actions reach the
 * presenter only when one is set. Item rows open hotel details, a user's circle, the image pager
 * or the comment box, and all rows share one timestamp that spaces out like taps.
 */
package com.lansanex.android.activity.friends.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lansanex.android.R;
import com.lansanex.android.activity.HotelDetailsActivity;
import com.lansanex.android.activity.friends.FriendPersonalActivity;
import com.lansanex.android.activity.friends.ImagePagerActivity;
import com.lansanex.android.activity.friends.MainActivity;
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
import com.lansanex.android.activity.friends.widgets.SnsPopupWindow;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.tools.FriendDateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Rows are offset by one header row, so every index into datas is the adapter position minus
 * HEADVIEW_SIZE, and the item count is datas.size() plus one.
 */
public class PersonalDetailsAdapter extends BaseRecycleViewAdapter {

    /**
     * View type returned for adapter position 0 only; every other position reports type 2.
     */
    public static final int TYPE_HEAD = 0;

    /**
     * Number of rows placed before the data rows. For example, adapter position 3 reads datas
     * index 2, and an empty datas still gives one row, the header.
     */
    public static final int HEADVIEW_SIZE = 1;

    private Context context;

    /**
     * Same object as context, cast once in the constructor so the adapter can finish the screen,
     * inflate the delete dialog and read window metrics.
     */
    private PersonalDetailsActivity personalDetailsActivity;

    private CirclePresenter presenter;

    /**
     * Profile shown in the header. While it is null, the header keeps the inflated layout's text
     * and image, and its click listeners do nothing.
     */
    public MembersInforBean membersInforBean;

    private static final int STATE_IDLE = 0;//无状态

    private static final int STATE_ACTIVED = 1;

    private static final int STATE_DEACTIVED = 2;

    private int videoState = STATE_IDLE;

    int curPlayIndex = -1;

    /**
     * Time of the last accepted like tap, shared by every row. A second tap on any row within 700
     * ms of it is ignored, even if it is on a different post.
     */
    private long mLasttime = 0;
    public ArrayList<FriendHotBean.HotDataBean> hotData = new ArrayList<>();

    /**
     * The cast throws ClassCastException for any other Context type. The activity's own title bar
     * is hidden because the header row supplies the title and a back control.
     */
    public PersonalDetailsAdapter(Context context, int friendCrileType) {
        this.context = context;
        personalDetailsActivity = (PersonalDetailsActivity) context;
        personalDetailsActivity.titleBar.setVisibility(View.GONE);
    }

    public void setCirclePresenter(CirclePresenter presenter) {
        this.presenter = presenter;
    }

    public void setMemberInfor(MembersInforBean membersInforBean) {
        this.membersInforBean = membersInforBean;
    }


    /**
     * Position 0 maps to TYPE_HEAD and all other positions map to 2, the image item type that
     * onCreateViewHolder and the bind switch handle.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = 0;

        if (position == 0) {
            viewType = TYPE_HEAD;
        } else {
            CircleItem circleItem = (CircleItem) datas.get(position - HEADVIEW_SIZE);
            viewType = 2;
        }

        return viewType;
    }

    /**
     * The header inflates head_circle_self. Type 2 inflates personadapter_circle_item into an
     * ImageViewHolder whose row click passes the view's tag to itemListener. That tag is set in
     * onBindViewHolder to the adapter position, so the first post reports 1, not 0.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_HEAD) {
            View headView = LayoutInflater.from(parent.getContext()).inflate(R.layout.head_circle_self, parent, false);
            holder = new PersonalDetailsAdapter.FriendDeatilsViewHolder(headView);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.personadapter_circle_item, parent, false);
            switch (viewType) {
                case 1:
                    break;
                case 2:
                    holder = new ImageViewHolder(view);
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

    /**
     * The type is recomputed from the position rather than read from the holder, so a header
     * holder is always bound with header data.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_HEAD) {
            FriendDeatilsViewHolder holder = (FriendDeatilsViewHolder) viewHolder;
            holder.title.setText("我的动态");
            // Because the activity's title bar is hidden, this header area is the only back
            // control on the screen, and it closes the activity.
            holder.leftLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    personalDetailsActivity.finish();
                }
            });
            // The signature row, the nickname and the avatar all open FriendPersonalActivity with
            // the same three extras taken from membersInforBean at click time.
            holder.signlinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (membersInforBean != null) {
                        Intent intent = new Intent(context, FriendPersonalActivity.class);
                        intent.putExtra("userImage", membersInforBean.getHeaderImgPath());
                        intent.putExtra("nickName", membersInforBean.getNickname());
                        intent.putExtra("sign", membersInforBean.getSignature());
                        context.startActivity(intent);
                    }
                }
            });
            holder.nickName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (membersInforBean != null) {
                        Intent intent = new Intent(context, FriendPersonalActivity.class);
                        intent.putExtra("userImage", membersInforBean.getHeaderImgPath());
                        intent.putExtra("nickName", membersInforBean.getNickname());
                        intent.putExtra("sign", membersInforBean.getSignature());
                        context.startActivity(intent);
                    }
                }
            });
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (membersInforBean != null) {
                        Intent intent = new Intent(context, FriendPersonalActivity.class);
                        intent.putExtra("userImage", membersInforBean.getHeaderImgPath());
                        intent.putExtra("nickName", membersInforBean.getNickname());
                        intent.putExtra("sign", membersInforBean.getSignature());
                        context.startActivity(intent);
                    }
                }
            });

            if (membersInforBean != null) {

                holder.nickName.setText(membersInforBean.getNickname());
                // Only an exactly empty signature gets the placeholder text. A null signature does
                // not match this check and is passed straight to setText.
                if ("".equals(membersInforBean.getSignature())) {
                    holder.sign.setText("主人签名正在酝酿中");
                } else {
                    holder.sign.setText(membersInforBean.getSignature());
                }
                // The avatar is cropped to a circle and falls back to frienduserimage when loading
                // fails.
                Glide.with(context)
                        .load(membersInforBean.getHeaderImgPath())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.frienduserimage)
                        .transform(new GlideCircleTransform(context))
                        .into(holder.imageView);
            }

        } else {
            // Index into datas, fixed when the row is bound. Every listener below captures it, so
            // each one acts on the index this row had at bind time.
            final int circlePosition = position - HEADVIEW_SIZE;
            final CircleViewHolder holder = (CircleViewHolder) viewHolder;

            final CircleItem circleItem = (CircleItem) datas.get(circlePosition);
            final String momentsId = circleItem.getMomentsId();
            String name = circleItem.getMomentsUser().getNickname();
            String headImg = circleItem.getMomentsUser().getHeaderImgUrl();
            String content = circleItem.getContent();
            String favnum = (circleItem.getLikeUserTotalCount()) + "";
            String createTime = circleItem.getCreateTime();
            final List<FavortItem> favortDatas = circleItem.getLikeUserData();
            final List<CommentItem> commentsDatas = circleItem.getRemarkData();
            boolean hasFavort = circleItem.hasFavort();
            boolean hasComment = circleItem.hasComment();
            final String momentsId2 = circleItem.getMomentsId();
            // An audit state of "1" shows the pending badge. Any other value, including null,
            // hides it, and the explicit hide matters because holders are recycled.
            if ("1".equals(circleItem.getAuditState())) {
                //待审核
                holder.friendstate.setVisibility(View.VISIBLE);
                holder.friendstate.setText("待审核");
            } else {
                holder.friendstate.setVisibility(View.GONE);
            }

            Glide.with(context)
                    .load(headImg)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.frienduserimage)
                    .transform(new GlideCircleTransform(context))
                    .into(holder.headIv);



            holder.tvHotelName.setText(circleItem.getHotelName());
            // A non-empty hotel code gives the active location style. An empty one gives the grey
            // style and makes the click listener below do nothing. Both branches set all three
            // views so a recycled row never keeps the previous row's style.
            if (circleItem.getHotelCode().length() > 0) {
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
                    if (circleItem.getHotelCode().length() > 0) {
                        // Opens hotel details with the post's code and coordinates, an empty price
                        // and activity id, and ischoseninght set to false.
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

            holder.nameTv.setText(name);
            holder.timeTv.setText(createTime);
            // The position stored here includes the header offset and is what the row click in
            // onCreateViewHolder passes on.
            holder.itemView.setTag(position);
            // createTime must match yyyy-MM-dd HH:mm:ss. If parsing fails, the exception is only
            // printed and sendTime keeps whatever text the recycled view held before.
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date enddate;
            try {
                enddate = sDateFormat.parse(circleItem.getCreateTime());
                holder.sendTime.setText(FriendDateUtil.timeDiffText(enddate, new Date()));
            } catch (ParseException e1) {
                e1.printStackTrace();
            }

            // On this screen every post belongs to the shown user, so the author head block is
            // hidden and the delete and time area is shown instead.
            holder.llHead.setVisibility(View.GONE);
            holder.timeDelete.setVisibility(View.VISIBLE);
            holder.imDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds a bottom sheet for each tap. Setting y to the display height together
                    // with MATCH_PARENT width puts the dialog at the bottom edge across the full
                    // screen width.
                    View view = personalDetailsActivity.getLayoutInflater().inflate(
                            R.layout.friend_delete_message, null);
                    final Dialog dialog = new Dialog(personalDetailsActivity, R.style.transparentFrameWindowStyle);
                    dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    Window window = dialog.getWindow();
                    // 设置显示动画
                    window.setWindowAnimations(R.style.take_photo_anim);
                    WindowManager.LayoutParams wl = window.getAttributes();
                    wl.x = 0;
                    wl.y = personalDetailsActivity.getWindowManager().getDefaultDisplay().getHeight();
                    // 以下这两句是为了保证按钮可以水平满屏
                    wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

                    // 设置显示位置
                    dialog.onWindowAttributesChanged(wl);
                    // 设置点击外围解散
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.show();
                    view.findViewById(R.id.delete)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Removes the post locally by the bound index, then asks the
                                    // presenter to delete it by its moment id. The removal still
                                    // happens when no presenter is set.
                                    datas.remove(circlePosition);

                                    if (presenter != null) {
                                        presenter.deleteCircle(momentsId2);
                                    }
                                    dialog.dismiss();
                                }
                            });
                    view.findViewById(R.id.cancle)
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                }
            });


            // The expand flag is stored on the CircleItem, so a recycled view shows the same
            // expanded or collapsed state when the post scrolls back into view.
            if (!TextUtils.isEmpty(content)) {
                holder.contentTv.setExpand(circleItem.isExpand());
                holder.contentTv.setExpandStatusListener(new ExpandTextView.ExpandStatusListener() {
                    @Override
                    public void statusChange(boolean isExpand) {
                        circleItem.setExpand(isExpand);
                    }
                });
                holder.contentTv.setText(UrlUtils.formatUrlString(content));
            }
            holder.contentTv.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
            //圈子信息删除按钮
            holder.deleteBtn.setVisibility(View.GONE);

            // The shared like and comment area appears when either list is present. The divider
            // line between them appears only when both are.
            if (hasFavort || hasComment) {//显示点赞列表或者评论列表
                if (hasFavort) {
                    holder.praiseListView.setOnItemClickListener(new PraiseListView.OnItemClickListener() {
                        @Override
                        public void onClick(int position) {
                            favortDatas.get(position).getLikeUser().getNickname();
                            favortDatas.get(position).getLikeUser().getNickname();
                        }
                    });
                    holder.praiseListView.setDatas(favortDatas);
                    holder.praiseListView.setFavoritnum(favnum);
                    holder.praiseListView.setVisibility(View.VISIBLE);
                } else {
                    holder.praiseListView.setVisibility(View.GONE);
                }


                if (hasComment) {
                    holder.commentList.setOnItemClickListener(new CommentListView.OnItemClickListener() {
                        @Override
                        public void onItemClick(int commentPosition) {
                            CommentItem commentItem = commentsDatas.get(commentPosition);
                            try {
                                // A reply box opens only when the comment's author card number
                                // differs from the encrypted current user id, so tapping your own
                                // comment does nothing. If encryption throws, the exception is
                                // printed and no box opens.
                                if (!DesEncrypt.encrypt(LoginState.getUserId(context)).equals(commentItem.getFromUser().getCardNo())) {
                                    if (null != presenter) {
                                        // A REPLY config carries both the post index and the
                                        // comment index along with the user being answered, so the
                                        // presenter can place the reply under that comment.
                                        CommentConfig config = new CommentConfig();
                                        config.circlePosition = circlePosition;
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
                    holder.commentList.setVisibility(View.VISIBLE);
                } else {
                    holder.commentList.setVisibility(View.GONE);
                }

                holder.digCommentBody.setVisibility(View.VISIBLE);
            } else {
                holder.digCommentBody.setVisibility(View.GONE);
            }

            holder.digLine.setVisibility((hasFavort && hasComment) ? View.VISIBLE : View.GONE);

            final SnsPopupWindow snsPopupWindow = holder.snsPopupWindow;
            holder.llComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != presenter) {
                        // A PUBLIC config carries only the post index, so the new comment goes on
                        // the post itself and answers no particular comment.
                        CommentConfig config = new CommentConfig();
                        config.circlePosition = circlePosition;
                        config.commentType = CommentConfig.Type.PUBLIC;
                        presenter.showEditTextBody(config);
                    }
                }
            });

            // An isLike value of exactly 1 shows the filled praise icon. Any other value shows the
            // plain one.
            if (((CircleItem) datas.get(circlePosition)).getIsLike() == 1) {
                holder.ivPraise.setImageResource(R.drawable.friend_crile_praise);
            } else {
                holder.ivPraise.setImageResource(R.drawable.friend_praise);
            }
            holder.tvPraiseNummber.setText(((CircleItem) datas.get(circlePosition)).getLikeUserTotalCount() + "");
            holder.tvCommentNummber.setText(((CircleItem) datas.get(circlePosition)).getRemarkTotalCount() + "");


            holder.llPraise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: if the last accepted tap was at 10,000 ms, a tap at 10,500 is
                    // dropped and one at 10,700 is accepted. An accepted tap sends 1 to like when
                    // isLike is not 1, and sends 0 to unlike when it is 1.
                    if (System.currentTimeMillis() - mLasttime >= 700) {
                        mLasttime = System.currentTimeMillis();
                        if (null != presenter) {
                            if (((CircleItem) datas.get(circlePosition)).getIsLike() != 1) {
                                try {

                                    presenter.handleFavort(circlePosition,
                                            DesEncrypt.encrypt(LoginState.getUserId(context)),
                                            ((CircleItem) datas.get(circlePosition)).getMomentsId(), 1);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else {
                                try {

                                    presenter.handleFavort(circlePosition,
                                            DesEncrypt.encrypt(LoginState.getUserId(context)),
                                            ((CircleItem) datas.get(circlePosition)).getMomentsId(), 0);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    }
                }
            });

            holder.urlTipTv.setVisibility(View.GONE);

            // The picture block runs only when the holder's own viewType is 2 and the holder is an
            // ImageViewHolder.
            switch (holder.viewType) {
                case 2:
                    if (holder instanceof ImageViewHolder) {

                        final List<PhotoInfo> photos = (List<PhotoInfo>) circleItem.getPictureData();


                        ((ImageViewHolder) holder).llHead.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The decrypted author card number is compared with the logged-in
                                // user id. A match opens the circle as type 2, anything else as
                                // type 3. If decryption throws, CardNo stays null, equals returns
                                // false and the type is 3. queryCardNo is passed still encrypted.
                                Intent intent = new Intent(context, MainActivity.class);
                                String CardNo = null;
                                try {
                                    CardNo = DesEncrypt.decrypt(((CircleItem) datas.get(circlePosition)).getMomentsUser().getCardNo());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (LoginState.getUserId(context).equals(CardNo)) {
                                    intent.putExtra("friendCrileType", 2);
                                } else {
                                    intent.putExtra("friendCrileType", 3);
                                }

                                intent.putExtra("queryCardNo", ((CircleItem) datas.get(circlePosition)).getMomentsUser().getCardNo());
                                context.startActivity(intent);
                            }
                        });

                        // With no pictures, the grid is hidden and the switch is left early, so no
                        // image click listener is set for this row.
                        if (photos == null || photos.size() <= 0) {
                            ((ImageViewHolder) holder).multiImageView.setVisibility(View.GONE);
                            break;
                        }
                        ((ImageViewHolder) holder).multiImageView.setVisibility(View.VISIBLE);

                        ((ImageViewHolder) holder).multiImageView.setList(photos);
                        ((ImageViewHolder) holder).multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // The pager receives the measured size of the tapped cell, every
                                // URL of the post in order, and the tapped index as its start
                                // page.
                                ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                                List<String> photoUrls = new ArrayList<>();
                                for (PhotoInfo photoInfo : photos) {
                                    photoUrls.add(photoInfo.getUrl());
                                }
                                ImagePagerActivity.startImagePagerActivity(personalDetailsActivity, photoUrls, position, imageSize);
                            }
                        });
                    }
                    break;
            }
        }
    }


    @Override
    public int getItemCount() {
        // With the header always present, the count is never below 1.
        return datas.size() + HEADVIEW_SIZE;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    /**
     * Caches the views of head_circle_self. Binding reads these fields instead of looking up views
     * again.
     */
    public class FriendDeatilsViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public RelativeLayout leftLayout;
        public RelativeLayout rightLayout;
        public ImageView imageView;
        public TextView nickName;
        public LinearLayout signlinear;
        public TextView sign;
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

    public class HeaderHotViewHolder extends RecyclerView.ViewHolder {
        public FriendCirleRedView hot;

        public HeaderHotViewHolder(View itemView) {
            super(itemView);
            hot = (FriendCirleRedView) itemView.findViewById(R.id.hot);
        }
    }


    /**
     * Keeps the given list reference as is and does not copy it.
     */
    public void setHotData(ArrayList<FriendHotBean.HotDataBean> hotData) {
        this.hotData = hotData;
    }
}
