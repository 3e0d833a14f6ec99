/*
 * Logs a user in through Member/login_v570 on behalf of either LoginRegistActivity or Regist,
 * depending on the type field. The phone number and password are DES-encrypted, while validateCode
 * is sent as given. The LoginBean from getModel carries the reply to requestSuccess, which closes
 * the matching activity's loading dialog and acts on the result code.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.LoginRegistActivity;
import com.lansanex.android.activity.Regist;
import com.lansanex.android.bean.LoginBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

/**
 * 文件名：LoginHelper.java
 * 描述：登录接口
 */

public class LoginHelper extends GreenTreeNetHelper {
	private Activity activity;
	private String phoneNum;
	private String passWordNum;
	private LoginBean bean;
	private String create_time = "";
	private String validateCode = "";
	private String version = "";
	/**
	 * Defaults to "0", which means the caller is a LoginRegistActivity; any other value makes
	 * every activity cast use Regist, so it must match the Activity passed to the constructor.
	 */
	private String type = "0";
	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setValidateCode(String validateCode) {
		this.validateCode = validateCode;
	}

	public LoginHelper(HeaderInterface hinterface, Activity activity) {
		super(hinterface, activity);
		this.activity = activity;
	}

	@Override
	public String initServerUrl() {

		return Constans.NEWURL + "Member/login_v570";
	}

	@Override
	public HashMap<String, String> initParameter() {

		HashMap<String, String> params = new HashMap<String, String>();
		// If encryption throws, the exception is only printed and the map keeps whatever was put
		// into it before the failure.
		try {

			params.put("phone", DesEncrypt.encrypt(phoneNum));
			params.put("password", DesEncrypt.encrypt(passWordNum));
			params.put("validateCode", validateCode);
			

		} catch (Exception e) {
			e.printStackTrace();
		}
		return params;
	}

	@Override
	public void requestSuccess(Object obj) {  //请求成功以后调用
		if ("0".equals(type)) {
			((LoginRegistActivity) activity).dismissLoadingDialog();
		}else {
			((Regist) activity).dismissLoadingDialog();
		}
		bean = (LoginBean) obj;

		if (bean != null) {
			if ("0".equals(bean.getResult())) { //登录成功的标准是0
				if ("0".equals(type)) {
					((LoginRegistActivity) activity).loginSuccess(bean);
				}else {
					((Regist) activity).loginSuccess(bean);
				}
				
			}else if ("2".equals(bean.getResult())) {  //需要根据密码和手机号选择可以登录的账号
				// For result "2", a Regist caller is handled the same as a success and gets
				// loginSuccess.
				if ("0".equals(type)) {
					((LoginRegistActivity) activity).selectLogin(bean);
				}else {
					((Regist) activity).loginSuccess(bean);
				}
				
				
			} else if ("1".equals(bean.getResult())) {  //未激活状态
				// Results "1", "110" and "1102" are acted on only for a LoginRegistActivity; a
				// Regist caller gets no reaction to them.
				if ("0".equals(type)) {
					((LoginRegistActivity) activity).ToAliveActivity(bean);
				}
				
			}else if ("110".equals(bean.getResult())) {  //需要输入验证码
				// The server message is shown first, then AddCode updates the login screen with
				// the bean.
				if ("0".equals(type)) {
					Utils.showDialog(activity, bean.getMessage());
					((LoginRegistActivity) activity).AddCode(bean);
				}
				
				
			}else if ("1102".equals(bean.getResult())) {
				if ("0".equals(type)) {
					((LoginRegistActivity) activity).changepassword(bean);
				}
				
				
			}else {
				// Any result code not listed above only shows the server message, whichever
				// activity made the call.
				Utils.showDialog(activity, bean.getMessage());
			}
		}

	}

	@Override
	public Object initParser() {

		return null;
	}

	@Override
	public Object getModel() {
		bean = new LoginBean();
		return bean;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public void setPassWordNum(String passWordNum) {
		this.passWordNum = passWordNum;
	}
	public void setType(String type) {
		this.type = type;
	}

}
