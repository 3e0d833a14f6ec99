/*
 * Binds nine view fields of a FriendDeailsActivity to views in its content layout, and clears them
 * again. bind looks up each id with the finder and then casts the view to the field's declared
 * type. unbind sets every one of those fields back to null. ButterKnife.bind(this) in the
 * activity's onCreate reaches bind, so every id must exist in the content view set just before.
 */
package com.lansanex.android.activity.friends;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.lansanex.android.R;
import com.lansanex.android.activity.friends.widgets.LayerBottom;
import com.lansanex.android.activity.friends.widgets.TitleBarImage;

/**
 * The fields are assigned directly on the target, which is why the activity declares them
 * package-private rather than private.
 */
public class FriendDeailsActivity$$ViewBinder<T extends FriendDeailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {


        View view;
        // findRequiredView throws, naming the quoted field, when the id is missing from source;
        // castView then narrows the View to the field's type, here TitleBarImage.
        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
        // initView configures this SuperRecyclerView, so binding must finish before initView runs.
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.bodyLayout, "field 'bodyLayout'");
        target.bodyLayout = finder.castView(view, R.id.bodyLayout, "field 'bodyLayout'");
        view = finder.findRequiredView(source, R.id.comment, "field 'comment'");
        target.comment = finder.castView(view, R.id.comment, "field 'comment'");
        view = finder.findRequiredView(source, R.id.iv_praise, "field 'ivPraise'");
        target.ivPraise = finder.castView(view, R.id.iv_praise, "field 'ivPraise'");
        view = finder.findRequiredView(source, R.id.tv_praise_nummber, "field 'tvPraiseNummber'");
        target.tvPraiseNummber = finder.castView(view, R.id.tv_praise_nummber, "field 'tvPraiseNummber'");
        view = finder.findRequiredView(source, R.id.ll_praise, "field 'llPraise'");
        target.llPraise = finder.castView(view, R.id.ll_praise, "field 'llPraise'");
        view = finder.findRequiredView(source, R.id.rl_comment_praise, "field 'rlCommentPraise'");
        target.rlCommentPraise = finder.castView(view, R.id.rl_comment_praise, "field 'rlCommentPraise'");
        // Only the overlay container is bound here; initView inflates its input layout later, and
        // the send button and edit text are found inside it afterwards.
        view = finder.findRequiredView(source, R.id.layer_bottom, "field 'layerBottom'");
        target.layerBottom = finder.castView(view, R.id.layer_bottom, "field 'layerBottom'");


    }

    @Override
    public void unbind(T target) {
        // Drops the same view references that bind set, so the target keeps no views after
        // unbinding.
        target.titleBar = null;
        target.recyclerView = null;
        target.bodyLayout = null;
        target.comment = null;
        target.ivPraise = null;
        target.tvPraiseNummber = null;
        target.llPraise = null;
        target.rlCommentPraise = null;
        target.layerBottom = null;
    }
}
