/*
 * Narrows the IntelligentlistAdapter constructor to the leisure hotel list screen; rows, check
 * state and the message sent on tap are unchanged.
 */
package com.lansanex.android.adapter;

import android.os.Handler;

import com.lansanex.android.activity.GreentreeLeisureHotelListActivity;

/**
 * IntelligentlistAdapter for the leisure hotel list.
 */
public class IntelligentlistAdapterLeisure extends IntelligentlistAdapter {

	public IntelligentlistAdapterLeisure(GreentreeLeisureHotelListActivity activity, Handler handler) {
		super(activity, handler);
	}
}
