/*
 * Lets the user pick a check-in and check-out range on a CalendarPickerView, and passes the choice
 * on through static Constans fields rather than the result intent. initPageView makes the range
 * start today, or at the "openDate" extra when one is given, and end 90 days from now. The first
 * tap prompts for the check-out date. The second completes the range and fills year, month, day,
 * weekday and formatted strings for both ends. After a 500 ms delay it then sets result code 1000
 * and finishes.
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
 * 时间选择器
 */
public class CheckDateActivity extends GreenTreeBaseActivity {

    CalendarPickerView dialogView;
    private Toast toast;
    /**
     * Optional "yyyy-MM-dd" start date from the launching intent; null or empty means today.
     */
    private String openDate = "";
    private ImageView cancel;
    @Override
    protected void loadLayout() {
        this.setContentView(R.layout.calendarlay);
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        Toast.makeText(CheckDateActivity.this, "请选择入住日期", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void initPageView() {
        Calendar nextYear = Calendar.getInstance();
        nextYear.add(Calendar.YEAR, 1);
        Calendar lastyear = Calendar.getInstance();
        lastyear.add(Calendar.MONTH, 3);
        Calendar earliestdate = Calendar.getInstance();
        Calendar end90date = Calendar.getInstance();
        // Adding 90 to the day of year relies on Calendar being lenient by default, so a day past
        // the year's end rolls into the next year.
        end90date.set(Calendar.DAY_OF_YEAR, end90date.get(Calendar.DAY_OF_YEAR) + 90);
        dialogView = (CalendarPickerView) findViewById(R.id.calendar_view);
        if (getIntent()!= null){
            openDate = getIntent().getStringExtra("openDate");
        }
        if (!"".equals(openDate)&&openDate!=null){
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = null;
            try {
                date = sdf.parse(openDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Selection runs from the parsed open date to the same 90-day end, in RANGE mode.
            dialogView.init(date, end90date.getTime())
            .inMode(CalendarPickerView.SelectionMode.RANGE);
        }else {
            dialogView.init(new Date(), end90date.getTime())
            .inMode(CalendarPickerView.SelectionMode.RANGE);// 设置可选的范围(从今天到90天后)


        }
        cancel = (ImageView) findViewById(R.id.cancel);
    }

    @Override
    protected void initPageViewListener() {
        dialogView.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {


            @Override
            public void onDateSelected(Date date) {
                // In RANGE mode the selected list spans the whole range, so more than one entry
                // means both ends are chosen; the first entry is check-in and the last is
                // check-out.
                if (dialogView.getSelectedDates().size() > 1) {
                    // Cancels the check-out prompt shown by the previous single-date tap.
                    toast.cancel();
                    long startDay = dialogView.getSelectedDates().get(0).getTime();
                    // The night count divides the millisecond gap by one day and rounds it, so a
                    // 23- or 25-hour span across a daylight-saving change still counts as 1. Three
                    // days apart gives 259,200,000 ms and "3".
                    long endDay = dialogView
                            .getSelectedDates()
                            .get(dialogView.getSelectedDates().size() - 1).getTime();
                    // 离店时间和入住时间的时间差
                    Constans.CHECKOUTDAYS_ITEM = Math.round((endDay - startDay) / (1000.0 * 60 * 60 * 24)) + "";

                    // 入住时间
                    Date dat = new Date(startDay);
                    // Year, two-digit month, two-digit day and short weekday name are formatted
                    // separately; the weekday goes through normalWeekS, and CHECKINTIME joins the
                    // rest as yyyy/MM/dd.
                    GregorianCalendar gc = new GregorianCalendar();
                    gc.setTime(dat);
                    SimpleDateFormat formaty = new SimpleDateFormat("yyyy");
                    SimpleDateFormat formatm = new SimpleDateFormat("MM");
                    SimpleDateFormat formatd = new SimpleDateFormat("dd");
                    SimpleDateFormat formate = new SimpleDateFormat("E");
                    String sby = formaty.format(gc.getTime());
                    String sbm = formatm.format(gc.getTime());
                    String sbd = formatd.format(gc.getTime());
                    String sbe = formate.format(gc.getTime());
                    Constans.CHECKINTIMEYEAR = sby;
                    Constans.CHECKINTIMEMONTH = sbm;
                    Constans.CHECKINTIMEDAY = sbd;
                    Constans.CHECKINTIMEWEEK = GreenTreeTools.normalWeekS(sbe);
                    Constans.CHECKINTIME=sby+"/"+sbm+"/"+sbd;

                    // 离店时间
                    Date dat1 = new Date(endDay);
                    // Check-out is formatted the same way, but CHECKOUTTIME keeps only month and
                    // day with the 月 and 日 suffixes.
                    GregorianCalendar gc1 = new GregorianCalendar();
                    gc1.setTime(dat1);
                    SimpleDateFormat format1y = new SimpleDateFormat("yyyy");
                    SimpleDateFormat format1m = new SimpleDateFormat("MM");
                    SimpleDateFormat format1d = new SimpleDateFormat("dd");
                    SimpleDateFormat format1e = new SimpleDateFormat("E");
                    String sb1y = format1y.format(gc1.getTime());
                    String sb1m = format1m.format(gc1.getTime());
                    String sb1d = format1d.format(gc1.getTime());
                    String sb1e = format1e.format(gc1.getTime());
                    Constans.CHECKOUTTIMEYEAR = sb1y;
                    Constans.CHECKOUTTIMEMONTH = sb1m;
                    Constans.CHECKOUTTIMEDAY = sb1d;
                    Constans.CHECKOUTTIMEWEEK = GreenTreeTools.normalWeekS(sb1e);
                    Constans.CHECKOUTTIME=sb1m+"月"+sb1d+"日";

                    // The result intent carries no data; callers read the Constans fields, which
                    // are all written before this delayed task runs.
                    TimerTask task = new TimerTask() {

                        @Override
                        public void run() {
                            setResult(1000, new Intent());
                            finish();
                        }
                    };
                    Timer timer = new Timer();
                    timer.schedule(task, 500);
                } else {

                    // Kept in a field so the tap that completes the range can cancel it.
                    toast = Toast.makeText(CheckDateActivity.this, "请选择离店日期",
                            Toast.LENGTH_SHORT);
                    toast.show();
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
        // Same layout that loadLayout sets.
        return R.layout.calendarlay;
    }
}
