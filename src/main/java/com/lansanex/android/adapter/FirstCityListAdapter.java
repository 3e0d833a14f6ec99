/*
 * Supplies OneTextListAdapter with the hot-city cell layout and its text view id, and returns each
 * HotCity's city name as the row text; the list is set in the constructor.
 */
package com.lansanex.android.adapter;

import android.content.Context;

import com.lansanex.android.R;
import com.lansanex.android.bean.HotCity;

import java.util.List;

/**
 * 搜索页热门城市网格适配器
 */
public class FirstCityListAdapter extends OneTextListAdapter<HotCity> {

	public FirstCityListAdapter(Context context, List<HotCity> list) {
		super(context, R.layout.citylist_hot_item, R.id.cityname_item);
		setList(list);
	}

	@Override
	protected String getName(HotCity item) {
		return item.getCityName();
	}
}
