/*
 * Profile screen where the member's name and ID number are saved. Sex, phone and e-mail are only
 * shown, and three buttons open the phone, e-mail and password screens. The displayed values come
 * from LoginState. save fills the public fields just before BasicInfoHelper is sent. editSuccess
 * decrypts the returned profile into LoginState, redraws the screen and sets result 1002. isExist
 * points at this instance from initPageView until its own onDestroy.
 */
package com.lansanex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lansanex.android.R;
import com.lansanex.android.bean.LoginBean;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;
import com.lansanex.android.nethelper.BasicInfoHelper;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.tools.GreenTreeTools;

/**
 * 基本资料: the member's name and id card are edited here (BasicInfoHelper); phone, e-mail and
 * password have their own screens. Returns 1002 after a change, as the other profile screens do.
 */
public class BasicInforActivity extends GreenTreeBaseActivity implements View.OnClickListener {
	/** The live screen, closed by the phone/e-mail screens before they reopen it. */
	public static BasicInforActivity isExist;

	/** Read by BasicInfoHelper. */
	public String userID = "";
	/**
	 * These hold empty strings until save fills them right before the request.
	 */
	public String name = "";
	public String sex = "";
	public String idCard = "";
	public String phone = "";
	public String email = "";

	private EditText nameEdit, idCardEdit;
	private TextView sexTxt, phoneTxt, emailTxt;
	private Button saveBtn;

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_basic_infor;
	}

	@Override
	protected void initPageView() {
		// Lets other screens reach this instance. onDestroy clears it only if it still points
		// here.
		isExist = this;
		((TextView) findViewById(R.id.title)).setText("基本资料");
		nameEdit = (EditText) findViewById(R.id.basic_name);
		idCardEdit = (EditText) findViewById(R.id.basic_idcard);
		sexTxt = (TextView) findViewById(R.id.basic_sex);
		phoneTxt = (TextView) findViewById(R.id.basic_phone);
		emailTxt = (TextView) findViewById(R.id.basic_email);
		saveBtn = (Button) findViewById(R.id.basic_save);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		findViewById(R.id.basic_phone_modify).setOnClickListener(this);
		findViewById(R.id.basic_email_modify).setOnClickListener(this);
		findViewById(R.id.basic_password_modify).setOnClickListener(this);
		saveBtn.setOnClickListener(this);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		showProfile();
		String isphone = getIntent().getStringExtra("isphone");
		// When isqulcklogin or isphone is present, the name field gets focus and a prompt asks for
		// the real name.
		if (getIntent().getStringExtra("isqulcklogin") != null || isphone != null) {
			Toast.makeText(this, "请完善您的真实姓名", Toast.LENGTH_SHORT).show();
			nameEdit.requestFocus();
		}
	}

	private void showProfile() {
		// Each stored value goes through nonNull, so a missing one shows as empty text.
		nameEdit.setText(nonNull(LoginState.getUserName(this)));
		idCardEdit.setText(nonNull(LoginState.getUserIdCard(this)));
		sexTxt.setText(nonNull(LoginState.getUserSex(this)));
		phoneTxt.setText(nonNull(LoginState.getUserPhone(this)));
		emailTxt.setText(nonNull(LoginState.getUserEmail(this)));
	}

	private static String nonNull(String s) {
		return s == null ? "" : s;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.basic_phone_modify:
			startActivity(new Intent(this, PhoneModifyActivity.class));
			break;
		case R.id.basic_email_modify:
			startActivity(new Intent(this, EmailModifyActivity.class));
			break;
		case R.id.basic_password_modify:
			startActivity(new Intent(this, ModifyPassWordActivity.class));
			break;
		case R.id.basic_save:
			save();
			break;
		default:
			break;
		}
	}

	private void save() {
		Utils.hideSoftKeyboard(this, saveBtn);
		String newName = nameEdit.getText().toString().trim();
		if ("".equals(newName)) {
			Utils.showDialog(this, "姓名不能为空");
			return;
		}
		// A name that GreenTreeTools.checkPhone accepts as a phone number is rejected.
		if (GreenTreeTools.checkPhone(newName)) {
			Utils.showDialog(this, "请填写您的真实姓名");
			return;
		}
		// Sex, phone and e-mail are not edited here and are resent from LoginState unchanged. Only
		// name and ID number take the form values.
		userID = nonNull(LoginState.getUserId(this));
		name = newName;
		idCard = idCardEdit.getText().toString().trim();
		sex = nonNull(LoginState.getUserSex(this));
		phone = nonNull(LoginState.getUserPhone(this));
		email = nonNull(LoginState.getUserEmail(this));
		showLoadingDialog();
		// The helper is given this activity, so the fields set above must be filled before this
		// call.
		requestNetData(new BasicInfoHelper(NetHeaderHelper.getInstance(), this));
	}

	/** The saved profile comes back DES-encrypted and replaces the stored one. */
	public void editSuccess(LoginBean bean) {
		// When responseData is null, the stored profile is left as it was and the redraw below
		// shows the old values.
		if (bean.getResponseData() != null) {
			try {
				// One try covers all five fields, so a decrypt failure leaves the later fields at
				// their old stored values.
				LoginState.setUserName(this, DesEncrypt.decrypt(bean.getResponseData().getName()));
				LoginState.setUserIdCard(this, DesEncrypt.decrypt(bean.getResponseData().getIdCard()));
				LoginState.setUserSex(this, DesEncrypt.decrypt(bean.getResponseData().getSex()));
				LoginState.setUserPhone(this, DesEncrypt.decrypt(bean.getResponseData().getPhone()));
				LoginState.setUserEmail(this, DesEncrypt.decrypt(bean.getResponseData().getEmail()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		showProfile();
		Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
		// The activity does not finish here. The caller receives 1002 when the user leaves this
		// screen.
		setResult(1002);
	}

	@Override
	protected void onDestroy() {
		// Skips clearing when a newer instance has already replaced isExist.
		if (isExist == this) {
			isExist = null;
		}
		super.onDestroy();
	}
}
