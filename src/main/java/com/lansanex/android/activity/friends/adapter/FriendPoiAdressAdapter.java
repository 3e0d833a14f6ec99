package com.lansanex.android.activity.friends.adapter;

import android.content.Context;

/**
 * 地址联想列表: the suggested place names for the typed keyword.
 */
public class FriendPoiAdressAdapter extends FriendLoctionAdressAdapter {

	/**
	 * Same rows as the address list; only the type differs.
	 */
	public FriendPoiAdressAdapter(Context context) {
		super(context);
	}
}
