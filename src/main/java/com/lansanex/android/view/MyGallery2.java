package com.lansanex.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * Banner gallery: a fling moves exactly one banner. Its adapters report an endless count, so
 * banners can be swiped in either direction without end.
 */
public class MyGallery2 extends Gallery {

	public MyGallery2(Context context) {
		super(context);
	}

	public MyGallery2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGallery2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// One arrow-key press per fling moves one banner. Positive velocityX goes back one. With
		// the endless count, a step is always possible.
		onKeyDown(velocityX > 0 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
		// Returning true drops Gallery's own fling scroll.
		return true;
	}
}
