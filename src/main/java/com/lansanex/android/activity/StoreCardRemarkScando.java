/*
 * Screen that collects a hotel code and an employee number and hands them back to its caller,
 * either typed in, prefilled from intent extras, or taken from a scanned QR code. process writes
 * into views that initPageView binds, so initPageView must have run first. In the normal mode, the
 * camera button starts CaptureActivity with request 101, and onActivityResult splits the scanned
 * text into the two fields. The finish button then returns them with result code 110. When the
 * extra type is "AppDownloadCount", the fields come fixed from extras, the camera row is hidden,
 * and finishing posts them to the server instead.
 */
package com.lansanex.android.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lansanex.android.R;
import com.lansanex.android.Retrofit.ProgressSubscriber;
import com.lansanex.android.Retrofit.RetrofitManager;
import com.lansanex.android.Retrofit.SubscriberOnNextListener;
import com.lansanex.android.bean.CommonBean;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StoreCardRemarkScando extends GreenTreeBaseActivity implements View.OnClickListener {

	private EditText hotelcodetv;
	private LinearLayout leftBtn; 
	/**
	 * resultTextView and tv_scan_result are both bound to R.id.tv_scan_result, so they are the
	 * same employee-number field under two names.
	 */
	private EditText resultTextView;
	private Button open_camera;
	private Button finishBtn;
	
	/**
	 * hotelCode is set by a successful scan or, in AppDownloadCount mode, from the extra;
	 * AppDownloadCount sends it to the server.
	 */
	public String hotelCode;
	public String hotelId;
	public String ticketNo;

	public String hotelcode;

	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;

	private EditText tv_scan_result;
	private RelativeLayout open_camerarel;
	/**
	 * Values the caller passes in to prefill the hotel and employee fields in the normal mode.
	 */
	private String chuanhotelId = "";
	private String chuanemployeeId = "";
	
	/**
	 * Selects the screen mode; only the value "AppDownloadCount" changes behaviour, and any other
	 * value (or none) keeps the scan mode.
	 */
	private String type = "";
	private String employeeNo = "";
	
	@Override
	protected void loadLayout() {
		setContentView(R.layout.myscan_qrcode);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		((TextView)findViewById(R.id.title)).setText("二维码扫描");
		// Prefill from the caller runs first, so in AppDownloadCount mode the values below
		// overwrite it.
		if (getIntent() != null) {
			chuanhotelId = getIntent().getStringExtra("chuanhotelId");
			chuanemployeeId = getIntent().getStringExtra("chuanemployeeId");

		}
		hotelcodetv.setText(chuanhotelId);
		tv_scan_result.setText(chuanemployeeId);
		
		if (getIntent() != null) {
			type = getIntent().getStringExtra("type");
			if("AppDownloadCount".equals(type)) {
				hotelCode = getIntent().getStringExtra("hotelCode");
				employeeNo = getIntent().getStringExtra("employeeNo");
				hotelcodetv.setText(hotelCode);
				// Turning focus off makes both fields read-only, because in this mode the values
				// must match the extras that get posted.
				hotelcodetv.setFocusable(false);
				resultTextView.setText(employeeNo);
				resultTextView.setFocusable(false);
				((TextView)findViewById(R.id.title)).setText("APP推荐下载人");
				open_camerarel.setVisibility(View.GONE);
			}else{
				((TextView)findViewById(R.id.title)).setText("二维码扫描");
			}
		}
	}

	@Override
	protected void initPageView() {
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
		leftBtn = (LinearLayout) findViewById(R.id.leftBtn);
		resultTextView = (EditText) findViewById(R.id.tv_scan_result);
		open_camera = (Button) findViewById(R.id.open_camera);
		finishBtn = (Button) findViewById(R.id.finish_btn);
		hotelcodetv = (EditText) findViewById(R.id.hotelcode);
		tv_scan_result = (EditText) findViewById(R.id.tv_scan_result);
		open_camerarel=(RelativeLayout) findViewById(R.id.open_camerarel);
	}

	@Override
	protected void initPageViewListener() {
		leftBtn.setOnClickListener(this);
		open_camera.setOnClickListener(this);
		finishBtn.setOnClickListener(this);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.myscan_qrcode;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			// The soft keyboard is hidden before finishing; the focus and window-token checks
			// avoid calling hideSoftInputFromWindow with a null token.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive() && getCurrentFocus() != null) {
				if (getCurrentFocus().getWindowToken() != null) {
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
			finish();
			break;
		case R.id.open_camera:
			Intent openCameraIntent = new Intent(this, CaptureActivity.class);
			// Request code 101 is the one onActivityResult accepts as a scan result.
			startActivityForResult(openCameraIntent, 101);
			break;
		case R.id.finish_btn:
			// In this mode the request is sent and the screen finishes right away, without waiting
			// for the server reply.
			if("AppDownloadCount".equals(type)) {
				AppDownloadCount();
				finish();
			}else {
				// Rules for the normal mode: a hotel code with no employee number, or an employee
				// number with no hotel code, shows a toast and keeps the screen open. Two filled
				// fields, or two empty ones, are returned.
				if ("".equals(hotelcodetv.getText().toString()) || hotelcodetv.getText().toString() == null) {
					if (!"".equals(resultTextView.getText().toString()) && resultTextView.getText().toString() != null) {
						Toast.makeText(this, "请输入酒店编号", Toast.LENGTH_SHORT).show();
					}else{
						// Both fields are empty here, so the caller receives result 110 with empty
						// hotelId and employeeId.
						Intent i = new Intent();
						Bundle bundle = new Bundle();
						bundle.putString("hotelId", hotelcodetv.getText().toString());
						bundle.putString("employeeId", resultTextView.getText().toString());
						i.putExtras(bundle);
						// The result code is 110 rather than RESULT_OK, so the caller has to check
						// for 110.
						this.setResult(110,i);
						InputMethodManager imm2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						if (imm2.isActive() && getCurrentFocus() != null) {
							if (getCurrentFocus().getWindowToken() != null) {
								imm2.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
							}
						}
						finish();
					}
				} else {
					if ("".equals(resultTextView.getText().toString()) || resultTextView.getText().toString() == null) {
						Toast.makeText(this, "请输入员工编号", Toast.LENGTH_SHORT).show();
					} else {
						// Both fields are filled; they go back under the same keys as in the empty
						// case.
						Intent intent0 = new Intent();
						Bundle bundle0 = new Bundle();
						bundle0.putString("hotelId", hotelcodetv.getText().toString());
						bundle0.putString("employeeId", resultTextView.getText().toString());
						intent0.putExtras(bundle0);
						this.setResult(110,intent0);
						InputMethodManager imm0 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						if (imm0.isActive() && getCurrentFocus() != null) {
							if (getCurrentFocus().getWindowToken() != null) {
								imm0.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
							}
						}
						finish();
					}
				}
			}
			break;
		default:
			break;
		}

	}

	// 获取二维码信息
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == 101) {

			// Only a non-null result Intent is read; otherwise a failure toast is shown.
			if (!"".equals(data) && data != null) {
				Bundle bundle = data.getExtras();
				String code = bundle.getString("result");
				String code0 = "";
				String code1 = "";
				try {
					// code0 is the text after the last '=' and code1 the text between the first
					// '=' and the first '&'. For example, "h=H01&e=E7" gives code1 "H01" and code0
					// "E7". Without an '&', the second substring throws, the exception is
					// swallowed, and code1 stays "".
					code0 = code.substring(code.lastIndexOf("=") + 1);
					code1 = code.substring(code.indexOf("=") + 1, code.indexOf("&"));
				} catch (Exception e) {
				}
				// Any empty part counts as an invalid code, and both fields are cleared so that no
				// half-filled values stay.
				if (code0 == null || "".equals(code0) || code1 == null || "".equals(code1)) {
					Toast.makeText(this, "您扫描的二维码错误！", Toast.LENGTH_SHORT).show();
					hotelcodetv.setText("");
					resultTextView.setText("");
				} else {
					// The hotel part fills hotelCode, hotelId and the hotel field; the last part
					// fills ticketNo and the employee field.
					hotelCode = code1;
					hotelId = hotelCode;
					hotelcodetv.setText(hotelId);
					ticketNo = code0;
					resultTextView.setText(ticketNo);
				}
			} else
				Toast.makeText(this, "获取二维码信息失败", Toast.LENGTH_SHORT).show();
		}
	}
	
	// APP推荐下载人
	private void AppDownloadCount() {
		Map<String, String> map = new HashMap<String, String>();
		try {
			// userId is put first; if encryption throws, hotelCode and employeeNo are never added,
			// but the request below is still sent with the partial map.
			map.put("userId", DesEncrypt.encrypt(LoginState.getUserId(this)));
			map.put("hotelCode", hotelCode);
			map.put("employeeNo", employeeNo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The call runs on the IO scheduler and its result is delivered on the Android main
		// thread, so onNext can show toasts and finish.
		RetrofitManager.getInstance(this).kosMosService.AppDownloadCount(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ProgressSubscriber((new SubscriberOnNextListener<CommonBean>() {
            	@Override
				public void onNext(CommonBean httpResult) {
            		// A reply whose result is null is ignored; otherwise the server message is
            		// shown centred and the activity is finished.
            		if(httpResult.getResult() != null) {
            			Toast toast = Toast.makeText(StoreCardRemarkScando.this, httpResult.getMessage(),
								Toast.LENGTH_LONG);
            			toast.setGravity(Gravity.CENTER, 0, 0);
            			toast.show();
            			finish();
            		}
				}
            	
            }), this,false));
	}
}
