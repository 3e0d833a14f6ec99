package com.lansanex.android.activity.friends.adapter;

import android.content.Context;

/**
 * 附近酒店列表: the names of the hotels near the current position.
 */
public class FriendLoctionHotelAdapter extends FriendLoctionAdressAdapter {

	/**
	 * Same rows as the address list; only the type differs.
	 */
	public FriendLoctionHotelAdapter(Context context) {
		super(context);
	}
}
