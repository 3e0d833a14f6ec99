package com.lansanex.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Menu container; a page asks it to open the menu through OnOpenListener.
 */
public class FlipperLayout extends FrameLayout {

	public FlipperLayout(Context context) {
		super(context);
	}

	public FlipperLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * open() is the only request. Closing the menu is not part of this interface.
	 */
	public interface OnOpenListener {
		void open();
	}
}
