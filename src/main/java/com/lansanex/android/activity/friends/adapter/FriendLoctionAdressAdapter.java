package com.lansanex.android.activity.friends.adapter;

import android.content.Context;

/**
 * 附近地址列表: the names of the places around the current position.
 */
public class FriendLoctionAdressAdapter extends NameListAdapter<String> {

	public FriendLoctionAdressAdapter(Context context) {
		super(context);
	}

	/**
	 * Each row shows the string itself as the name.
	 */
	@Override
	protected String getName(String item) {
		return item;
	}
}
