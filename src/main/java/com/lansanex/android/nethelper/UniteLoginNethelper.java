/*
 * Looks up the member binding for a third-party login and sends the result to the login screen's
 * matching callback. uniteType selects the provider: "1" sends openId and unionId, while "2" and
 * "3" send only openId. requestSuccess uses the same codes to pick weixinlonginSuccess,
 * qqlonginSuccess or alilonginSuccess.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.LoginRegistActivity;
import com.lansanex.android.bean.JointLoginBean;
import com.lansanex.android.common.Constans;

import java.util.HashMap;

/**
 * 微信登录，qq登录,支付宝登录
 * 
 */
public class UniteLoginNethelper extends GreenTreeNetHelper {

	private Activity activity;
	private JointLoginBean bean;
	private String uniteType;
	private String unionId;
	private String openid;

	public void setUnionId(String unionId) {
		this.unionId = unionId;
	}

	public UniteLoginNethelper(HeaderInterface headerInterface, Activity context) {
		super(headerInterface, context);
		this.activity = context;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "Uniteland/getUniteLoginMemberBindInfo";
	}


	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		try {
			//微信登录
			if ("1".endsWith(uniteType)) {
				hashmap.put("openId", openid);
				hashmap.put("unionId", unionId);
			}else if ("2".endsWith(uniteType)) {
				hashmap.put("openId", openid);
			}
			else if ("3".endsWith(uniteType)) {
				hashmap.put("openId", openid);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hashmap;
	}

	@Override
	public void requestSuccess(Object obj) {
		super.requestSuccess(obj);
		((LoginRegistActivity) activity).dismissLoadingDialog();
		bean = (JointLoginBean) obj;
		if (bean != null) {
			// Any other type, including empty, closes the dialog without calling back.
			if ("1".equals(uniteType)) {
				((LoginRegistActivity) activity).weixinlonginSuccess(bean);
			}else if("2".equals(uniteType)){
				((LoginRegistActivity) activity).qqlonginSuccess(bean);
			}else if("3".equals(uniteType)){
				((LoginRegistActivity) activity).alilonginSuccess(bean);
			}
		}
	}

	@Override
	public Object getModel() {
		bean = new JointLoginBean();
		return bean;
	}

	public void setUniteType(String uniteType) {
		this.uniteType = uniteType;
	}
	public void setOpenid(String openid) {
		this.openid = openid;
	}
}
