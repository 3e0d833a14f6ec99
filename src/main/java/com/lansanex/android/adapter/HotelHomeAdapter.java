/*
 * Supplies OneTextListAdapter with the keyword row layout and returns each entry's hotel name as
 * its text; no list is given here, so one must be set through the parent's setList.
 */
package com.lansanex.android.adapter;

import android.content.Context;

import com.lansanex.android.R;
import com.lansanex.android.bean.HomeSearchBean;

/**
 * 搜索结果中的酒店列表适配器
 */
public class HotelHomeAdapter extends OneTextListAdapter<HomeSearchBean.HotelSearchList> {

	public HotelHomeAdapter(Context context) {
		super(context, R.layout.keyword_item, R.id.itemName);
	}

	@Override
	protected String getName(HomeSearchBean.HotelSearchList item) {
		return item.getHotelName();
	}
}
