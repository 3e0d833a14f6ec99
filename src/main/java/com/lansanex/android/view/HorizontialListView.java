package com.lansanex.android.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Horizontal list of the weather screen's days; same behaviour as TVHorizontalListView.
 */
public class HorizontialListView extends TVHorizontalListView {

	/**
	 * Adds no behaviour. Every call goes to TVHorizontalListView.
	 */
	public HorizontialListView(Context context) {
		super(context);
	}

	public HorizontialListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
