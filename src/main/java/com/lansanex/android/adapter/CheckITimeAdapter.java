/*
 * Builds a six-week, 42-cell month grid for a check-in calendar. The constructor fills daysList
 * for the given year and month, padding with the previous month's last days and the next month's
 * first days, and records in total where the current month ends; getView greys the padding cells
 * and gives a square background to the cell equal to days when years and mouths match Cyesr and
 * Cmouth.
 */
package com.lansanex.android.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lansanex.android.R;

import java.util.Calendar;

public class CheckITimeAdapter extends BaseAdapter {
	ViewHolder holder;
	private LayoutInflater inflater;
	private int years;
	private int mouths;
	private int days;
	public int[] daysList;
	/**
	 * Index one past the current month's last cell, set by getDaysList; getView treats cells from
	 * here on as next-month padding.
	 */
	private int total = 0;
	private int Cmouth,Cyesr;
	public CheckITimeAdapter(Activity activity, int years, int mouths, int days,int Cyesr,int Cmouth) {
		super();
		inflater = LayoutInflater.from(activity);
		this.years = years;
		this.mouths = mouths;
		this.days = days;
		// getDaysList also writes total, so the grid and its boundary are ready before the first
		// getView.
		daysList = getDaysList(years, mouths);
		this.Cyesr=Cyesr;
		this.Cmouth=Cmouth;
	}

	@Override
	public int getCount() {
		return daysList.length;
	}

	@Override
	public Object getItem(int position) {
		return daysList[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.checkintime_item, null);
			holder.calendar_item_txt = (TextView) convertView
					.findViewById(R.id.calendar_item_txt);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Current-month cells pass both tests, while leading cells hold large previous-month
		// numbers, e.g. 30 at position 0, and trailing cells sit at or past total.
		if ((total > position)&&daysList[position]<=position+1) {
			holder.calendar_item_txt.setTextColor(Color.BLACK);
			holder.calendar_item_txt.setClickable(false);
			holder.calendar_item_txt.setTag(1);
			if (years==Cyesr&&mouths==Cmouth&&days==daysList[position]){
				holder.calendar_item_txt.setBackgroundResource(R.drawable.square);
			}else{
				holder.calendar_item_txt.setBackgroundResource(R.color.gray);
			}
		} else {
			holder.calendar_item_txt.setTextColor(Color.LTGRAY);
			holder.calendar_item_txt.setClickable(false);
			holder.calendar_item_txt.setTag(0);
		}
		holder.calendar_item_txt.setText("" + daysList[position]);
		return convertView;
	}

	class ViewHolder {
		TextView calendar_item_txt;
	}

	/**
	 * 返回指定月的天数
	 * 
	 */
	private int getMounthDays(int year, int mounth) {
		int days = 0;
		switch (mounth) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			days = 31;
			break;
		case 4:
		case 6:
		case 9:
		case 11:
			days = 30;
			break;
		case 2:
			if (((year % 4 == 0) && ((year % 100) != 0)) || (year % 100 == 0)) {
				days = 29;
			} else {
				days = 28;
			}
		}
		return days;
	}

	private int[] getDaysList(int year, int mouth) {
		int[] daysList = new int[42];
		int days = getMounthDays(year, mouth);// 指定月的天数
		int j = 0;
		Calendar calendar = Calendar.getInstance();
		calendar.set(year, mouth - 1, 1);
		// DAY_OF_WEEK counts Sunday as 1, so a month starting on Wednesday (4) gets three leading
		// cells.
		int week = calendar.get(Calendar.DAY_OF_WEEK);// 指定1号是星期几
		int last_mounth_days = 0;
		// 上个月
		if (mouth > 2) {
			last_mounth_days = getMounthDays(year, mouth - 1);
		} else {
			last_mounth_days = getMounthDays(year - 1, 12);
		}
		// 下个月
		if (mouth < 12) {
			getMounthDays(year, mouth + 1);
		} else {
			getMounthDays(year + 1, 1);
		}
		// 上个月的显示项
		for (int i = week; i > 1; i--) {
			// For a previous month of 31 days and week 4, i runs 4, 3, 2 and fills 29, 30, 31.
			daysList[j] = last_mounth_days - i + 2;
			j++;
		}
		// 当月的显示项
		for (int i = 0; i < days; i++) {
			daysList[j] = i + 1;
			j++;
		}
		total = j;
		// 补齐剩下的项（按6行计算）
		for (int i = 0; i < 42 - total; i++) {
			daysList[j] = i + 1;
			j++;
		}

		return daysList;

	}
}
