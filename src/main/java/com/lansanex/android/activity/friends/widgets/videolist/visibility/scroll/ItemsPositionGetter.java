/*
 * Exposes a list's visible position range and its child views, so callers can map on-screen
 * children to adapter positions.
 */
package com.lansanex.android.activity.friends.widgets.videolist.visibility.scroll;

import android.view.View;

public interface ItemsPositionGetter {

    int getLastVisiblePosition();

    int getFirstVisiblePosition();

    View getChildAt(int position);

    int indexOfChild(View view);

    int getChildCount();
}
