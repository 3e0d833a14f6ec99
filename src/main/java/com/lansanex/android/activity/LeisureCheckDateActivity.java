/*
 * Shows a calendar from today to three months ahead and takes the date the user taps as the
 * check-in date for a leisure booking. The date is split into year, month, day and weekday strings
 * stored in Constans, plus a combined "yyyy/MM/dd" string. Half a second later the activity
 * returns result code 1000 with an empty Intent and closes. The caller therefore reads the date
 * from Constans, not from the result.
 */
package com.lansanex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.squareup.timessquare.CalendarPickerView;
import com.lansanex.android.R;
import com.lansanex.android.common.Constans;
import com.lansanex.android.tools.GreenTreeTools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 选择日期
 */
public class LeisureCheckDateActivity extends GreenTreeBaseActivity {
	CalendarPickerView dialogView;
	private ImageView cancel;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.calendarlay);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		Toast.makeText(this, "请选择入住日期", Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void initPageView() {
		Calendar nextYear = Calendar.getInstance();
		nextYear.add(Calendar.YEAR, 1);
		Calendar month = Calendar.getInstance();
		month.add(Calendar.MONTH, 3);
		dialogView = (CalendarPickerView) findViewById(R.id.calendar_view);
		// Selectable dates run from today to three months later, in range mode.
		dialogView.init(new Date(), month.getTime())
				.inMode(CalendarPickerView.SelectionMode.RANGE);
		cancel = (ImageView) findViewById(R.id.cancel);
	}

	@Override
	protected void initPageViewListener() {

		dialogView.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {

			@Override
			public void onDateSelected(Date date) {
				// Takes the first selected date, which is the tapped date on the first tap, so
				// only one check-in date is ever used.
				if (dialogView.getSelectedDates().size() > 0) {
					long sd = dialogView.getSelectedDates().get(0).getTime();
					Date dat = new Date(sd);
					GregorianCalendar gc = new GregorianCalendar();
					gc.setTime(dat);

					SimpleDateFormat formaty = new SimpleDateFormat("yyyy");
					SimpleDateFormat formatm = new SimpleDateFormat("MM");
					SimpleDateFormat formatd = new SimpleDateFormat("dd");
					// "E" gives the short weekday name in the default locale, which normalWeekS
					// then converts.
					SimpleDateFormat formate = new SimpleDateFormat("E");
					String sby = formaty.format(gc.getTime());
					String sbm = formatm.format(gc.getTime());
					String sbd = formatd.format(gc.getTime());
					String sbe = formate.format(gc.getTime());

					Constans.LEISURECHECKINDATEY = sby;
					Constans.LEISURECHECKINDATEM = sbm;
					Constans.LEISURECHECKINDATED = sbd;
					Constans.LEISURECHECKINDATEE = GreenTreeTools
							.normalWeekS(sbe);
					Constans.LEISURECHECKINDATE = sby + "/" + sbm + "/" + sbd;
					// The result is set and the screen closed 500 ms after the tap, from the
					// Timer's thread.
					TimerTask task = new TimerTask() {
						@Override
						public void run() {
							LeisureCheckDateActivity.this.setResult(1000,
									new Intent());
							LeisureCheckDateActivity.this.finish();
						}
					};
					Timer timer = new Timer();
					timer.schedule(task, 500);

				}
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.calendarlay;
	}

}
