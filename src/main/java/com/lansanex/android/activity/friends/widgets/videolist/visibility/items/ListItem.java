/*
 * Lets a list item's view be activated at a position, or deactivated when it stops being current.
 */
package com.lansanex.android.activity.friends.widgets.videolist.visibility.items;

import android.view.View;

public interface ListItem {

    void setActive(View newActiveView, int newActiveViewPosition);

    void deactivate(View currentView, int position);
}
