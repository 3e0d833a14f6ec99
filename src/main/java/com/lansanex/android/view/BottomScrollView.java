package com.lansanex.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports, on every scroll, whether its content has reached the bottom (used to
 * load the next page).
 */
public class BottomScrollView extends ScrollView {
	private OnScrollToBottomListener onScrollToBottom;

	public BottomScrollView(Context context) {
		super(context);
	}

	public BottomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BottomScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnScrollToBottomLintener(OnScrollToBottomListener listener) {
		onScrollToBottom = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Example: t 600, height 800, no padding, content 1400: 600 + 800 >= 1400, so isBottom is
		// true.
		if (onScrollToBottom != null && getChildCount() > 0) {
			// Bottom: the visible part ends where the content ends.
			boolean isBottom = t + getHeight() - getPaddingTop() - getPaddingBottom() >= getChildAt(0).getMeasuredHeight();
			// Sent on every scroll, with false as well as true and repeated while at the bottom,
			// so the listener must ignore repeats.
			onScrollToBottom.onScrollBottomListener(isBottom);
		}
	}

	public interface OnScrollToBottomListener {
		void onScrollBottomListener(boolean isBottom);
	}
}
