package com.lansanex.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.PopupWindow;

import com.lansanex.android.tools.CustomerScrollViewListener;

/**
 * Scroll view of the hotel detail popup. It reports scrolling to a CustomerScrollViewListener, and
 * pulling the content down at its top by more than the set distance closes the popup.
 * It extends ObservableScrollView because the popup layout it sits in is also read as one.
 */
public class CustomerScrollView extends ObservableScrollView {
	/**
	 * Static, so one popup and one distance serve every instance. setPopupWindow must be called
	 * before a pull can close anything.
	 */
	private static PopupWindow popupWindow;
	private static int distance;
	private CustomerScrollViewListener scrollViewListener;
	private float startY;

	public CustomerScrollView(Context context) {
		super(context);
	}

	public CustomerScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomerScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * @param window   弹出框，下拉超过 pullDistance 像素时关闭
	 * @param pullDistance 关闭所需的下拉距离
	 */
	public static void setPopupWindow(PopupWindow window, int pullDistance) {
		popupWindow = window;
		distance = pullDistance;
	}

	public void setScrollViewListener(CustomerScrollViewListener scrollViewListener) {
		this.scrollViewListener = scrollViewListener;
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		super.onScrollChanged(x, y, oldx, oldy);
		if (scrollViewListener != null) {
			scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Raw Y is in screen coordinates, so content movement does not shift the reference
			// point.
			startY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// The pull is measured from where the content reached its top.
			if (getScrollY() > 0) {
				startY = ev.getRawY();
			} else if (ev.getRawY() - startY > distance && popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			break;
		}
		// Always passed on, so scrolling and children still get every event.
		return super.dispatchTouchEvent(ev);
	}
}
