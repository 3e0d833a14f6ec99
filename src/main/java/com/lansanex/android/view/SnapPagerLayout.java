/*
 * Lays each child out as one full-size page, side by side or stacked, and scrolls the whole group
 * so that one page sits in view. Touches pass through onInterceptTouchEvent until they move past
 * the touch slop along the paging axis. From then on onTouchEvent drags the scroll position within
 * the page range and, on release, picks a page from the fling velocity or from the nearest page.
 * snapToScreen starts a Scroller animation that computeScroll advances frame by frame, stores the
 * page in mCurScreen and tells the subclass through onScreenChanged.
 */
package com.lansanex.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Base of OverrideScrollLayout and VerticalPager: a pager over its child views, one full-size page
 * each, side by side or one below the other. A drag or fling settles on a page, which is then
 * passed to onScreenChanged.
 */
public abstract class SnapPagerLayout extends ViewGroup {
	/**
	 * Release speed in pixels per second, matching the 1000 ms unit passed to
	 * computeCurrentVelocity; above it the page turns however far the drag went.
	 */
	private static final int SNAP_VELOCITY = 600;
	private final boolean mVertical;
	/**
	 * Animation length grows with distance, e.g. 1080 pixels at 1 ms per pixel takes 1080 ms.
	 */
	private final int mSnapTimePerPixel;
	private Scroller mScroller;
	private VelocityTracker mVelocityTracker;
	/**
	 * Set only by snapToScreen, before its animation ends; onLayout uses it to put the scroll back
	 * on this page.
	 */
	protected int mCurScreen;
	private float mLastMotion;
	private boolean mDragging;
	private int mTouchSlop;

	/**
	 * @param vertical 页面上下排列（否则左右排列）
	 * @param snapTimePerPixel 翻页动画每像素的毫秒数
	 */
	protected SnapPagerLayout(Context context, boolean vertical, int snapTimePerPixel) {
		super(context);
		mVertical = vertical;
		mSnapTimePerPixel = snapTimePerPixel;
		init(context);
	}

	protected SnapPagerLayout(Context context, AttributeSet attrs, boolean vertical, int snapTimePerPixel) {
		super(context, attrs);
		mVertical = vertical;
		mSnapTimePerPixel = snapTimePerPixel;
		init(context);
	}

	private void init(Context context) {
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/** called once a drag, fling or snapToScreen has chosen the page */
	protected abstract void onScreenChanged(int screen);

	/**
	 * Zero before the first layout, which is why the nearest-page branch in onTouchEvent checks
	 * it.
	 */
	private int pageSize() {
		return mVertical ? getHeight() : getWidth();
	}

	private int scrollPos() {
		return mVertical ? getScrollY() : getScrollX();
	}

	private void scrollToPos(int pos) {
		if (mVertical) {
			scrollTo(0, pos);
		} else {
			scrollTo(pos, 0);
		}
	}

	private float motionPos(MotionEvent ev) {
		return mVertical ? ev.getY() : ev.getX();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		int page = mVertical ? height : width;
		for (int i = 0; i < getChildCount(); i++) {
			if (mVertical) {
				getChildAt(i).layout(0, i * page, width, (i + 1) * page);
			} else {
				getChildAt(i).layout(i * page, 0, (i + 1) * page, height);
			}
		}
		// After a size change the old scroll offset no longer lands on a page boundary, e.g. page
		// 2 at a new width of 1920 is scrolled to 3840.
		if (changed) {
			scrollToPos(mCurScreen * page);
		}
	}

	protected void snapToScreen(int whichScreen) {
		// Clamps to the existing pages, e.g. with 3 children 5 becomes 2 and -1 becomes 0; with no
		// children the result is 0.
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		// Measured from the current scroll, so a snap started mid-drag covers only the remaining
		// distance.
		int delta = whichScreen * pageSize() - scrollPos();
		if (mVertical) {
			mScroller.startScroll(0, getScrollY(), 0, delta, Math.abs(delta) * mSnapTimePerPixel);
		} else {
			mScroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * mSnapTimePerPixel);
		}
		mCurScreen = whichScreen;
		invalidate();
		onScreenChanged(mCurScreen);
	}

	@Override
	public void computeScroll() {
		// True while the animation runs; postInvalidate asks for another frame, which calls
		// computeScroll again until the Scroller finishes.
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotion = motionPos(ev);
			// A finger landing during a snap animation takes the gesture at once, so the moving
			// page can be caught.
			mDragging = !mScroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(motionPos(ev) - mLastMotion) > mTouchSlop) {
				mDragging = true;
				mLastMotion = motionPos(ev);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mDragging = false;
			break;
		}
		// Once true, the rest of the gesture goes to onTouchEvent instead of the children.
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Created for each gesture and recycled on up or cancel.
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
		float pos = motionPos(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!mScroller.isFinished()) {
				// Stops the animation where it is, so dragging continues from the shown position.
				mScroller.abortAnimation();
			}
			mLastMotion = pos;
			break;
		case MotionEvent.ACTION_MOVE:
			int max = (getChildCount() - 1) * pageSize();
			// Finger moving 30 pixels toward the start raises the scroll by 30; the result is
			// clamped between 0 and the start of the last page.
			int target = scrollPos() + (int) (mLastMotion - pos);
			scrollToPos(Math.max(0, Math.min(target, max)));
			mLastMotion = pos;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mVelocityTracker.computeCurrentVelocity(1000);
			float velocity = mVertical ? mVelocityTracker.getYVelocity() : mVelocityTracker.getXVelocity();
			// Positive velocity means the finger moved toward the start, so the previous page is
			// shown.
			if (velocity > SNAP_VELOCITY && mCurScreen > 0) {
				snapToScreen(mCurScreen - 1);
			} else if (velocity < -SNAP_VELOCITY && mCurScreen < getChildCount() - 1) {
				snapToScreen(mCurScreen + 1);
			} else if (pageSize() > 0) {
				// Rounds to the nearest page, e.g. width 1000: scroll 1600 gives (1600+500)/1000 =
				// 2, scroll 1400 gives 1.
				snapToScreen((scrollPos() + pageSize() / 2) / pageSize());
			}
			mVelocityTracker.recycle();
			mVelocityTracker = null;
			mDragging = false;
			break;
		}
		return true;
	}
}
