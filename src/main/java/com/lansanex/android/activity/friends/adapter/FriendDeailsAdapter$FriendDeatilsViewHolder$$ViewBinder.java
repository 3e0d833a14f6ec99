package com.lansanex.android.activity.friends.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lansanex.android.R;
import com.lansanex.android.activity.friends.widgets.ExpandTextView;
import com.lansanex.android.activity.friends.widgets.MultiImageView;

/**
 * Fills every header field from the inflated view. findRequiredView throws if an id is missing, so
 * each field must exist in friend_deatials_head.
 */
public class FriendDeailsAdapter$FriendDeatilsViewHolder$$ViewBinder<T extends FriendDeailsAdapter.FriendDeatilsViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // castView checks the view's type against the field, so a changed widget class in the
        // layout fails here with the field's name.
        target.headIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.ViewIds.headIv, "field 'headIv'"), R.ViewIds.headIv, "field 'headIv'");
        target.nameTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.ViewIds.nameTv, "field 'nameTv'"), R.ViewIds.nameTv, "field 'nameTv'");
        target.time = (TextView) finder.castView((View) finder.findRequiredView(source, R.ViewIds.time, "field 'time'"), R.ViewIds.time, "field 'time'");
        target.llHead = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.ViewIds.ll_head, "field 'llHead'"), R.ViewIds.ll_head, "field 'llHead'");
        target.contentTv = (ExpandTextView) finder.castView((View) finder.findRequiredView(source, R.ViewIds.contentTv, "field 'contentTv'"), R.ViewIds.contentTv, "field 'contentTv'");
        target.multiImagView = (MultiImageView) finder.castView((View) finder.findRequiredView(source, R.ViewIds.multiImagView, "field 'multiImagView'"), R.ViewIds.multiImagView, "field 'multiImagView'");
        target.tvHotelName = (TextView) finder.castView((View) finder.findRequiredView(source, R.ViewIds.tv_hotel_name, "field 'tvHotelName'"), R.ViewIds.tv_hotel_name, "field 'tvHotelName'");
        target.llLocation = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.ViewIds.ll_location, "field 'llLocation'"), R.ViewIds.ll_location, "field 'llLocation'");
        target.tvCommentNummber = (TextView) finder.castView((View) finder.findRequiredView(source, R.ViewIds.tv_comment_nummber, "field 'tvCommentNummber'"), R.ViewIds.tv_comment_nummber, "field 'tvCommentNummber'");
        target.commentLine = (TextView) finder.castView((View) finder.findRequiredView(source, R.ViewIds.comment_line, "field 'commentLine'"), R.ViewIds.comment_line, "field 'commentLine'");
        target.llComment = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.ViewIds.ll_comment, "field 'llComment'"), R.ViewIds.ll_comment, "field 'llComment'");
        target.tvPariseNummber = (TextView) finder.castView((View) finder.findRequiredView(source, R.ViewIds.tv_parise_nummber, "field 'tvPariseNummber'"), R.ViewIds.tv_parise_nummber, "field 'tvPariseNummber'");
        target.praiseLine = (TextView) finder.castView((View) finder.findRequiredView(source, R.ViewIds.praise_line, "field 'praiseLine'"), R.ViewIds.praise_line, "field 'praiseLine'");
        target.llPriase = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.ViewIds.ll_priase, "field 'llPriase'"), R.ViewIds.ll_priase, "field 'llPriase'");
        target.nameComment = (TextView) finder.castView((View) finder.findRequiredView(source, R.ViewIds.name_comment, "field 'nameComment'"), R.ViewIds.name_comment, "field 'nameComment'");
        target.pariseName = (TextView) finder.castView((View) finder.findRequiredView(source, R.ViewIds.parise_name, "field 'pariseName'"), R.ViewIds.parise_name, "field 'pariseName'");
        target.tv_hoteladress = (ImageView) finder.castView((View) finder.findRequiredView(source, R.ViewIds.tv_hoteladress, "field 'tv_hoteladress'"), R.ViewIds.tv_hoteladress, "field 'tv_hoteladress'");
        // Any new @Bind field in FriendDeatilsViewHolder needs a matching line here and in unbind.
        target.friendstate = (TextView) finder.castView((View) finder.findRequiredView(source, R.ViewIds.friendstate, "field 'friendstate'"), R.ViewIds.friendstate, "field 'friendstate'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every reference lets the holder drop its views; fields set in bind and not
        // cleared here would keep them alive.
        target.headIv = null;
        target.nameTv = null;
        target.time = null;
        target.llHead = null;
        target.contentTv = null;
        target.multiImagView = null;
        target.tvHotelName = null;
        target.llLocation = null;
        target.tvCommentNummber = null;
        target.commentLine = null;
        target.llComment = null;
        target.tvPariseNummber = null;
        target.praiseLine = null;
        target.llPriase = null;
        target.nameComment = null;
        target.pariseName = null;
        target.tv_hoteladress = null;
        target.friendstate = null;
    }
}
