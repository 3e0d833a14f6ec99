package com.lansanex.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.lansanex.android.R;

/**
 * Picture panel of the feedback and comment forms: three columns spaced by space_size (the
 * callers size each picture to fit that), shown at full height.
 */
public class SourcePanel extends GridView {

	public SourcePanel(Context context) {
		super(context);
		init();
	}

	public SourcePanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		int space = getResources().getDimensionPixelOffset(R.dimen.space_size);
		setNumColumns(3);
		setHorizontalSpacing(space);
		setVerticalSpacing(space);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An AT_MOST height this large lets the grid report the full height of all rows instead of
		// scrolling inside a scrolling parent. The shift keeps the size within what MeasureSpec
		// can hold.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
