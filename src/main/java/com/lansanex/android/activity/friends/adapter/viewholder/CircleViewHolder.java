/*
 * Holds the views of one moment row, each looked up once by id in the constructor so that binding
 * code can reach them as public fields. The same holder serves three row layouts, and an id that a
 * layout lacks leaves its field null, so binding code has to check before use. Subclasses pass
 * their viewType and look up their own content part; ImageViewHolder, for example, uses type 2
 * with a picture grid.
 */
package com.lansanex.android.activity.friends.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.activity.friends.widgets.CommentListView;
import com.lansanex.android.activity.friends.widgets.ExpandTextView;
import com.lansanex.android.activity.friends.widgets.PraiseListView;
import com.lansanex.android.activity.friends.widgets.SnsPopupWindow;

/**
 * Views of one moment row (main_adapter_circle_item, other_adapter_circle_item,
 * personadapter_circle_item). viewType says which content part the
 * subclass adds; the adapters show content only for type 2 (images).
 */
public abstract class CircleViewHolder extends RecyclerView.ViewHolder {
    /**
     * Fixed at construction; the adapters compare it to decide whether to bind the picture
     * content.
     */
    public final int viewType;

    public LinearLayout llHead;
    public ImageView headIv;
    public TextView nameTv;
    public View digLine;
    public ImageView tvhotelimg;
    public ExpandTextView contentTv;
    public TextView urlTipTv;
    public TextView timeTv;
    public TextView deleteBtn;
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
    public TextView topicname;

    public CircleViewHolder(View itemView, int viewType) {
        super(itemView);
        this.viewType = viewType;
        // All lookups happen once per holder, not on every bind, so binding code reads these
        // fields directly.
        llHead = (LinearLayout) itemView.findViewById(R.id.llHead);
        headIv = (ImageView) itemView.findViewById(R.id.headIv);
        nameTv = (TextView) itemView.findViewById(R.id.nameTv);
        digLine = itemView.findViewById(R.id.digLine);
        tvhotelimg = (ImageView) itemView.findViewById(R.id.tvhotelimg);
        contentTv = (ExpandTextView) itemView.findViewById(R.id.contentTv);
        urlTipTv = (TextView) itemView.findViewById(R.id.urlTipTv);
        timeTv = (TextView) itemView.findViewById(R.id.timeTv);
        deleteBtn = (TextView) itemView.findViewById(R.id.deleteBtn);
        praiseListView = (PraiseListView) itemView.findViewById(R.id.praiseListView);
        digCommentBody = (LinearLayout) itemView.findViewById(R.id.digCommentBody);
        commentList = (CommentListView) itemView.findViewById(R.id.commentList);
        // The popup is created in code rather than found in the layout, so each row holder owns
        // its own popup, built with the item view's context.
        snsPopupWindow = new SnsPopupWindow(itemView.getContext());
        llComment = (LinearLayout) itemView.findViewById(R.id.ll_comment);
        llPraise = (LinearLayout) itemView.findViewById(R.id.llPraise);
        tvCommentNummber = (TextView) itemView.findViewById(R.id.tvCommentNummber);
        tvPraiseNummber = (TextView) itemView.findViewById(R.id.tvPraiseNummber);
        ivPraise = (ImageView) itemView.findViewById(R.id.ivPraise);
        timeDelete = (RelativeLayout) itemView.findViewById(R.id.time_delete);
        sendTime = (TextView) itemView.findViewById(R.id.send_time);
        imDelete = (ImageView) itemView.findViewById(R.id.im_delete);
        time = (TextView) itemView.findViewById(R.id.time);
        llLocation = (LinearLayout) itemView.findViewById(R.id.llLocation);
        tvHotelName = (TextView) itemView.findViewById(R.id.tvHotelName);
        comment_num = (TextView) itemView.findViewById(R.id.comment_num);
        friendstate = (TextView) itemView.findViewById(R.id.friendstate);
        topicname = (TextView) itemView.findViewById(R.id.topicname);
    }
}
