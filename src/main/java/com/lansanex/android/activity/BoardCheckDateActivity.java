/*
 * Calendar screen for choosing one meeting date between today and three months ahead. Tapping a
 * date writes its year, month, day, weekday and a combined string into static Constans fields that
 * other screens read. Shortly after, it returns result code 1000 and closes; the cancel icon
 * closes without setting a result.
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
 * 选择开会日期界面
 */
public class BoardCheckDateActivity extends GreenTreeBaseActivity {
	CalendarPickerView dialogView;
	private ImageView cancel;
	@Override
	protected void loadLayout() {
		setContentView(R.layout.calendarlay);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		Toast.makeText(this, "请选择开会日期", Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void initPageView() {
		final Calendar nextYear = Calendar.getInstance();
		nextYear.add(Calendar.YEAR, 1);

		final Calendar month = Calendar.getInstance();
		month.add(Calendar.MONTH, 3);
		dialogView = (CalendarPickerView) findViewById(R.id.calendar_view);
		dialogView.setSource(true);
		// Dates from now up to three months ahead are selectable, and only one at a time.
		dialogView.init(new Date(), month.getTime()).inMode(
				CalendarPickerView.SelectionMode.SINGLE);
		cancel= (ImageView) findViewById(R.id.cancel);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.calendarlay;
	}

	@Override
	protected void initPageViewListener() {
		dialogView
				.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
					@Override
					public void onDateSelected(Date date) {
						// The date comes from the picker's selection list rather than the callback
						// argument, and nothing is saved if the list is empty.
						if (dialogView.getSelectedDates().size() > 0) {
							long sd = dialogView.getSelectedDates().get(0)
									.getTime();
							Date dat = new Date(sd);
							GregorianCalendar gc = new GregorianCalendar();
							gc.setTime(dat);
							SimpleDateFormat formaty = new SimpleDateFormat(
									"yyyy");
							SimpleDateFormat formatm = new SimpleDateFormat("MM");
							SimpleDateFormat formatd = new SimpleDateFormat("dd");
							// Pattern "E" gives the short weekday name, which normalWeekS converts
							// before it is stored.
							SimpleDateFormat formate = new SimpleDateFormat("E");
							String sby = formaty.format(gc.getTime());
							String sbm = formatm.format(gc.getTime());
							String sbd = formatd.format(gc.getTime());
							String sbe = formate.format(gc.getTime());
							Constans.BOARDCHECKINDATEY = sby;
							Constans.BOARDCHECKINDATEM = sbm;
							Constans.BOARDCHECKINDATED = sbd;
							Constans.BOARDCHECKINDATEE = GreenTreeTools
									.normalWeekS(sbe);
							// Joined as year/month/day, with month and day zero-padded to two
							// digits by the "MM" and "dd" patterns.
							Constans.BOARDCHECKINDATE = sby+"/"+sbm+"/"+sbd;
							// Result 1000 and finish are delayed by 200 ms on a timer thread, so
							// the selection can be seen before the screen closes.
							TimerTask timerTask = new TimerTask(){

								@Override
								public void run() {
									
									setResult(1000,new Intent());
									finish();
								}
								
								
							};
							Timer timer = new Timer();
							timer.schedule(timerTask, 200);
							
							
						}
					}
				});
		
		cancel.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}
			
		});
	}
}
