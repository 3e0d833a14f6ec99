/*
 * Asks the server to send a verification code to a phone number set through setUserPhone, for one
 * of four order-writing screens. The context is kept as a plain Activity. Each time a reply is
 * handled, pageId picks which screen class it is cast to. setPageId and setUserPhone therefore
 * need to run before the request. A pageId that does not match the real screen throws
 * ClassCastException in requestSuccess.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.activity.BoardOrderWriteActivity;
import com.lansanex.android.activity.LeisureOrderWriteActivity;
import com.lansanex.android.activity.NightOrderWriteActivity;
import com.lansanex.android.activity.OrderWriteActivity;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SMSUnMemHelper extends GreenTreeNetHelper {

	/**
	 * Stored uncast; each use in requestSuccess casts it according to pageId.
	 */
	private Activity activity;
	private SMSParse parse = null;
	/**
	 * 1 selects LeisureOrderWriteActivity, 2 NightOrderWriteActivity and 3
	 * BoardOrderWriteActivity. Any other value, including the default 0, selects
	 * OrderWriteActivity.
	 */
	private int pageId = 0;
	/**
	 * Null until setUserPhone runs. It is both the "phone" value and the input to encryption.
	 */
	private String userPhone;
	private String NEType;
	private String NEResult;

	public void setNEType(String nEType) {
		NEType = nEType;
	}

	public void setNEResult(String nEResult) {
		NEResult = nEResult;
	}

	public SMSUnMemHelper(HeaderInterface headers, Activity context) {
		super(headers, context);
		activity = context;

	}

	@Override
	public String initServerUrl() {

		String codeUrl = Constans.NEWURL + "Member/SendValidateCode";

		return codeUrl;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();

		hashmap.put("phone", userPhone);

		hashmap.put("email ", "");

		// Fixed at "9" for the order screens.
		hashmap.put("sendType", "9");

		hashmap.put("NEType", NEType);

		hashmap.put("NEResult", NEResult);

		hashmap.put("userId", "");

		// An encryption failure leaves "version" out of the map; the other keys are still sent.
		try {
			hashmap.put("version", DesEncrypt.encrypt(userPhone));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return hashmap;
	}

	@Override
	public void requestSuccess(Object obj) {

		// The matching screen's loading dialog is closed first, even when obj is null.
		if (pageId == 1) {
			((LeisureOrderWriteActivity) activity).dismissLoadingDialog();
		} else if (pageId == 2) {
			((NightOrderWriteActivity) activity).dismissLoadingDialog();
		} else if (pageId == 3) {
			((BoardOrderWriteActivity) activity).dismissLoadingDialog();
		} else {
			((OrderWriteActivity) activity).dismissLoadingDialog();
		}

		parse = (SMSParse) obj;
		if (parse != null) {
			// Result "0" calls SMSSuccess on the screen chosen by pageId; for example, pageId 3
			// calls BoardOrderWriteActivity.SMSSuccess.
			if ("0".equals(parse.result)) {
				if (pageId == 1) {
					((LeisureOrderWriteActivity) activity).SMSSuccess(parse);
				} else if (pageId == 2) {
					((NightOrderWriteActivity) activity).SMSSuccess(parse);
				} else if (pageId == 3) {
					((BoardOrderWriteActivity) activity).SMSSuccess(parse);
				} else {
					((OrderWriteActivity) activity).SMSSuccess(parse);
				}

			} else if ("1002".equals(parse.result)) {
				// For result "1002", pages 1 and 3 and the default page get torefreshcode with the
				// parse.
				if (pageId == 1) {
					((LeisureOrderWriteActivity) activity).torefreshcode(parse);
				} else if (pageId == 2) {

				} else if (pageId == 3) {
					((BoardOrderWriteActivity) activity).torefreshcode(parse);
				} else {
					((OrderWriteActivity) activity).torefreshcode(parse);
				}

			} else {
				// Any other result, including a null one, calls SMSFail on the selected screen. No
				// dialog is shown from here.
				if (pageId == 1) {
					((LeisureOrderWriteActivity) activity).SMSFail(parse);
				} else if (pageId == 2) {
					((NightOrderWriteActivity) activity).SMSFail(parse);
				} else if (pageId == 3) {
					((BoardOrderWriteActivity) activity).SMSFail(parse);
				} else {
					((OrderWriteActivity) activity).SMSFail(parse);
				}

			}
		}
	}

	@Override
	public Object initParser() {
		parse = new SMSParse();
		return parse;
	}

	/**
	 * Must match the real type of the context passed to the constructor; see the mapping on the
	 * pageId field.
	 */
	public void setPageId(int pageId) {
		this.pageId = pageId;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	/**
	 * Fills result, message and smsVersion from the reply in key order and returns the JSONObject.
	 */
	public class SMSParse implements DefaultJSONData {

		JSONObject jsonObject;

		public String result;
		public String message;
		public String smsVersion;

		@Override
		public Object parse(String json) {
			try {
				// A missing key stops the remaining reads, so later fields stay null. A malformed
				// string returns whatever jsonObject already held.
				jsonObject = new JSONObject(json);
				if (jsonObject != null) {

					result = jsonObject.getString("result");
					message = jsonObject.getString("message");
					smsVersion = jsonObject.getString("version");

				}

			} catch (JSONException e) {

				e.printStackTrace();
			}
			return jsonObject;
		}

		/**
		 * File input always returns null.
		 */
		@Override
		public Object parse(File data) {
			return null;
		}
	}

}
