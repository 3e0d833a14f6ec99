package com.lansanex.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.lansanex.android.tools.DropScrollViewListener;

/**
 * ScrollView whose top view (the first child of its content) grows while the content is pulled
 * down at its top and springs back on release; scrolling is reported to a DropScrollViewListener.
 */
public class DropZoomScrollView extends ScrollView {
	private DropScrollViewListener scrollViewListener;
	private View zoomView;
	private float startY;
	private boolean zooming;

	public DropZoomScrollView(Context context) {
		super(context);
	}

	public DropZoomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollViewListener(DropScrollViewListener scrollViewListener) {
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
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The zoom view is looked up once after inflation. Views added in code later are not
		// picked up.
		if (getChildCount() > 0 && getChildAt(0) instanceof ViewGroup
				&& ((ViewGroup) getChildAt(0)).getChildCount() > 0) {
			zoomView = ((ViewGroup) getChildAt(0)).getChildAt(0);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Height 0 (not yet laid out) would divide by zero in the scale.
		if (zoomView == null || zoomView.getHeight() == 0) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (!zooming) {
				// Zooming starts only once the content is at its top. Until then the move scrolls
				// normally.
				if (getScrollY() > 0) {
					break;
				}
				zooming = true;
				// The pull counts from the first move at the top, not from the down point.
				startY = ev.getY();
			}
			float dy = ev.getY() - startY;
			if (dy < 0) {
				// Moving back above the start ends zooming and gives the move to normal scrolling.
				zooming = false;
				break;
			}
			// Half the pull distance is added to the height, growing from the top edge.
			float scale = 1 + dy / 2 / zoomView.getHeight();
			// The top-centre pivot keeps the top edge fixed. Example: height 300 and a 120 px pull
			// give 1 + 60 / 300 = 1.2.
			zoomView.setPivotY(0);
			zoomView.setPivotX(zoomView.getWidth() / 2f);
			zoomView.setScaleX(scale);
			zoomView.setScaleY(scale);
			// Consumed, so the ScrollView does not also scroll during the pull.
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			zooming = false;
			// Springs back to normal size over 200 ms.
			zoomView.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
			break;
		}
		return super.onTouchEvent(ev);
	}
}
