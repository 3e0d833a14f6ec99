/*
 * Supplies OneTextListAdapter with the keyword row layout and returns each entry's business name
 * as its text; no list is given here, so one must be set through the parent's setList before rows
 * appear.
 */
package com.lansanex.android.adapter;

import android.content.Context;

import com.lansanex.android.R;
import com.lansanex.android.bean.HomeSearchBean;

/**
 * 搜索结果中的商圈列表适配器
 */
public class HotHomeAdapter extends OneTextListAdapter<HomeSearchBean.ModelSearchList> {

	public HotHomeAdapter(Context context) {
		super(context, R.layout.keyword_item, R.id.itemName);
	}

	@Override
	protected String getName(HomeSearchBean.ModelSearchList item) {
		return item.getBusinessName();
	}
}
