/*
 * Fills the fields of the comment-or-like row holder from its inflated row, and clears them on
 * unbind. Each id is a required lookup through the ButterKnife finder. The row layout must
 * therefore contain all eleven, including both the comment group and the like group that the
 * adapter switches between.
 */
package com.lansanex.android.activity.friends.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lansanex.android.R;

public class FriendDeailsAdapter$FriendDetailsItemCommentViewHolder$$ViewBinder<T extends FriendDeailsAdapter.FriendDetailsItemCommentViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Plain View fields skip castView because the lookup already yields a View; linDig1 below
        // follows the same pattern.
        target.linDig = (View) finder.findRequiredView(source, R.id.lin_dig, "field 'linDig'");
        target.headIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.headIv, "field 'headIv'"), R.id.headIv, "field 'headIv'");
        target.tvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        target.commentTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.commentTv, "field 'commentTv'"), R.id.commentTv, "field 'commentTv'");
        target.time = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.time, "field 'time'"), R.id.time, "field 'time'");
        // allComment and allParise are the two alternative content groups that the adapter hides
        // or shows on each row.
        target.allComment = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.all_comment, "field 'allComment'"), R.id.all_comment, "field 'allComment'");
        target.linDig1 = (View) finder.findRequiredView(source, R.id.lin_dig1, "field 'linDig1'");
        target.headIv1 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.headIv1, "field 'headIv1'"), R.id.headIv1, "field 'headIv1'");
        target.name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'");
        target.allParise = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.all_parise, "field 'allParise'"), R.id.all_parise, "field 'allParise'");
        target.tv_state = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_state, "field 'tv_state'"), R.id.tv_state, "field 'tv_state'");
    }

    /**
     * Sets each of the eleven bound fields back to null, matching bind one for one.
     */
    @Override
    public void unbind(T target) {
        target.linDig = null;
        target.headIv = null;
        target.tvName = null;
        target.commentTv = null;
        target.time = null;
        target.allComment = null;
        target.linDig1 = null;
        target.headIv1 = null;
        target.name = null;
        target.allParise = null;
        target.tv_state = null;
    }
}
