/*
 * Builds one child per adapter item the first time it is measured with no children, lays them out
 * left to right and scrolls the whole row between 0 and mMaxX. A GestureDetector fed from
 * dispatchTouchEvent handles drags, flings and taps. Flings run on the Scroller and advance in
 * computeScroll; taps are mapped to the child under the finger. Any change reported by the
 * adapter, or a new adapter, removes every child so that the next measure pass rebuilds the row.
 */
package com.lansanex.android.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * Horizontal list: the adapter's items in one row, dragged and flung sideways; a tap on an item
 * goes to the OnItemClickListener. All items are built at once (the lists are short).
 */
public class TVHorizontalListView extends AdapterView<ListAdapter> {
	private ListAdapter mAdapter;
	private Scroller mScroller;
	private GestureDetector mGesture;
	/**
	 * Largest scroll X: row width plus padding minus the view's width, or 0 when the row fits. Set
	 * in onLayout, so it stays 0 until the first layout.
	 */
	private int mMaxX;
	private DataSetObserver mDataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			reset();
		}

		@Override
		public void onInvalidated() {
			reset();
		}
	};

	public TVHorizontalListView(Context context) {
		super(context);
		init(context);
	}

	public TVHorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mScroller = new Scroller(context);
		mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// A new touch stops a running fling so the finger holds the row still.
				mScroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				if (Math.abs(distanceX) > Math.abs(distanceY)) {
					// A sideways drag belongs to this list, not to a scrolling parent.
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				// distanceX is the previous position minus the current one, so a finger moving
				// left gives a positive value and scrolls further right.
				scrollTo(clamp(getScrollX() + (int) distanceX), 0);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// Velocity is negated because a leftward fling has negative velocityX but must
				// raise the scroll; the Scroller keeps the end point within 0 to mMaxX.
				mScroller.fling(getScrollX(), 0, (int) -velocityX, 0, 0, mMaxX, 0, 0);
				postInvalidate();
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// Turns the touch into row coordinates, e.g. a tap at 50 with scroll 300 hits the
				// child spanning 350.
				int x = (int) e.getX() + getScrollX();
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					if (x >= child.getLeft() && x < child.getRight()) {
						// Child index equals adapter position because onMeasure adds the children
						// in adapter order.
						performItemClick(child, i, mAdapter.getItemId(i));
						break;
					}
				}
				return true;
			}
		});
	}

	private int clamp(int x) {
		return Math.max(0, Math.min(x, mMaxX));
	}

	private void reset() {
		// Removing the children makes the next measure pass call the adapter again for every item.
		removeAllViewsInLayout();
		requestLayout();
		invalidate();
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mDataObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mDataObserver);
		}
		// A new adapter always starts at the left end.
		scrollTo(0, 0);
		reset();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Children are built only when none exist, so repeated measure passes reuse them.
		if (getChildCount() == 0 && mAdapter != null) {
			for (int i = 0; i < mAdapter.getCount(); i++) {
				View child = mAdapter.getView(i, null, this);
				LayoutParams params = child.getLayoutParams();
				if (params == null) {
					params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				}
				// Appended at the end without requesting another layout, since this already runs
				// inside measuring.
				addViewInLayout(child, -1, params, true);
			}
		}
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams params = child.getLayoutParams();
			// Items keep a fixed width, otherwise take what they need; the row is not limited.
			int childWidthSpec = params.width > 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			// Width is either the fixed width or unlimited; height follows the parent's spec minus
			// the vertical padding.
			child.measure(childWidthSpec, getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), params.height));
			height = Math.max(height, child.getMeasuredHeight());
		}
		// Width takes the size offered whatever the spec mode; height is the tallest child plus
		// padding, resolved against the parent.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
				resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int x = getPaddingLeft();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
		// E.g. three 200-pixel items with 10 pixels of padding on each side in a 400-pixel view:
		// 10+600+10-400 = 220.
		mMaxX = Math.max(0, x + getPaddingRight() - (right - left));
		// When the row has shrunk, the scroll is pulled back so no empty space shows on the right.
		if (getScrollX() > mMaxX) {
			scrollTo(mMaxX, 0);
		}
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(clamp(mScroller.getCurrX()), 0);
			postInvalidate();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The children and the gesture detector both see every event; it counts as handled if
		// either took it.
		boolean handled = super.dispatchTouchEvent(ev);
		handled |= mGesture.onTouchEvent(ev);
		return handled;
	}
}
