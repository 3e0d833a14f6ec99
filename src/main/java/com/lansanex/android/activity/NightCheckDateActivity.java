/*
 * Lets the user pick a night-booking check-out date on a single-select calendar that runs from now
 * to three months ahead. On selection it works out the day count from today and writes the date
 * parts and the day count into static Constans fields. After a 200 ms delay it sets result 1112
 * and finishes; the chosen date reaches the caller only through those fields. The cancel icon
 * finishes without setting a result.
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Timer;
import java.util.TimerTask;

/**
* 调起夜间的日期
*/
public class NightCheckDateActivity extends GreenTreeBaseActivity  {
    /**
     * Calendar bound in initPageView and listened to in initPageViewListener.
     */
    CalendarPickerView dialogView;
    private ImageView cancel;
    @Override
    protected void loadLayout() {
        setContentView(R.layout.calendarlay);
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        Toast.makeText(this, "请选择离店日期", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void initPageView() {
        final Calendar nextYear = Calendar.getInstance();
        nextYear.add(Calendar.YEAR, 1);
        // The selectable range ends three months from the current moment.
        final Calendar month=Calendar.getInstance();
        month.add(Calendar.MONTH,3);
        dialogView = (CalendarPickerView) findViewById(R.id.calendar_view);
        dialogView.setIsnightbook(true);
        dialogView.init(new Date(),month.getTime())
                .inMode(CalendarPickerView.SelectionMode.SINGLE);
        cancel=(ImageView)findViewById(R.id.cancel);
    }

    @Override
    protected void initPageViewListener() {
        dialogView.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                // Acts only when a date is actually selected; in single mode the first entry is
                // the chosen date.
                if(dialogView.getSelectedDates().size()>0){// 有选择
                    long sd =  dialogView.getSelectedDates().get(0).getTime();
                    Date dat = new Date(sd );

                    Date currentTime = new Date();
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                    String dateString = formatter.format(currentTime);
                    long sd1 = 0 ;
                    try {
                         // Formatting and parsing back with yyyy-MM-dd cuts the current time to
                         // local midnight; if parsing failed, sd1 would stay 0.
                         currentTime = formatter.parse(dateString);
                         sd1 = currentTime.getTime();

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // Days from today's midnight, rounded and plus one: choosing tomorrow gives 1
                    // + 1 = 2, and choosing today gives 1. Rounding absorbs an hour's shift at
                    // daylight-saving changes.
                    long item2 = Math.round((sd-sd1)/(1000.0*3600*24))+1;

                    Constans.NIGHTCHECKOUTDAYS_ITEM= item2 + "";

                    GregorianCalendar gc = new GregorianCalendar();
                    gc.setTime(dat);

                    SimpleDateFormat formaty = new SimpleDateFormat("yyyy");
                    SimpleDateFormat formatm = new SimpleDateFormat("MM");
                    SimpleDateFormat formatd = new SimpleDateFormat("dd");
                    // "E" gives the short weekday name in the default locale, which
                    // GreenTreeTools.normalWeekS converts before it is stored.
                    SimpleDateFormat formate = new SimpleDateFormat("E");

                    String sby= formaty.format(gc.getTime());
                    String sbm= formatm.format(gc.getTime());
                    String sbd= formatd.format(gc.getTime());
                    String sbe= formate.format(gc.getTime());

                    Constans.NIGHTCHECKOUTDATEY=sby;
                    Constans.NIGHTCHECKOUTDATEM=sbm;
                    Constans.NIGHTCHECKOUTDATED=sbd;
                    Constans.NIGHTCHECKOUTDATEE= GreenTreeTools.normalWeekS(sbe);
                    // Full date in the form yyyy/MM/dd, built from the three parts above.
                    Constans.NIGHTCHECKOUTDATE= sby+"/"+sbm+"/"+sbd;


                    // The task runs on the Timer's background thread after 200 ms and sends an
                    // empty intent with result code 1112.
                    TimerTask task = new TimerTask() {
                        @Override
                        public void run() {
                                setResult(1112, new Intent());

                            finish();

                        }
                    };
                    java.util.Timer timer = new java.util.Timer(); // 调用Timer类
                    timer.schedule(task, 200);

                }

            }
        });
        // Closing this way sets no result, so the caller gets the default result and the Constans
        // fields keep their earlier values.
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
