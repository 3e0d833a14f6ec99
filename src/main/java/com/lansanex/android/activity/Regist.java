/*
 * Runs the registration screen on top of SmsRegistBaseActivity. The base collects the trimmed
 * fields and calls regist, which validates them and posts RegistHelper. The public callbacks below
 * receive the server answers. SMSSuccess starts the countdown, SMSFail frees the code button, and
 * errorcode moves to the slide captcha. registSuccess chains a LoginHelper request, and
 * loginSuccess stores the session and returns to the caller.
 */
package com.lansanex.android.activity;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.britenix.android.net.ConnectNetHelper;
import com.lansanex.android.R;
import com.lansanex.android.bean.LoginBean;
import com.lansanex.android.bean.RegistBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.Utils;
import com.lansanex.android.nethelper.LoginHelper;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.nethelper.RegistHelper;
import com.lansanex.android.nethelper.SMSRegistHelper;
import com.lansanex.android.tools.GreenTreeTools;

/**
 * 注册: phone, SMS code (device token first, the slide captcha when the server asks for it) and a
 * password. A new member is logged in at once (LoginHelper type "1") and the caller gets
 * Constans.LOGINREGISTRESULTCODE.
 */
public class Regist extends SmsRegistBaseActivity {

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_regist;
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("注册");
		// The view ids are handed to the base, which also sets up the captcha and starts fetching
		// the device token. This must run before initPageViewListener uses the buttons.
		initSmsViews(R.id.regist_phone, R.id.regist_sms, R.id.regist_password, R.id.regist_getsms, R.id.regist_btn,
				R.id.regist_codeimg);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		String code = getIntent().getStringExtra("activityCode");
		// An absent extra becomes "", so anything reading activityCode never sees null.
		activityCode = code == null ? "" : code;
	}

	@Override
	protected ConnectNetHelper newSmsHelper(String phone, String neType, String neResult) {
		// A new helper is built per request. The base asks with neType "token" on a button press
		// and with "code" after a passed captcha.
		SMSRegistHelper helper = new SMSRegistHelper(NetHeaderHelper.getInstance(), this);
		helper.setPhone(phone);
		helper.setNEType(neType);
		helper.setNEResult(neResult);
		return helper;
	}

	@Override
	protected void regist() {
		// Checks run in order and stop at the first failure, each with its own dialog. For
		// example, a 5-character password fails the length check before passRuler is ever tried.
		if ("".equals(phoneNum)) {
			Utils.showDialog(this, "手机号码不能为空!");
		} else if (!GreenTreeTools.checkPhone(phoneNum)) {
			Utils.showDialog(this, "抱歉，您输入的手机有误，请重新输入");
		} else if ("".equals(smsNum)) {
			Utils.showDialog(this, "验证码不能为空");
		} else if ("".equals(passWordNum)) {
			Utils.showDialog(this, "密码不能为空");
		} else if (passWordNum.length() < 6) {
			Utils.showDialog(this, "密码不能小于6位");
		} else if (!Utils.passRuler(passWordNum)) {
			Utils.showDialog(this, "为了您的账户安全，请使用6-15位字母和数字组合");
		} else {
			showLoadingDialog();
			// RegistHelper gets no values here; the base documents its public fields as read by
			// the regist helpers.
			requestNetData(new RegistHelper(NetHeaderHelper.getInstance(), this));
		}
	}

	public void SMSSuccess(SMSRegistHelper.SMSRegistParse parse) {
		// The version from the response is stored in smsVersion before the 60-second countdown
		// starts.
		smsSent(parse.smsVersion);
	}

	public void SMSFail(SMSRegistHelper.SMSRegistParse parse) {
		// This only frees the code button again; no countdown runs.
		isAction = true;
	}

	/** result 1002: the server wants the slide captcha before it sends the code. */
	public void errorcode(SMSRegistHelper.SMSRegistParse parse) {
		showCaptcha();
	}

	/** Registered: log the new member in with the same phone and password. */
	public void registSuccess(RegistBean bean) {
		Toast.makeText(this, "注册成功", Toast.LENGTH_SHORT).show();
		// The phone and password just validated are reused, so the user does not log in by hand.
		LoginHelper helper = new LoginHelper(NetHeaderHelper.getInstance(), this);
		helper.setPhoneNum(phoneNum);
		helper.setPassWordNum(passWordNum);
		helper.setType("1");
		showLoadingDialog();
		requestNetData(helper);
	}

	public void loginSuccess(LoginBean bean) {
		try {
			// With no response data nothing is saved, yet the screen still returns
			// LOGINREGISTRESULTCODE.
			if (bean.getResponseData() != null) {
				LoginRegistActivity.saveLogin(this, bean, phoneNum);
			}
		} catch (Exception e) {
			// A failure while saving is only logged; the result below is still sent.
			e.printStackTrace();
		}
		// The launching intent is returned unchanged as the result data.
		setResult(Constans.LOGINREGISTRESULTCODE, getIntent());
		finish();
	}
}
