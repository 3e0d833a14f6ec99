/*
 * Binds the shared ShopCenterAdapter behaviour to the boardroom hotel list screen by passing that
 * activity and its handler straight to the parent constructor.
 */
package com.lansanex.android.adapter;

import android.os.Handler;

import com.lansanex.android.activity.BoardroomHotelListActivity;

/**
 * ShopCenterAdapter for the boardroom hotel list.
 */
public class ShopCenterAdapterBoard extends ShopCenterAdapter {

    public ShopCenterAdapterBoard(BoardroomHotelListActivity activity, Handler handler) {
        super(activity, handler);
    }
}
