/*
 * Callback receiving an ObservableScrollView's current scroll offsets together with the previous
 * ones.
 */
package com.lansanex.android.tools;

import com.lansanex.android.view.ObservableScrollView;

/**
 * 自定义scrollview滑动的监听
 */
public interface ScrollViewListener {
	void onScrollChanged(ObservableScrollView scrollView, int x, int y,
			int oldx, int oldy);
}
