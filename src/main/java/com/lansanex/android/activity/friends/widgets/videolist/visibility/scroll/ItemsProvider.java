/*
 * Supplies the number of list items and the ListItem object at each adapter position.
 */
package com.lansanex.android.activity.friends.widgets.videolist.visibility.scroll;

import com.lansanex.android.activity.friends.widgets.videolist.visibility.items.ListItem;

public interface ItemsProvider {

    int listItemSize();

    ListItem getListItem(int position);
}
