/*
 * Registers a new member for a third-party account that is not yet bound, reusing the SMS and
 * captcha flow of SmsRegistBaseActivity with this screen's own view ids and SMS helper. process
 * copies the "openId", "unionId", "uniteType" and "activityCode" extras into fields, with null
 * turned into "". The bind button instead forwards the three ids to JointGreenMemmberActivity.
 * regist validates the inputs in order and sends JointRegistHelper; registSuccess stores the login
 * through saveJointLogin, returns LOGINREGISTRESULTCODE with the starting intent and finishes.
 */
package com.lansanex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.britenix.android.net.ConnectNetHelper;
import com.lansanex.android.R;
import com.lansanex.android.bean.JointLoginBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;
import com.lansanex.android.jpush.JpushUtils;
import com.lansanex.android.nethelper.JointRegistHelper;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.nethelper.SMSJiontHelper;
import com.lansanex.android.tools.GreenTreeTools;

/**
 * 联合登录注册: a third-party account ("openId", "unionId", "uniteType") not yet bound registers a
 * new member (name, phone, SMS code, password), or binds an existing one (JointGreenMemmberActivity).
 * A registered member is logged in and the caller gets Constans.LOGINREGISTRESULTCODE.
 */
public class JointloginActivity extends SmsRegistBaseActivity {
	/** Read by JointRegistHelper. */
	public String registName = "";
	public String openId = "";
	public String unionId = "";
	public String uniteType = "";

	private EditText nameEdit;

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_jointlogin;
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("联合登录");
		nameEdit = (EditText) findViewById(R.id.joint_name);
		initSmsViews(R.id.joint_phone, R.id.joint_sms, R.id.joint_password, R.id.joint_getsms, R.id.joint_regist,
				R.id.joint_codeimg);
	}

	@Override
	protected void initPageViewListener() {
		// Keeps the base class's listeners, then adds the bind button.
		super.initPageViewListener();
		findViewById(R.id.joint_bind).setOnClickListener(this);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// Missing extras become "", so these fields are never null.
		openId = nonNull(getIntent().getStringExtra("openId"));
		unionId = nonNull(getIntent().getStringExtra("unionId"));
		uniteType = nonNull(getIntent().getStringExtra("uniteType"));
		activityCode = nonNull(getIntent().getStringExtra("activityCode"));
	}

	private static String nonNull(String s) {
		return s == null ? "" : s;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.joint_bind) {
			Intent intent = new Intent(this, JointGreenMemmberActivity.class);
			intent.putExtra("openId", openId);
			intent.putExtra("unionId", unionId);
			intent.putExtra("uniteType", uniteType);
			startActivity(intent);
		} else {
			// Every other click goes to the base class.
			super.onClick(v);
		}
	}

	@Override
	protected ConnectNetHelper newSmsHelper(String phone, String neType, String neResult) {
		SMSJiontHelper helper = new SMSJiontHelper(NetHeaderHelper.getInstance(), this);
		helper.setPhone(phone);
		helper.setNEType(neType);
		helper.setNEResult(neResult);
		return helper;
	}

	@Override
	protected void regist() {
		// Checks run in order and stop at the first failure; phoneNum, smsNum and passWordNum are
		// inherited fields.
		registName = nameEdit.getText().toString().trim();
		if ("".equals(registName)) {
			Utils.showDialog(this, "姓名不能为空");
		} else if ("".equals(phoneNum)) {
			Utils.showDialog(this, "手机号码不能为空!");
		} else if (!GreenTreeTools.checkPhone(phoneNum)) {
			Utils.showDialog(this, "抱歉，您输入的手机有误，请重新输入");
		} else if ("".equals(smsNum)) {
			Utils.showDialog(this, "验证码不能为空");
		} else if (passWordNum.length() < 6) {
			Utils.showDialog(this, "密码不能小于6位");
		} else if (!Utils.passRuler(passWordNum)) {
			Utils.showDialog(this, "为了您的账户安全，请使用6-15位字母和数字组合");
		} else {
			showLoadingDialog();
			requestNetData(new JointRegistHelper(NetHeaderHelper.getInstance(), this));
		}
	}

	public void SMSSuccess(SMSJiontHelper.SMSJointParse parse) {
		// Hands the reply's smsVersion to the base class's smsSent.
		smsSent(parse.smsVersion);
	}

	public void SMSFail(SMSJiontHelper.SMSJointParse parse) {
		// Sets isAction to true again, then shows the server's message.
		isAction = true;
		Utils.showDialog(this, parse.message);
	}

	/** result 1002: the server wants the slide captcha before it sends the code. */
	public void torefrseshcode() {
		showCaptcha();
	}

	public void registSuccess(JointLoginBean bean) {
		// A failure while decrypting or storing is only printed; the toast, the result and finish
		// still happen.
		try {
			saveJointLogin(this, bean);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
		// Returns the activity's own starting intent as the result data.
		setResult(Constans.LOGINREGISTRESULTCODE, getIntent());
		finish();
	}

	/** Stores a joint log-in reply (fields DES-encrypted) as JointGreenMemmberActivity does. */
	static void saveJointLogin(GreenTreeBaseActivity activity, JointLoginBean bean) throws Exception {
		// Every stored field except the password is DES-decrypted first.
		JointLoginBean.ResponseData data = bean.getResponseData();
		LoginState.setUserid(activity, DesEncrypt.decrypt(data.getCard_No()));
		LoginState.setUserEmail(activity, DesEncrypt.decrypt(data.getEmail()));
		LoginState.setUserIdCard(activity, DesEncrypt.decrypt(data.getZjno()));
		String name = DesEncrypt.decrypt(data.getName());
		// A name that passes checkPhone is stored as an empty user name, while the login name
		// keeps it.
		LoginState.setUserName(activity, GreenTreeTools.checkPhone(name) ? "" : name);
		LoginState.setUserPhone(activity, DesEncrypt.decrypt(data.getCard_sj()));
		LoginState.setUserSex(activity, DesEncrypt.decrypt(data.getSexDisplay()));
		LoginState.setLoginName(activity, name);
		LoginState.setLoginPass(activity, data.getPassword());
		// The push alias is the upper-case MD5 of the stored user id and is set only when a user
		// id is stored.
		if (LoginState.getUserId(activity.getApplicationContext()) != null) {
			JpushUtils.setAlias(activity.getApplicationContext(), DesEncrypt.MD5(LoginState.getUserId(activity.getApplicationContext())).toUpperCase(), 2);
		}
	}
}
