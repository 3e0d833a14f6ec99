package com.lansanex.android.tools;

import com.lansanex.android.view.DropZoomScrollView;

/**
 * DropZoomScrollView滑动的监听
 */
public interface DropScrollViewListener {
	/**
	 * 
	 * @param scrollView
	 * @param x
	 * @param y
	 * @param oldx
	 * @param oldy
	 *            比x、y滞后一步的数据。
	 */
	void onScrollChanged(DropZoomScrollView scrollView, int x, int y, int oldx,
			int oldy);
}
