/*
 * Lists the hotels found by a keyword search, one hotel name per row, using NameListAdapter's
 * single-text row.
 */
package com.lansanex.android.activity.friends.adapter;

import android.content.Context;

import com.lansanex.android.bean.HomeSearchBean;

/**
 * 关键字搜索到的酒店列表: one hotel name per row.
 */
public class SearchHotelAdapter extends NameListAdapter<HomeSearchBean.HotelSearchList> {

	public SearchHotelAdapter(Context context) {
		super(context);
	}

	@Override
	protected String getName(HomeSearchBean.HotelSearchList item) {
		return item.getHotelName();
	}
}
