// Stand-in for the times-square calendar (the app's fork): month grids of day cells built in code, picking one date or a range.
package com.squareup.timessquare;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarPickerView extends ListView {
	public enum SelectionMode { SINGLE, MULTIPLE, RANGE }

	public interface OnDateSelectedListener {
		void onDateSelected(Date date);
	}

	public class FluentInitializer {
		public FluentInitializer inMode(SelectionMode mode) {
			selectionMode = mode;
			selected.clear();
			adapter.notifyDataSetChanged();
			return this;
		}
	}

	private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
	private final List<Calendar> months = new ArrayList<Calendar>();
	private final List<Date> selected = new ArrayList<Date>();
	private final MonthAdapter adapter = new MonthAdapter();
	private SelectionMode selectionMode = SelectionMode.SINGLE;
	private OnDateSelectedListener listener;
	private Date minDate, maxDate;
	private boolean source, nightbook;

	public CalendarPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setDivider(null);
		setAdapter(adapter);
	}

	/** Dates from min (inclusive) to max (exclusive), both taken at midnight. */
	public FluentInitializer init(Date min, Date max) {
		if (min == null || max == null) {
			throw new IllegalArgumentException("minDate and maxDate must be non-null");
		}
		minDate = midnight(min);
		maxDate = midnight(max);
		if (!minDate.before(maxDate)) {
			throw new IllegalArgumentException("minDate must be before maxDate");
		}
		months.clear();
		Calendar month = cal(minDate);
		month.set(Calendar.DAY_OF_MONTH, 1);
		Calendar last = cal(maxDate);
		while (month.get(Calendar.YEAR) * 12 + month.get(Calendar.MONTH) <= last.get(Calendar.YEAR) * 12 + last.get(Calendar.MONTH)) {
			months.add((Calendar) month.clone());
			month.add(Calendar.MONTH, 1);
		}
		return new FluentInitializer().inMode(SelectionMode.SINGLE);
	}

	/** Meeting-room booking: the picked day is marked as the check-in day. */
	public void setSource(boolean source) {
		this.source = source;
	}

	/** Night booking: the picked day is marked as the check-out day. */
	public void setIsnightbook(boolean nightbook) {
		this.nightbook = nightbook;
	}

	public void setOnDateSelectedListener(OnDateSelectedListener listener) {
		this.listener = listener;
	}

	public List<Date> getSelectedDates() {
		return new ArrayList<Date>(selected);
	}

	private void dateClicked(Date date) {
		if (selectionMode == SelectionMode.SINGLE) {
			selected.clear();
			selected.add(date);
		} else if (selectionMode == SelectionMode.MULTIPLE) {
			if (selected.remove(date)) {
				adapter.notifyDataSetChanged();
				return;
			}
			int i = 0;
			while (i < selected.size() && selected.get(i).before(date)) i++;
			selected.add(i, date);
		} else if (selected.size() != 1 || !date.after(selected.get(0))) {
			selected.clear();
			selected.add(date);
		} else {
			Calendar day = cal(selected.get(0));
			while (day.getTime().before(date)) {
				day.add(Calendar.DAY_OF_MONTH, 1);
				selected.add(midnight(day.getTime()));
			}
		}
		adapter.notifyDataSetChanged();
		if (listener != null) {
			listener.onDateSelected(date);
		}
	}

	private String caption(Date date) {
		int index = selected.indexOf(date);
		if (index < 0) return null;
		if (selectionMode == SelectionMode.RANGE) {
			if (index == 0) return "入住";
			return index == selected.size() - 1 ? "离店" : null;
		}
		return nightbook ? "离店" : source ? "入住" : null;
	}

	private static Calendar cal(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return c;
	}

	private static Date midnight(Date date) {
		Calendar c = cal(date);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTime();
	}

	private class MonthAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return months.size();
		}

		@Override
		public Object getItem(int position) {
			return months.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Context context = parent.getContext();
			LinearLayout month = new LinearLayout(context);
			month.setOrientation(LinearLayout.VERTICAL);
			Calendar day = (Calendar) months.get(position).clone();
			TextView title = cell(context, day.get(Calendar.YEAR) + "年" + (day.get(Calendar.MONTH) + 1) + "月");
			title.setPadding(0, 24, 0, 12);
			month.addView(title);
			month.addView(row(context, WEEK, null));
			int thisMonth = day.get(Calendar.MONTH);
			// Weeks always start on Sunday here; times-square starts them on the locale's first
			// day of week.
			day.add(Calendar.DAY_OF_MONTH, 1 - day.get(Calendar.DAY_OF_WEEK));
			while (day.get(Calendar.MONTH) == thisMonth || month.getChildCount() == 2) {
				String[] texts = new String[7];
				Date[] dates = new Date[7];
				for (int i = 0; i < 7; i++, day.add(Calendar.DAY_OF_MONTH, 1)) {
					if (day.get(Calendar.MONTH) != thisMonth) continue;
					dates[i] = midnight(day.getTime());
					String caption = caption(dates[i]);
					texts[i] = day.get(Calendar.DAY_OF_MONTH) + (caption == null ? "" : "\n" + caption);
				}
				month.addView(row(context, texts, dates));
			}
			return month;
		}

		private LinearLayout row(Context context, String[] texts, Date[] dates) {
			LinearLayout row = new LinearLayout(context);
			for (int i = 0; i < 7; i++) {
				TextView cell = cell(context, texts[i]);
				cell.setMinHeight(96);
				final Date date = dates == null ? null : dates[i];
				if (date != null) {
					boolean enabled = !date.before(minDate) && date.before(maxDate);
					cell.setEnabled(enabled);
					cell.setTextColor(enabled ? Color.BLACK : Color.LTGRAY);
					if (selected.contains(date)) {
						cell.setBackgroundColor(Color.rgb(0x3c, 0xb0, 0x4c));
						cell.setTextColor(Color.WHITE);
					}
					if (enabled) {
						cell.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								dateClicked(date);
							}
						});
					}
				}
				row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
			}
			return row;
		}

		private TextView cell(Context context, String text) {
			TextView view = new TextView(context);
			view.setGravity(Gravity.CENTER);
			view.setText(text);
			return view;
		}
	}
}
