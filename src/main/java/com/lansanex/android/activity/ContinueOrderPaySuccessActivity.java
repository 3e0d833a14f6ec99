/*
 * Confirms an online payment for an extended stay by showing the total price, departure date and
 * day count that arrive as string intent extras. The price and day count are shown as passed,
 * while the date is parsed and re-formatted as yyyy-MM-dd, which drops any trailing time part. The
 * right button opens IndexActivity and closes this screen.
 */
package com.lansanex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lansanex.android.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 在线支付成功
 *
 */
public class ContinueOrderPaySuccessActivity extends GreenTreeBaseActivity implements View.OnClickListener{

	private String days;
	private String totalprice;
	private String leavetime;
	private TextView totalPrice;
	private TextView leavtime;
	private TextView daynum;
	
	@Override
	protected void loadLayout() {
		setContentView(R.layout.paycontinueordersuccess);

	}

	@Override
	protected int initPageLayoutID() {
		return 0;
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("在线支付");
		findViewById(R.id.rightImg).setBackgroundResource(
				R.drawable.tvmain);
		((TextView) findViewById(R.id.storebutton)).setText("完成");
		((TextView) findViewById(R.id.storebutton)).setTextColor(getResources().getColor(R.color.green_new));
		totalPrice=(TextView) findViewById(R.id.totalPrice);
		leavtime=(TextView) findViewById(R.id.leavtime);
		daynum=(TextView) findViewById(R.id.daynum);

	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.rightBtn).setOnClickListener(this);
	}
	
	@Override
	protected void process(Bundle savedInstanceState) {
		if (getIntent() != null) {
			days=getIntent().getStringExtra("days");
			totalprice=getIntent().getStringExtra("totalprice");
			leavetime=getIntent().getStringExtra("leavetime");
		}
		// Shown exactly as the caller sent it, with no formatting.
		totalPrice.setText(totalprice);
		Date parseDate = null;
		try {
			// DateFormat.parse(String) reads only the leading yyyy-MM-dd and ignores any text
			// after it.
			parseDate = new SimpleDateFormat("yyyy-MM-dd").parse(leavetime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		String  format = new SimpleDateFormat("yyyy-MM-dd").format(parseDate);
		leavtime.setText(format);
		daynum.setText(days);	
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rightBtn:
			Intent intent = new Intent(
					ContinueOrderPaySuccessActivity.this, IndexActivity.class);	
			startActivity(intent);
			// Finishing stops this screen from coming back when the user presses back on the index
			// screen.
			finish();
			break;
		default:
			break;
		}
	}

}
