/*
 * A compound field that stacks a grey label over a single-line EditText inside a RelativeLayout
 * and shows one of them at a time, as chosen by setMode; text is always read from and written to
 * the EditText, even while it is hidden.
 */
package com.lansanex.android.activity.friends;

import android.content.Context;
import android.graphics.Color;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class LableEditText extends RelativeLayout {
	private TextView mTextView;
	private EditText mEditText;

	/**
	 * Mode values for setMode: default shows only the label, and edit shows only the text field.
	 */
	public static final int MODE_DEFAULT = 0;
	public static final int MODE_EDIT = 1;

	public LableEditText(Context context) {
		// Delegates to the two-argument constructor, so every constructor ends in createInnerView.
		this(context, null);
	}

	public LableEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		createInnerView();
	}

	public LableEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		createInnerView();
	}

	private void createInnerView() {
		mTextView = new TextView(getContext());
		mEditText = new EditText(getContext());

		mTextView.setTextColor(Color.GRAY);
		mTextView.setText("上传图片资料");
		mTextView.setTextSize(15f);
		LayoutParams tvlp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		tvlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		tvlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// Margins in LayoutParams are in pixels, so this inset is not scaled by screen density.
		tvlp.leftMargin = 15;
		mTextView.setLayoutParams(tvlp);

		mEditText.setSingleLine(true);
		LayoutParams etlp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		etlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		mEditText.setLayoutParams(etlp);

		// The EditText is added before the label, so the label draws above it where they overlap;
		// both start in default mode.
		addView(mEditText);
		addView(mTextView);
		setMode(MODE_DEFAULT);

	}

	public void setMode(int mode) {
		switch (mode) {
		case MODE_DEFAULT:
			mTextView.setVisibility(View.VISIBLE);
			mEditText.setVisibility(View.GONE);
			break;
		case MODE_EDIT:
			mTextView.setVisibility(View.GONE);
			mEditText.setVisibility(View.VISIBLE);

			break;

		// Any other mode value leaves visibility unchanged.
		default:
			break;
		}
	}

	public void setStringText(String text) {
		mEditText.setText(text);
	}

	public String getStringText() {
		return mEditText.getText().toString();
	}

	public void setEditTextChangeListener(TextWatcher watcher) {
		// Watchers accumulate: each call adds one rather than replacing the previous one.
		mEditText.addTextChangedListener(watcher);
	}

}
