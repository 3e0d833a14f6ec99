/*
 * A bottom overlay that starts invisible and holds two children: a translucent dark backdrop at
 * index 0 and one inflated content view at index 1. setContent must run before showLayer or
 * hideLayer, because both animate viewContent. showLayer makes the layer visible, fades the
 * backdrop in and slides the content up from one own-height below. hideLayer fades the backdrop
 * out and slides the content down. Animation listeners then set the backdrop, the content and
 * finally the layer itself to INVISIBLE. While the layer is visible, it consumes every touch that
 * its children leave unhandled.
 */
package com.lansanex.android.activity.friends.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

public class LayerBottom extends RelativeLayout {

    /**
     * All four animations are created lazily on first use and then reused for every later show or
     * hide.
     */
    private Animation animationShow, animationHide;
    private Animation animationBackShow, animationBackHide;
    /**
     * Public so that callers can reach the backdrop directly, for example to attach a click
     * listener that dismisses the layer.
     */
    public View        viewBlackBack;
    private View       viewContent;

    public LayerBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Starts hidden, so isShow reports false until showLayer runs.
        setVisibility(View.INVISIBLE);
        viewBlackBack = new View(getContext());
        // The colour is ARGB with alpha 0x55, which is black at about one third opacity.
        viewBlackBack.setBackgroundColor(Color.parseColor("#55000000"));
        RelativeLayout.LayoutParams lpBack = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // Added first so that it sits at index 0, underneath the content that setContent adds
        // later.
        addView(viewBlackBack, lpBack);
    }

    public boolean isShow() {
        return getVisibility() == View.VISIBLE;
    }

    public void setContent(int resourceId) {
        // Index 1 holds the previous content view, so removing it keeps at most one content view
        // above the backdrop.
        if (getChildCount() > 1)
            removeView(getChildAt(1));
        // Inflated with no parent, so the resource root's own layout params are ignored and the
        // params below decide its size.
        viewContent = LayoutInflater.from(getContext()).inflate(resourceId, null);
        LayoutParams lpContent = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // The content fills the width, takes its own height and is pinned to the bottom edge.
        lpContent.addRule(ALIGN_PARENT_BOTTOM);
        addView(viewContent, lpContent);
    }

    public void showLayer() {
        if (getVisibility() == View.INVISIBLE || getVisibility() == View.GONE)
            setVisibility(View.VISIBLE);
        showBackBlack();
        // Y moves from 1 to 0 relative to the view itself, so the content starts one full
        // content-height below its resting place and slides into place over 500 ms.
        if (null == animationShow)
            animationShow = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                    0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                    1, Animation.RELATIVE_TO_SELF, 0);
        animationShow.setDuration(500);
        viewContent.startAnimation(animationShow);
    }

    public void hideLayer() {
        hideBackBlack();
        if (null == animationHide) {
            // Y moves from 0 to 1, which slides the content down by its own height until it is out
            // of view.
            animationHide = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                    0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                    0, Animation.RELATIVE_TO_SELF, 1);
        }
        animationHide.setDuration(500);
        viewContent.startAnimation(animationHide);
        // When the slide ends, the whole layer goes INVISIBLE. isShow therefore turns false only
        // after the 500 ms animation, not at the moment hideLayer is called.
        animationHide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (LayerBottom.this.getVisibility() == View.VISIBLE)
                    LayerBottom.this.setVisibility(View.INVISIBLE);
            }
        });
    }

    private void showBackBlack() {
        if (null == animationBackShow) {
            animationBackShow = new AlphaAnimation(0, 1);
            animationBackShow.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // At fade start, both the backdrop and the content are made visible again,
                    // which undoes the INVISIBLE set by hideBackBlack's listener.
                    viewBlackBack.setVisibility(View.VISIBLE);
                    viewContent.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }
            });
        }
        animationBackShow.setDuration(500);
        viewBlackBack.startAnimation(animationBackShow);
    }

    private void hideBackBlack() {
        if (null == animationBackHide) {
            animationBackHide = new AlphaAnimation(1, 0);
            animationBackHide.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Hides the backdrop and content when the fade ends; the layer's own
                    // visibility is changed by animationHide's listener.
                    viewBlackBack.setVisibility(View.INVISIBLE);
                    viewContent.setVisibility(View.INVISIBLE);
                }
            });
        }
        animationBackHide.setDuration(500);
        viewBlackBack.startAnimation(animationBackHide);
    }

    /**
     * Returning true consumes every touch that reaches this layer, so the views beneath it get
     * none while it is visible.
     */
    public boolean onTouchEvent(MotionEvent ev) {
        return true;
    }
}
