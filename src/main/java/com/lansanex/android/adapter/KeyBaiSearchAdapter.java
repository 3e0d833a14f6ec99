/*
 * Supplies OneTextListAdapter with the keyword row layout and returns each suggestion's show name
 * as its text; the list is set in the constructor.
 */
package com.lansanex.android.adapter;

import android.content.Context;

import com.lansanex.android.R;
import com.lansanex.android.bean.KeyBaiDuWordBean;

import java.util.List;

/**
 * 关键字联想结果适配器
 */
public class KeyBaiSearchAdapter extends OneTextListAdapter<KeyBaiDuWordBean.Items> {

	public KeyBaiSearchAdapter(Context context, List<KeyBaiDuWordBean.Items> list) {
		super(context, R.layout.keyword_item, R.id.itemName);
		setList(list);
	}

	@Override
	protected String getName(KeyBaiDuWordBean.Items item) {
		return item.getShowName();
	}
}
