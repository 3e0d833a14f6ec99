/*
 * Sends openId, unionId, uniteType, a card number and a password to
 * Uniteland/UniteLoginMemberBind, together with a fixed resource of "android" and a
 * uniteBindStatus of "1". The setters store each value, and initParameter encrypts all seven with
 * DesEncrypt. getModel creates the JointLoginBean that the reply is read into. requestSuccess runs
 * the superclass handler, closes JointGreenMemmberActivity's loading dialog, and then either calls
 * jointsuccess or shows the server message.
 */
package com.lansanex.android.nethelper;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.JointGreenMemmberActivity;
import com.lansanex.android.bean.JointLoginBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

public class BoundLoginNerthelper extends GreenTreeNetHelper {
	private String openid;
	public void setUnionId(String unionId) {
		this.unionId = unionId;
	}

	private String uniteType;
	private String cardNo;
	private String password;
	private Activity activity;
	private JointLoginBean bean;
	private String unionId;
	public BoundLoginNerthelper(HeaderInterface header,Activity activity) {
		super(header, activity);	
		this.activity = activity;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL+"Uniteland/UniteLoginMemberBind";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		// If any encrypt call throws, the puts after it are skipped, so the map can come back
		// holding only some of the seven entries.
		try {
			hashmap.put("openId", DesEncrypt.encrypt(openid));
			hashmap.put("uniteType", DesEncrypt.encrypt(uniteType));
			hashmap.put("cardNo",DesEncrypt.encrypt(cardNo));
			hashmap.put("password", DesEncrypt.encrypt(password));
			hashmap.put("resource", DesEncrypt.encrypt("android"));
			hashmap.put("uniteBindStatus", DesEncrypt.encrypt("1"));
			hashmap.put("unionId", DesEncrypt.encrypt(unionId));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hashmap;
	}

	@SuppressLint("NewApi")
	@Override
	public void requestSuccess(Object obj) {
		super.requestSuccess(obj);
		((JointGreenMemmberActivity)activity).dismissLoadingDialog();
		// The activity field is kept as a plain Activity and is cast only at callback time.
		// Building this helper from a different activity therefore fails only when requestSuccess
		// runs.
		bean = (JointLoginBean) obj;
		if(bean!=null){
			// The test is "0".endsWith(result), which is true for a result of "0" and also for an
			// empty string. Any other value, such as "1", goes to the dialog.
			if("0".endsWith(bean.getResult())){
				((JointGreenMemmberActivity)activity).jointsuccess(bean);
			}else {
				Utils.showDialog(activity, bean.getMessage());
			}
		}
	}
	@Override
	public Object getModel() {
		// getModel also stores the new bean in the field, which requestSuccess then overwrites
		// with the object it receives.
		bean = new JointLoginBean();
		return bean;
	}

	public void setUniteType(String uniteType) {
		this.uniteType = uniteType;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setPassword(String password) {
		this.password = password;
	}


}
