/*
 * A month-grid picker for a check-in date, returned as "checkintime" in yyyy/MM/dd form with
 * result code 1000. The "starttime" extra sets the earliest selectable date, and an optional "ymd"
 * extra preselects a day. The arrow buttons move the displayed month independently of the
 * selection. Every change rebuilds a CheckITimeAdapter from both the displayed month and the
 * selection, so the grid keeps highlighting the chosen day. Completing refuses a day more than 89
 * days after the start date.
 */
package com.lansanex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lansanex.android.R;
import com.lansanex.android.adapter.CheckITimeAdapter;
import com.lansanex.android.adapter.WeekAdapter;
import com.lansanex.android.common.Utils;

import java.util.Calendar;
import java.util.Date;

public class CheckITimeActivity extends GreenTreeBaseActivity {

    private LinearLayout mouth_add, mouth_reduce, back, calendar_comple;
    private GridView dategrid;
    private TextView year, mouth;
    int mMouth;// 当前显示的月份
    int myear;// 当前显示的年份
    int mday;// 选中的日
    private CheckITimeAdapter Nadapter;
    private int type = 0;
    /**
     * yy, MM and dd hold the earliest selectable date; Yea and Mou, with mday, hold the selected
     * date, while myear and mMouth hold the month on screen.
     */
    int yy;
    int Yea;
    int Mou;
    int MM;// 起始日期的月份
    int total;
    int dd;// 起始日期的日
    private GridView week_gridview;
    private String starttime;


    @Override
    protected void process(Bundle savedInstanceState) {
        // process uses the views assigned in initPageView, so it must run after it.
        if (getIntent()!= null){
            starttime = getIntent().getStringExtra("starttime");
        }
        String[] weeks={"SUN","MON","TUE","WED","THU","FRI","SAT"};
        WeekAdapter weekadapter=new WeekAdapter(this,weeks);
        week_gridview.setAdapter(weekadapter);
        Date date = new Date(starttime);
        Calendar  calndar  = Calendar.getInstance();
        calndar.setTime(date);
        yy = calndar.get(Calendar.YEAR);
         // Calendar.MONTH counts from 0, hence the +1.
         MM = calndar.get(Calendar.MONTH)+1;
         dd = calndar.get(Calendar.DAY_OF_MONTH);
        String daat = getIntent().getStringExtra("ymd");
        if (daat!=null&&!"".equals(daat)){
            // ymd is split on '/' into year, month and day, so a value ending "/03/05" gives month
            // 3 and day 5; without it the selection starts at the start date.
            String[] daa = daat.split("/");
            myear =Integer.parseInt(daa[0]);
            mMouth =Integer.parseInt(daa[1]);
            mday =Integer.parseInt(daa[2]);
        }else {
            myear = yy;
            mMouth = MM;
            mday = dd;
        }
        // The selection starts in the displayed month.
        Mou=mMouth;
        Yea=myear;
          year.setText(myear+"");
          // Months below 10 get a leading zero, so 3 shows as "03".
          mouth.setText(mMouth>=10?""+mMouth:"0"+mMouth);
        Nadapter=new CheckITimeAdapter(this,myear,mMouth,mday,Yea,Mou);
        dategrid.setAdapter(Nadapter);

    }

    @Override
    protected void initPageView() {
        dategrid = (GridView) findViewById(R.id.calendar_grid);
        mouth_add = (LinearLayout) findViewById(R.id.calendar_mouth_add);
        mouth_reduce = (LinearLayout) findViewById(R.id.calendar_mouth_reduce);
        year = (TextView) findViewById(R.id.calendar_year);
        mouth = (TextView) findViewById(R.id.calendar_mouth);
        back= (LinearLayout) findViewById(R.id.calendar_back);
        calendar_comple= (LinearLayout) super.findViewById(R.id.calendar_comple);
        week_gridview = (GridView) findViewById(R.id.week_gridview);
    }

    @Override
    protected void initPageViewListener() {
        // 返回按钮的点击事件
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        // 完成按钮的点击事件,返回选中的日期
        calendar_comple.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Refuses a selection more than 89 days after the start date, as counted by
                // Utils.dateDiff, and keeps the screen open.
                if (Utils.dateDiff(yy+"/"+MM+"/"+dd, Yea+"/"+Mou+"/"+mday, "yyyy/MM/dd")>89){
                    Toast.makeText(CheckITimeActivity.this,"不能选择超过90天日期",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Month and day are zero-padded, so Mou 3 and mday 5 end the string with "/03/05".
                String checktime=Yea+"/"+(Mou>=10?Mou:"0"+Mou)+"/"+(mday>=10?mday:"0"+mday);
                setResult(1000, new Intent().putExtra("checkintime", checktime));
                finish();
            }
        });
        // 月份增加
        mouth_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // December rolls to January of the next year; only the displayed month changes,
                // and the selection stays in Yea, Mou and mday.
                if (mMouth<12){
                    mMouth++;
                }
                else {
                    mMouth=1;
                    myear++;
                }
                year.setText(myear+"");
                mouth.setText(mMouth>=10?""+mMouth:"0"+mMouth);
                //加月 显示选中时间
                Nadapter=new CheckITimeAdapter(CheckITimeActivity.this,myear,mMouth,mday,Yea,Mou);
                dategrid.setAdapter(Nadapter);

            }
        });
        // 月份减少
        mouth_reduce.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // January rolls back to December of the previous year; browsing has no lower
                // bound, since only taps are checked against the start date.
                if (mMouth>1){
                    mMouth--;
                }
                else {
                    mMouth=12;
                    myear--;
                }
                year.setText(myear+"");
                mouth.setText(mMouth>=10?""+mMouth:"0"+mMouth);
                //减月 显示选中时间
                Nadapter=new CheckITimeAdapter(CheckITimeActivity.this,myear,mMouth,mday,Yea,Mou);
                dategrid.setAdapter(Nadapter);

            }
        });
        // GridView 的item点击事件，选中不早于起始日期的可选日期
        dategrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView textView = (TextView) view.findViewById(R.id.calendar_item_txt);
                String tag = textView.getTag().toString();
                // Accepts only cells whose text view is tagged "1" and whose month is not before
                // the start month; within the start month the day must be at least dd. Example:
                // with start month 5, day 10, tapping day 8 of month 5 is ignored, while a tagged
                // day in month 6 is accepted.
                if ("1".equals(tag)&&myear>=yy&&(myear!=yy||mMouth>=MM)&&(myear!=yy||mMouth!=MM||Nadapter.daysList[position]>=dd)) {
                    //点后 显示选中时间
                    Mou=mMouth;
                    Yea=myear;
                    // daysList maps a grid position to its day number.
                    mday = Nadapter.daysList[position];
                    Nadapter = new CheckITimeAdapter(CheckITimeActivity.this, myear,mMouth,mday,Yea,Mou);
                    dategrid.setAdapter(Nadapter);
                }
            }
        });
    }

    @Override
    protected int initPageLayoutID() {
        // Same layout that loadLayout sets.
        return R.layout.checkintme;
    }

    @Override
    protected void loadLayout() {
        setContentView(R.layout.checkintme);
    }
}
