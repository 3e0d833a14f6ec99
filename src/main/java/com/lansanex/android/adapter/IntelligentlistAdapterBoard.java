/*
 * Narrows the IntelligentlistAdapter constructor to the boardroom hotel list screen; rows, check
 * state and the message sent on tap are unchanged.
 */
package com.lansanex.android.adapter;

import android.os.Handler;

import com.lansanex.android.activity.BoardroomHotelListActivity;

/**
 * IntelligentlistAdapter for the boardroom hotel list.
 */
public class IntelligentlistAdapterBoard extends IntelligentlistAdapter {

	public IntelligentlistAdapterBoard(BoardroomHotelListActivity activity, Handler handler) {
		super(activity, handler);
	}
}
