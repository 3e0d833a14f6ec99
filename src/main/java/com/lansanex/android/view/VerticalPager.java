package com.lansanex.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Vertical pager over its child views, one full-size page each, moved by a vertical drag or
 * fling or by goNext. The "next" arrow given to setView is hidden on the last page.
 */
public class VerticalPager extends SnapPagerLayout {
	private View goView;

	public VerticalPager(Context context) {
		// The snap takes 1ms per pixel of distance.
		super(context, true, 1);
	}

	public VerticalPager(Context context, AttributeSet attrs) {
		super(context, attrs, true, 1);
	}

	/**
	 * @param go 翻到下一页的箭头，最后一页时隐藏
	 */
	public void setView(View go) {
		goView = go;
		updateGo();
	}

	/**
	 * 翻到下一页
	 */
	public void goNext(View go) {
		// The arrow passed here replaces the one from setView. On the last page the clamp in
		// snapToScreen keeps the pager where it is.
		goView = go;
		snapToScreen(mCurScreen + 1);
	}

	private void updateGo() {
		if (goView != null) {
			// Visible on every page but the last. With no children the arrow is gone.
			goView.setVisibility(mCurScreen < getChildCount() - 1 ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	protected void onScreenChanged(int screen) {
		updateGo();
	}
}
