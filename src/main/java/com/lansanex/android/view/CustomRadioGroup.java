/*
 * RadioGroup that places its buttons with the shared FlowLayout.flow routine instead of
 * RadioGroup's linear layout. Both spacings start at 10dp and are stored in pixels, and each
 * setter requests a new layout. onMeasure runs flow in measure-only mode to size the group, then
 * onLayout runs it again with the final width to place the buttons.
 */
package com.lansanex.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * RadioGroup that places its buttons in rows, wrapping to a new row when the width is used up
 * (the comment label group).
 */
public class CustomRadioGroup extends RadioGroup {
	private int horizontalSpacing;
	private int verticalSpacing;

	public CustomRadioGroup(Context context) {
		super(context);
		horizontalSpacing = verticalSpacing = dp2px(10);
	}

	public CustomRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		horizontalSpacing = verticalSpacing = dp2px(10);
	}

	/**
	 * 按钮之间的横向间距（dp）
	 */
	public void setHorizontalSpacing(int dp) {
		horizontalSpacing = dp2px(dp);
		requestLayout();
	}

	/**
	 * 行与行之间的间距（dp）
	 */
	public void setVerticalSpacing(int dp) {
		verticalSpacing = dp2px(dp);
		requestLayout();
	}

	private int dp2px(int dp) {
		// Rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5, which is cast to 28.
		return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		// An UNSPECIFIED width gives no limit, so 0 is passed and every button goes on one row.
		boolean wrap = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
		int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		int[] size = FlowLayout.flow(this, wrap ? maxWidth : 0, horizontalSpacing, verticalSpacing, false);
		setMeasuredDimension(resolveSize(size[0] + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(size[1] + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		FlowLayout.flow(this, r - l - getPaddingLeft() - getPaddingRight(), horizontalSpacing, verticalSpacing, true);
	}
}
