package com.lansanex.android.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Horizontal pager over its child views, one full-size page each. A drag or fling settles on a
 * page, which is then reported to the OnViewChangeListener.
 */
public class OverrideScrollLayout extends SnapPagerLayout {
	private OnViewChangeListener mOnViewChangeListener;

	public OverrideScrollLayout(Context context) {
		super(context, false, 2);
	}

	public OverrideScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs, false, 2);
	}

	/**
	 * One listener. A new call replaces the old one.
	 */
	public void SetOnViewChangeListener(OnViewChangeListener listener) {
		mOnViewChangeListener = listener;
	}

	@Override
	protected void onScreenChanged(int screen) {
		if (mOnViewChangeListener != null) {
			mOnViewChangeListener.OnViewChange(screen);
		}
	}
}
