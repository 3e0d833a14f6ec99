package com.lansanex.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * Vertical marquee: shows the given views one at a time, each scrolling up into place every
 * three seconds; a tap on a view reports its position.
 */
public class UPMarqueeView extends ViewFlipper {
	private OnItemClickListener onItemClickListener;

	public UPMarqueeView(Context context) {
		super(context);
		init();
	}

	public UPMarqueeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setFlipInterval(3000);
		// The incoming view slides up from one full height below into place, and the outgoing one
		// moves up by its full height. Both take 500ms of the 3000ms interval.
		Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
		in.setDuration(500);
		Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
		out.setDuration(500);
		setInAnimation(in);
		setOutAnimation(out);
	}

	/**
	 * Replaces the shown views; flipping starts when there is more than one.
	 */
	public void setViews(final List<View> views) {
		// A null or empty list leaves the current views and the flipping as they are.
		if (views == null || views.size() == 0) {
			return;
		}
		// Flipping stops before the views change and restarts only for more than one view, so a
		// single view stays still.
		stopFlipping();
		removeAllViews();
		for (int i = 0; i < views.size(); i++) {
			// The position is captured per view. The listener is read at click time, so
			// setOnItemClickListener may be called before or after this.
			final int position = i;
			views.get(i).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onItemClickListener != null) {
						onItemClickListener.onItemClick(position, v);
					}
				}
			});
			addView(views.get(i));
		}
		if (views.size() > 1) {
			startFlipping();
		}
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public interface OnItemClickListener {
		void onItemClick(int position, View view);
	}
}
