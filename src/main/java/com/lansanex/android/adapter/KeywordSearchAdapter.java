/*
 * Supplies OneTextListAdapter with the keyword row layout and returns each result item's title as
 * its text; the list is set in the constructor, so results appear as soon as the adapter is
 * attached.
 */
package com.lansanex.android.adapter;

import android.content.Context;

import com.lansanex.android.R;
import com.lansanex.android.bean.KeywordBean;

import java.util.List;

/**
 * 关键字搜索结果适配器
 */
public class KeywordSearchAdapter extends OneTextListAdapter<KeywordBean.ResponseData.Items> {

	public KeywordSearchAdapter(Context context, List<KeywordBean.ResponseData.Items> list) {
		super(context, R.layout.keyword_item, R.id.itemName);
		setList(list);
	}

	@Override
	protected String getName(KeywordBean.ResponseData.Items item) {
		return item.getTitle();
	}
}
