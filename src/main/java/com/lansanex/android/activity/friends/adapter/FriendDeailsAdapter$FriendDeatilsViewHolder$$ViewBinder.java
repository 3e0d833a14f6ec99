/*
 * Copies view references from an inflated header row into the fields of the post-detail header
 * holder, and clears them again. bind looks up each id in the source through the ButterKnife
 * finder and casts the result to the field's declared type, so every id listed must exist in the
 * inflated layout. unbind sets the same eighteen fields back to null. The holder's constructor
 * reaches bind through ButterKnife.bind, so the fields set here and the @Bind annotations in the
 * holder must stay in step.
 */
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
 * The type bound lets bind and unbind assign the holder's package-private fields directly.
 * ButterKnife finds this class by name at runtime, so its name must match the holder's nested
 * name.
 */
public class FriendDeailsAdapter$FriendDeatilsViewHolder$$ViewBinder<T extends FriendDeailsAdapter.FriendDeatilsViewHolder> implements ButterKnife.ViewBinder<T> {

    /**
     * Each line pairs a required lookup with a cast. The quoted field description goes into the
     * error the finder raises when an id is missing or the view has another type, so a renamed
     * field needs its string updated too.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.headIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.headIv, "field 'headIv'"), R.id.headIv, "field 'headIv'");
        target.nameTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.nameTv, "field 'nameTv'"), R.id.nameTv, "field 'nameTv'");
        target.time = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.time, "field 'time'"), R.id.time, "field 'time'");
        target.llHead = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_head, "field 'llHead'"), R.id.ll_head, "field 'llHead'");
        target.contentTv = (ExpandTextView) finder.castView((View) finder.findRequiredView(source, R.id.contentTv, "field 'contentTv'"), R.id.contentTv, "field 'contentTv'");
        target.multiImagView = (MultiImageView) finder.castView((View) finder.findRequiredView(source, R.id.multiImagView, "field 'multiImagView'"), R.id.multiImagView, "field 'multiImagView'");
        target.tvHotelName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_hotel_name, "field 'tvHotelName'"), R.id.tv_hotel_name, "field 'tvHotelName'");
        target.llLocation = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_location, "field 'llLocation'"), R.id.ll_location, "field 'llLocation'");
        target.tvCommentNummber = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_comment_nummber, "field 'tvCommentNummber'"), R.id.tv_comment_nummber, "field 'tvCommentNummber'");
        target.commentLine = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.comment_line, "field 'commentLine'"), R.id.comment_line, "field 'commentLine'");
        target.llComment = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_comment, "field 'llComment'"), R.id.ll_comment, "field 'llComment'");
        target.tvPariseNummber = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_parise_nummber, "field 'tvPariseNummber'"), R.id.tv_parise_nummber, "field 'tvPariseNummber'");
        target.praiseLine = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.praise_line, "field 'praiseLine'"), R.id.praise_line, "field 'praiseLine'");
        target.llPriase = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_priase, "field 'llPriase'"), R.id.ll_priase, "field 'llPriase'");
        target.nameComment = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.name_comment, "field 'nameComment'"), R.id.name_comment, "field 'nameComment'");
        target.pariseName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.parise_name, "field 'pariseName'"), R.id.parise_name, "field 'pariseName'");
        // This field is filled as an ImageView despite its text-view style name; the adapter sets
        // location icons on it.
        target.tv_hoteladress = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.tv_hoteladress, "field 'tv_hoteladress'"), R.id.tv_hoteladress, "field 'tv_hoteladress'");
        target.friendstate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.friendstate, "field 'friendstate'"), R.id.friendstate, "field 'friendstate'");
    }

    /**
     * Nulls every field bound above so the holder stops referencing the row's views; a field added
     * to bind needs a matching line here.
     */
    @Override
    public void unbind(T target) {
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
