/*
 * Redeems a breakfast ticket from a scanned QR code or typed input. The camera button opens
 * CaptureActivity, and onActivityResult splits the returned text into the hotel code and ticket
 * number, then fills the ticket field. process prefills the hotel-code field from the "hotelcode"
 * preferences. The use button checks both fields, saves the typed code only when it matches the
 * scanned one, and sends a UseBreakastNethelper request. onResponse toasts the server message.
 */
package com.lansanex.android.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lansanex.android.R;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.nethelper.UseBreakastNethelper;

/*
 * 二维码扫描
 */
public class ScanQRCodeActivity extends GreenTreeBaseActivity implements
		View.OnClickListener {
	private Button open_camera;
	private EditText resultTextView;
	private Button use;// 使用
	private EditText hotelcodetv;// 酒店编号
	public String ticketNo;
	private LinearLayout leftBtn;// 返回
	/**
	 * Preferences file "hotelcode" keeps the last matching hotel code under a key of the same
	 * name.
	 */
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;
	/**
	 * hotelcode holds what the user typed; hotelCode and hotelId hold the code from the last scan.
	 */
	public String hotelcode,hotelCode,hotelId;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.scan_qrcode);
	}

	@Override
	protected void initPageView() {
		use = (Button) findViewById(R.id.use);
		use.setOnClickListener(this);
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
		leftBtn = (LinearLayout) findViewById(R.id.leftBtn);
		leftBtn.setOnClickListener(this);
		/** 扫描的结果 */
		resultTextView = (EditText) findViewById(R.id.tv_scan_result);
		open_camera = (Button) findViewById(R.id.open_camera);
		hotelcodetv = (EditText) findViewById(R.id.hotelcode);
	}

	@Override
	protected void initPageViewListener() {
		open_camera.setOnClickListener(this);
		use.setOnClickListener(this);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		((TextView) findViewById(R.id.title)).setText("二维码扫描");
		sharedPreferences = getSharedPreferences("hotelcode", MODE_PRIVATE);
		String code = sharedPreferences.getString("hotelcode", null);
		// A null or empty stored code leaves the field as it is.
		if (!"".equals(code) && code != null) {
			hotelcodetv.setText(code);
		}
	}

	@SuppressLint("WorldReadableFiles")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.use:
			// The ticket field must be non-empty, and the hotel-code field non-empty after
			// trimming; otherwise a toast asks for them.
			String breakfstnum = resultTextView.getText().toString();
			ticketNo = breakfstnum.trim();
			if (!"".equals(breakfstnum) && breakfstnum != null) {
				hotelcode = hotelcodetv.getText().toString().trim();
				if (!"".equals(hotelcode) && hotelcode != null) {
					// Both branches send the same request. The typed code is saved to preferences
					// only when it equals the last scanned code, for example typed "H01" after
					// scanning "H01|T9".
					if (hotelcode.equals(hotelCode)) {
						sharedPreferences = getSharedPreferences("hotelcode",
								MODE_PRIVATE);
						editor = sharedPreferences.edit();
						editor.putString("hotelcode", hotelcode);
						editor.commit();
						showLoadingDialog();
						UseBreakastNethelper nethelper = new UseBreakastNethelper(
								NetHeaderHelper.getInstance(), this);
						requestNetData(nethelper);
					}else{
						showLoadingDialog();
						UseBreakastNethelper nethelper = new UseBreakastNethelper(
								NetHeaderHelper.getInstance(), this);
						requestNetData(nethelper);
					}
				} else {
					Toast.makeText(this, "请填写酒店编号", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, "请先扫描早餐券二维码或手动输入早餐券号", Toast.LENGTH_SHORT)
						.show();
			}

			break;
		case R.id.leftBtn:
			finish();
			break;
		case R.id.open_camera:// 扫描二维码
			Intent openCameraIntent = new Intent(this, CaptureActivity.class);
			// Request code 0; onActivityResult does not check the request code.
			startActivityForResult(openCameraIntent, 0);
			break;

		}
	}

	// 使用早餐券的网络返回
	public void onResponse(UseBreakastNethelper.BreakfastParse parse) {
		// Success and failure both just toast the server message.
		if ("0".equals(parse.result)) {
			Toast.makeText(this, parse.message, Toast.LENGTH_SHORT).show();
			
		} else {
			Toast.makeText(this, parse.message, Toast.LENGTH_SHORT).show();
			
		}
	}

	/* 获取二维码的数据 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled; the scanner returns its text in the "result" extra.
		if (resultCode == RESULT_OK) {
			if (!"".equals(data)&&data != null) {
				Bundle bundle = data.getExtras();
				String scanResult = bundle.getString("result");
				// The text is split on "|": part 0 is the hotel code, part 1 the ticket number,
				// and later parts are ignored. "H01|T9" puts "T9" in the field, while text without
				// "|" gives the error toast.
				String[] breakfastarr = scanResult.split("\\|");
				if (breakfastarr.length < 2) {
					Toast.makeText(this, "您扫描的二维码错误！", Toast.LENGTH_SHORT).show();
				} else {
					hotelCode = breakfastarr[0];
					hotelId = hotelCode;
					ticketNo = breakfastarr[1];
					resultTextView.setText(ticketNo);
				}
			}else{
				Toast.makeText(this, "获取早餐券编号失败", Toast.LENGTH_SHORT).show();
			}

		}
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.scan_qrcode;
	}

}
