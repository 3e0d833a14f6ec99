package com.lansanex.android.adapter;

import android.content.Context;

import com.lansanex.android.R;
import com.lansanex.android.bean.VoiceSearchBean;

import java.util.List;

/**
 * 发票抬头联想列表: one saved invoice title per row. The list is the screen's own, refreshed in place.
 */
public class VoiceSearchListAdapter extends OneTextListAdapter<VoiceSearchBean.invoiceInfo> {

	/**
	 * Rows use keyword_item with the itemName text. The list is the caller's own, so changes show
	 * after notifyDataSetChanged.
	 */
	public VoiceSearchListAdapter(Context context, List<VoiceSearchBean.invoiceInfo> list) {
		super(context, R.layout.keyword_item, R.id.itemName);
		setList(list);
	}

	@Override
	protected String getName(VoiceSearchBean.invoiceInfo item) {
		return item.getName();
	}
}
