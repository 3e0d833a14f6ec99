/*
 * Callback interface reporting a CustomerScrollView's new scroll position alongside the previous
 * one.
 */
package com.lansanex.android.tools;

import com.lansanex.android.view.CustomerScrollView;

/**
 * CustomerScrollView滑动的监听
 */
public interface CustomerScrollViewListener {
    void onScrollChanged(CustomerScrollView scrollView, int x, int y, int oldx,
                         int oldy);
}
