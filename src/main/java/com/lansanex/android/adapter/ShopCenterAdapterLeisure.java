/*
 * Ties the ShopCenterAdapter behaviour to the leisure hotel list screen; the constructor only
 * forwards the activity and handler, unchanged, to the parent.
 */
package com.lansanex.android.adapter;

import android.os.Handler;

import com.lansanex.android.activity.GreentreeLeisureHotelListActivity;

/**
 * ShopCenterAdapter for the leisure hotel list.
 */
public class ShopCenterAdapterLeisure extends ShopCenterAdapter {

    public ShopCenterAdapterLeisure(GreentreeLeisureHotelListActivity greentreeHotelListActivity, Handler handler) {
        super(greentreeHotelListActivity, handler);
    }
}
