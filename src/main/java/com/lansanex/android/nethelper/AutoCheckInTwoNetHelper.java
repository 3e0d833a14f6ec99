/*
 * Registers a self-service check-in for an order and hands the reply to AutoCheckInTwoActivity.
 * The request carries the guest's name, card details, time, phones and a note. Callers fill the
 * fields through the setters before the request is built. initParameter sends orderId and
 * crsOrderId as set and passes the other eight values through DesEncrypt. initParser creates a
 * RuZhuParse that keeps result and message from the JSON reply. requestSuccess closes the loading
 * dialog and forwards that parser to onResponse.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.activity.AutoCheckInTwoActivity;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoCheckInTwoNetHelper extends GreenTreeNetHelper {

	private RuZhuParse parse;
	private String orderId = "";
	private String phone = "";
	private String userId = "";
	private String crsOrderId = "";
	private String name = "";
	private String cardId = "";
	private String cardNum = "";
	private String time = "";
	private String ruzhuPhone = "";
	private String tips = "";
	private Activity activity;

	public AutoCheckInTwoNetHelper(HeaderInterface parser, Activity activity) {
		super(parser, activity);
		this.activity = activity;
	}

	/**
	 * Changes only the activity used by requestSuccess; the superclass keeps the one passed to the
	 * constructor.
	 */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setCrsOrderId(String crsOrderId) {
		this.crsOrderId = crsOrderId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public void setCardNum(String cardNum) {
		this.cardNum = cardNum;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setRuzhuPhone(String ruzhuPhone) {
		this.ruzhuPhone = ruzhuPhone;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	/**
	 * A parser set here is replaced whenever initParser runs, because that method assigns a new
	 * RuZhuParse to the same field.
	 */
	public void setParse(RuZhuParse parse) {
		this.parse = parse;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "SelfService/insertSelfServiceCheckIn";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> parm = new HashMap<String, String>();
		// Entries are put in order, so if one encryption throws, the map is sent with only the
		// keys before it. A failure on cardNum, for example, leaves orderId, userId, crsOrderId,
		// name and cardId.
		try {
			parm.put("orderId", orderId);
			parm.put("userId", DesEncrypt.encrypt(userId));
			parm.put("crsOrderId", crsOrderId);
			parm.put("name", DesEncrypt.encrypt(name));
			parm.put("cardId", DesEncrypt.encrypt(cardId));
			parm.put("cardNum", DesEncrypt.encrypt(cardNum));
			parm.put("time", DesEncrypt.encrypt(time));
			parm.put("ruzhuPhone", DesEncrypt.encrypt(ruzhuPhone));
			parm.put("phone", DesEncrypt.encrypt(phone));
			parm.put("tips", DesEncrypt.encrypt(tips));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return parm;
	}

	/**
	 * Requires the current activity to be an AutoCheckInTwoActivity and obj to be a RuZhuParse, or
	 * the casts throw.
	 */
	@Override
	public void requestSuccess(Object obj) {
		((AutoCheckInTwoActivity) activity).dismissLoadingDialog();
		((AutoCheckInTwoActivity) activity).onResponse((RuZhuParse) obj);
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	@Override
	public Object initParser() {
		parse = new RuZhuParse();
		return parse;
	}

	public class RuZhuParse implements DefaultJSONData {
		JSONObject jsonObject;
		public String result;
		public String message;

		@Override
		public Object parse(String param) {

			// getString throws on a missing key, so a reply without message keeps result and
			// leaves message unset. Text that cannot be parsed leaves both fields unchanged.
			try {
				jsonObject = new JSONObject(param);
				if (jsonObject != null) {
					result = jsonObject.getString("result");
					message = jsonObject.getString("message");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return jsonObject;
		}

		@Override
		public Object parse(File param) {
			return null;
		}

	}

}
