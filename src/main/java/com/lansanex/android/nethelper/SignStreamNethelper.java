/*
 * Uploads a checkout signature to the server and reports the outcome to AccountInforItemsActivity.
 * The hotel code given to setHotelcode goes through DesEncrypt.decrypt when the parameters are
 * built, while the signature data, reservation number and source are sent as given. The helper
 * supplies its own SignStreamParse, which reads "result" and "message" from the JSON reply.
 * requestSuccess calls SigntoServerSuccess when result is "0" and otherwise shows the message in a
 * dialog.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.activity.AccountInforItemsActivity;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.Utils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SignStreamNethelper extends GreenTreeNetHelper {
	/**
	 * The constructor casts the activity, so passing any other Activity fails at construction
	 * rather than when the response arrives.
	 */
	private AccountInforItemsActivity activity;
	private String signstream;
	private String hotelcode;
	private String source;
	private String resvNo;
	/**
	 * Holds the parser created by initParser, and requestSuccess overwrites it with the object it
	 * receives.
	 */
	private SignStreamParse parse;

	public SignStreamNethelper(HeaderInterface headerInterface,
							   Activity activity) {
		super(headerInterface, activity);
		this.activity = (AccountInforItemsActivity) activity;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "AbUser" + "/"
				+ "insertSIgnNameByCheckOut";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("signName", signstream);
		try {
			// If decrypt throws, the stack trace is printed and "hotelcode" is left out of the
			// map; resvNo and source are still added because they come after the try.
			param.put("hotelcode", DesEncrypt.decrypt(hotelcode));
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		param.put("resvNo", resvNo);
		param.put("source", source);

		return param;
	}

	@Override
	public void requestSuccess(Object data) {
		activity.dismissLoadingDialog();
		// data is cast to SignStreamParse; when it is null, neither outcome runs and only the
		// dialog dismissal has happened.
		parse = (SignStreamParse) data;
		if (parse != null) {
			// result is compared as a string; any other value, including null, shows parse.message
			// instead, which is still null if the reply lacked "result" or "message".
			if ("0".equals(parse.result)) {
				activity.SigntoServerSuccess(parse);
			} else
				Utils.showDialog(activity, parse.message);
		}

	}

	@Override
	public Object initParser() {
		// Creates a new parser on each call and also stores it in the field.
		parse = new SignStreamParse();
		return parse;
	}

	/**
	 * Declared as an inner (non-static) class, so each instance belongs to an enclosing
	 * SignStreamNethelper.
	 */
	public class SignStreamParse implements DefaultJSONData{
		JSONObject jsonObject;
		public String result,message;

		@Override
		public Object parse(String jsonData) {
			try {
				jsonObject = new JSONObject(jsonData);
				if(jsonObject != null){
					// getString throws JSONException for a missing key, so if "result" is absent,
					// message is not read either and both keep their earlier values.
					result = jsonObject.getString("result");
					message = jsonObject.getString("message");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Returns the parsed object, or whatever jsonObject held before (null on a new parser)
			// when the text is not valid JSON.
			return jsonObject;
		}

		@Override
		public Object parse(File jsonData) {
			// Only string input is parsed; file input always yields null.
			return null;
		}
	}
	public void setParse(SignStreamParse parse) {
		this.parse = parse;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setResvNo(String resvNo) {
		this.resvNo = resvNo;
	}

	public String getHotelcode() {
		return hotelcode;
	}

	public void setHotelcode(String hotelcode) {
		this.hotelcode = hotelcode;
	}
	public void setSignstream(String signstream) {
		this.signstream = signstream;
	}
}
