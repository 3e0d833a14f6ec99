/*
 * Sends one usage-log record to the server. The caller fills the record fields through the
 * setters, then the base class calls initParameter. initParameter encrypts each field with
 * DesEncrypt and adds the province, city and county stored by LoginState. The reply is read into
 * the CancelCoinsbean that getModel creates, and requestSuccess keeps it in the bean field.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.bean.CancelCoinsbean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;

import java.util.HashMap;

public class InsertLogNethelper extends GreenTreeNetHelper {

	/**
	 * Holds the model created by getModel, then the reply cast in requestSuccess.
	 */
	private CancelCoinsbean bean;
	private String operateSource;// 操作来源
	private String programName;// 模块名称
	private String pageName;// 页面名称
	private String times;// 操作时间
	private String memberNo;// 会员账号
	private String phoneNo;// 手机号码
	private String phoneType;// 手机型号
	private String phoneMac;// 手机的MAC地址
	private String gps_X;// 用户的GPS坐标经度
	private String gps_Y;// 用户的GPS坐标纬度
	private String remark;// 备注
	private String exception;// 异常日志
	private Activity activity;

	public InsertLogNethelper(HeaderInterface headers, Activity context) {
		super(headers, context);
		this.activity = context;
	}

	@Override
	public String initServerUrl() {
		// The endpoint path is fixed in code and appended to the shared NEWURL base.
		String url = Constans.NEWURL + "Hotel/InsertVisitLog";
		return url;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		// One try block wraps every put. If any encrypt call throws, the puts after it are skipped
		// and the map is returned partly filled, with only a stack trace printed.
		try {
			hashmap.put("operateSource",
					DesEncrypt.encrypt(operateSource));
			hashmap.put("programName",
					DesEncrypt.encrypt(programName));
			hashmap.put("pageName", DesEncrypt.encrypt(pageName));
			hashmap.put("times", DesEncrypt.encrypt(times));
			hashmap.put("memberNo", DesEncrypt.encrypt(memberNo));
			hashmap.put("phoneNo", DesEncrypt.encrypt(phoneNo));
			hashmap.put("phoneType",
					DesEncrypt.encrypt(phoneType));
			hashmap.put("phoneMac", DesEncrypt.encrypt(phoneMac));
			hashmap.put("gps_X", DesEncrypt.encrypt(gps_X));
			hashmap.put("gps_Y", DesEncrypt.encrypt(gps_Y));
			hashmap.put("remark", DesEncrypt.encrypt(remark));
			hashmap.put("exception", DesEncrypt.encrypt(exception));
			// The location values come from LoginState, not from the setters. The "userStreet" key
			// carries the county value.
			hashmap.put("userProvinces",
					DesEncrypt.encrypt(LoginState.getPROVINCE(activity)));
			hashmap.put("userCity",
					DesEncrypt.encrypt(LoginState.getCITY(activity)));
			hashmap.put("userStreet",
					DesEncrypt.encrypt(LoginState.getCOUNTY(activity)));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return hashmap;
	}

	@Override
	public void requestSuccess(Object obj) {
		// The cast assumes the reply was parsed into the CancelCoinsbean supplied by getModel.
		bean = (CancelCoinsbean) obj;
		if (bean != null) {
			if (!"0".equals(bean.getMessage()))
				if ("3333".equals(bean.getMessage())) {
				} else {
				}
		}
	}

	@Override
	public Object getModel() {
		// A new model is made for each request, and it is also kept in bean.
		bean = new CancelCoinsbean();
		return bean;
	}

	/**
	 * Every setter must be called before the request is built, because initParameter reads the
	 * fields at that moment. An unset field reaches DesEncrypt.encrypt as null.
	 */
	public void setOperateSource(String operateSource) {
		this.operateSource = operateSource;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public void setPageName(String pageName) {
		this.pageName = pageName;
	}

	public void setTimes(String times) {
		this.times = times;
	}

	public void setMemberNo(String memberNo) {
		this.memberNo = memberNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public void setPhoneType(String phoneType) {
		this.phoneType = phoneType;
	}

	public void setPhoneMac(String phoneMac) {
		this.phoneMac = phoneMac;
	}

	public void setGps_X(String gps_X) {
		this.gps_X = gps_X;
	}

	public void setGps_Y(String gps_Y) {
		this.gps_Y = gps_Y;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setException(String exception) {
		this.exception = exception;
	}

}
