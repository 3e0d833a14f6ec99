/*
 * Gallery whose fling moves exactly one item and which forwards each selection change to an
 * optional ItemChange callback. Every constructor calls init, which installs the internal
 * OnItemSelectedListener. An AdapterView holds one such listener, so a later outside call to
 * setOnItemSelectedListener would replace it and the callback would stop firing.
 */
package com.lansanex.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;

/**
 * Full-screen picture gallery: a fling moves exactly one picture, and every change of the shown
 * picture is reported to the ItemChange listener.
 */
public class CustomHomeGallery extends Gallery {
	private ItemChange itemChange;

	public CustomHomeGallery(Context context) {
		super(context);
		init();
	}

	public CustomHomeGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CustomHomeGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (itemChange != null) {
					// With no callback set, selection changes are simply ignored.
					itemChange.change(position);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	public void setOnItemChanged(ItemChange itemChange) {
		this.itemChange = itemChange;
	}

	/**
	 * Shows the picture at position without animation.
	 */
	public void setSelect(int position) {
		setSelection(position);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A positive velocityX (a swipe to the right) becomes a left D-pad key and moves to the
		// previous item; any other value moves to the next.
		onKeyDown(velocityX > 0 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
		// Returning true marks the fling as handled, so Gallery's own momentum scroll does not
		// run.
		return true;
	}

	public interface ItemChange {
		void change(int position);
	}
}
