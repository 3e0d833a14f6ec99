package com.lansanex.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lansanex.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel picker: the entries scroll vertically and the one in the middle is selected. Releasing a
 * drag settles on the nearest entry, which is reported to the onSelectListener.
 */
public class PickerScrollView extends View {
	private List<String> mDataList = new ArrayList<String>();
	private int mSelected;
	/**
	 * Drag offset from the selected entry, in pixels (positive: content moved down).
	 */
	private float mMoveLen;
	private float mLastDownY;
	private float mItemHeight;
	private Paint mPaint;
	private int mSelectedColor;
	private int mNormalColor;
	private onSelectListener mSelectListener;

	public PickerScrollView(Context context) {
		super(context);
		init();
	}

	public PickerScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		float density = getResources().getDisplayMetrics().density;
		// Each entry is 40 dp tall, which is 80 px at density 2. The text is at most half that
		// height.
		mItemHeight = 40 * density;
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setTextAlign(Paint.Align.CENTER);
		mSelectedColor = getResources().getColor(R.color.green_new);
		mNormalColor = getResources().getColor(R.color.gray_word);
	}

	public void setOnSelectListener(onSelectListener listener) {
		mSelectListener = listener;
	}

	/**
	 * The entries are copied, so the caller may reuse its list.
	 */
	public void setData(List<String> datas) {
		mDataList = new ArrayList<String>(datas);
		// The selection resets to the first entry without being reported to the listener.
		mSelected = 0;
		mMoveLen = 0;
		invalidate();
	}

	/**
	 * Selects the entry at index and reports it to the listener.
	 */
	public void setSelected(int selected) {
		// An out-of-range index is ignored without a report, and so is every index on an empty
		// list.
		if (selected < 0 || selected >= mDataList.size()) {
			return;
		}
		mSelected = selected;
		mMoveLen = 0;
		invalidate();
		performSelect();
	}

	private void performSelect() {
		// The size check covers the empty list, where mSelected 0 has no entry.
		if (mSelectListener != null && mSelected < mDataList.size()) {
			mSelectListener.onSelect(mDataList.get(mSelected));
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Five entries tall unless the layout says otherwise.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize((int) (mItemHeight * 5), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float centerX = getWidth() / 2f;
		float centerY = getHeight() / 2f;
		float maxTextSize = mItemHeight * 0.5f;
		for (int i = 0; i < mDataList.size(); i++) {
			// Example: height 400, item 80, selected 2, no drag: entry 3 is drawn at 200 + 80 =
			// 280.
			float y = centerY + (i - mSelected) * mItemHeight + mMoveLen;
			// Entries more than one item outside the view are skipped.
			if (y < -mItemHeight || y > getHeight() + mItemHeight) {
				continue;
			}
			// Entries shrink and fade with their distance from the middle.
			float scale = Math.max(0.4f, 1 - Math.abs(y - centerY) / (getHeight() / 2f + mItemHeight));
			mPaint.setTextSize(maxTextSize * scale);
			// Only the entry within half an item of the middle gets the selected colour, so during
			// a drag the colour follows the entry passing the middle.
			boolean middle = Math.abs(y - centerY) < mItemHeight / 2;
			mPaint.setColor(middle ? mSelectedColor : mNormalColor);
			mPaint.setAlpha((int) (255 * scale));
			Paint.FontMetrics fm = mPaint.getFontMetrics();
			// Shifting the baseline by half of ascent + descent centres the glyphs on y.
			canvas.drawText(mDataList.get(i), centerX, y - (fm.ascent + fm.descent) / 2, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Keeps a parent ScrollView from taking over the drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			mLastDownY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			mMoveLen += event.getY() - mLastDownY;
			// The last Y moves on every event, so mMoveLen adds up the per-event deltas.
			mLastDownY = event.getY();
			// The offset may not move past the first or last entry.
			float min = -(mDataList.size() - 1 - mSelected) * mItemHeight;
			float max = mSelected * mItemHeight;
			// Example: 5 entries, selected 1, item 80: the offset stays between −240 and 80.
			mMoveLen = Math.max(min, Math.min(mMoveLen, max));
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Example: an offset of 100 with item 80 rounds to 1 step, so the entry above becomes
			// selected.
			int steps = Math.round(mMoveLen / mItemHeight);
			if (mDataList.size() > 0) {
				mSelected = Math.max(0, Math.min(mSelected - steps, mDataList.size() - 1));
				mMoveLen = 0;
				invalidate();
				// Reported on every release, even when the entry did not change.
				performSelect();
			}
			break;
		}
		// Always true, so this view receives the whole gesture.
		return true;
	}

	public interface onSelectListener {
		void onSelect(String text);
	}
}
