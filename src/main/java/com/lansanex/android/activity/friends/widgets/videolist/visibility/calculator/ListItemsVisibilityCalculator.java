/*
 * Receives a list's scroll-state changes and its idle notifications, so item visibility can be
 * recalculated.
 */
package com.lansanex.android.activity.friends.widgets.videolist.visibility.calculator;

/**
 * item 可见度计算器
 */
public interface ListItemsVisibilityCalculator {

    void onScrolled(int scrollState);

    void onScrollStateIdle();
}
