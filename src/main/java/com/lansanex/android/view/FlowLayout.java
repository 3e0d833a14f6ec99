/*
 * Tag group that builds one TextView per label, lays the tags out in wrapping rows and toggles a
 * checked look when a tag is clicked. Checked state lives in each view's selected flag and is
 * shown by a rebuilt border and text colour. onTagClick flips that state; in radio mode it first
 * unchecks every other checked tag, and it reports each change through tagChanged, which
 * subclasses may override. Measuring and layout both go through the static flow routine, which
 * CustomRadioGroup shares.
 */
package com.lansanex.android.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lansanex.android.R;

import java.util.ArrayList;

/**
 * 流式标签：标签按行排列，放不下时换行；点击切换选中，单选模式下只保留一个选中。
 */
public class FlowLayout extends ViewGroup {
	private TagOnClickListener tagOnClickListener;
	private boolean isRadio;
	private int spacing;

	public FlowLayout(Context context) {
		super(context);
		spacing = dp2px(10);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		spacing = dp2px(10);
	}

	public void setTagOnClickListener(TagOnClickListener tagOnClickListener) {
		this.tagOnClickListener = tagOnClickListener;
	}

	/**
	 * @param isRadio true 单选，false 多选
	 */
	public void setRadio(boolean isRadio) {
		this.isRadio = isRadio;
	}

	/**
	 * Replaces the tags with one unchecked tag per label; the tag index is the label's index.
	 */
	public void addTags(Context context, ArrayList<String> labels) {
		// Old tags are removed first, so child indexes restart at 0 and match the label list.
		removeAllViews();
		for (String label : labels) {
			addTag(context, label, false);
		}
	}

	protected void addTag(Context context, String label, boolean checked) {
		TextView tag = new TextView(context);
		tag.setText(label);
		tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		tag.setGravity(Gravity.CENTER);
		tag.setPadding(dp2px(10), dp2px(5), dp2px(10), dp2px(5));
		setChecked(tag, checked);
		tag.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The index is looked up at click time rather than captured, so it stays correct
				// if tags before this one are removed.
				onTagClick(indexOfChild(v));
			}
		});
		addView(tag, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	private void onTagClick(int index) {
		TextView tag = (TextView) getChildAt(index);
		boolean checked = !tag.isSelected();
		// Unchecking a tag in radio mode leaves nothing checked; other tags are cleared only when
		// a tag is being checked.
		if (isRadio && checked) {
			for (int i = 0; i < getChildCount(); i++) {
				TextView other = (TextView) getChildAt(i);
				if (i != index && other.isSelected()) {
					setChecked(other, false);
					// Other tags are reported before the clicked one, so a listener sees the old
					// choice cleared before the new one arrives.
					tagChanged(i, other.getText().toString(), false);
				}
			}
		}
		setChecked(tag, checked);
		tagChanged(index, tag.getText().toString(), checked);
	}

	/**
	 * Called for every tag whose checked state changed.
	 */
	protected void tagChanged(int index, String label, boolean isChecked) {
		if (tagOnClickListener != null) {
			tagOnClickListener.tagOnClickListener(index, label, isChecked);
		}
	}

	private void setChecked(TextView tag, boolean checked) {
		tag.setSelected(checked);
		// A new background drawable is built on every call, so no two tags share one drawable.
		int color = getResources().getColor(checked ? R.color.green_new : R.color.gray_word);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(getResources().getColor(R.color.white));
		bg.setCornerRadius(dp2px(4));
		bg.setStroke(dp2px(1), color);
		tag.setBackgroundDrawable(bg);
		tag.setTextColor(color);
	}

	private int dp2px(int dp) {
		return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		boolean wrap = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
		int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		// Measure-only pass: the size is needed before any child is placed.
		int[] size = flow(this, wrap ? maxWidth : 0, spacing, spacing, false);
		setMeasuredDimension(resolveSize(size[0] + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(size[1] + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		flow(this, r - l - getPaddingLeft() - getPaddingRight(), spacing, spacing, true);
	}

	/**
	 * Places the measured, visible children of parent in rows no wider than maxWidth (0: one
	 * row), inside its padding; with layout false it only measures. Returns {widest row, total
	 * height}.
	 */
	static int[] flow(ViewGroup parent, int maxWidth, int hSpacing, int vSpacing, boolean layout) {
		int x = 0, y = 0, lineHeight = 0, widest = 0;
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			// A child wraps only if its row already holds one (x > 0), so a child wider than
			// maxWidth still gets a row of its own and overhangs the edge. With maxWidth 200,
			// spacing 10 and widths 80, 80, 80, the third child starts at x = 180; 180 + 80 > 200,
			// so it wraps.
			if (maxWidth > 0 && x > 0 && x + w > maxWidth) {
				x = 0;
				y += lineHeight + vSpacing;
				lineHeight = 0;
			}
			if (layout) {
				int left = parent.getPaddingLeft() + x;
				int top = parent.getPaddingTop() + y;
				child.layout(left, top, left + w, top + h);
			}
			// Uses x + w so the spacing added after the last child of a row is not counted in the
			// width.
			widest = Math.max(widest, x + w);
			x += w + hSpacing;
			lineHeight = Math.max(lineHeight, h);
		}
		// The last row's height is added here because no wrap followed it; with no visible
		// children the result is {0, 0}.
		return new int[]{widest, y + lineHeight};
	}

	public interface TagOnClickListener {
		void tagOnClickListener(int index, String label, boolean isChecked);
	}
}
