package com.lansanex.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * Questionnaire progress bar: one row of share equal parts, one per page, drawn by the adapter.
 */
public class QuestionProgress extends GridView {
	/**
	 * 总页数，setAdapter 之前设置
	 */
	public int share;

	public QuestionProgress(Context context) {
		super(context);
	}

	public QuestionProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Set share before calling this, since later changes take no effect until the next
		// setAdapter. A share of 0 or less falls back to one column.
		setNumColumns(share > 0 ? share : 1);
		super.setAdapter(adapter);
	}
}
