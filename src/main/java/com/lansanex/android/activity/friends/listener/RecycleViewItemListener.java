/*
 * Callback for click and long click on a list item by position; the long click returns a boolean.
 */
package com.lansanex.android.activity.friends.listener;

public interface RecycleViewItemListener {

    void onItemClick(int position);

    boolean onItemLongClick(int position);

}
