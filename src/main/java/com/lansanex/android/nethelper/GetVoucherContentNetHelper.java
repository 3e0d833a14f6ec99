/*
 * Fetches the voucher usage-rule text from Coupons/voucherport with no parameters, and parses it
 * with the inner VoucherContentParse. initParser creates the parser and stores it in the parse
 * field. requestSuccess casts its argument to that parser type, closes the loading dialog and
 * hands it to VoucherRuleActivity.onResponse, with no null or result-code check.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.activity.VoucherRuleActivity;
import com.lansanex.android.common.Constans;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠券   获取优惠券使用规则介绍
 */
public class GetVoucherContentNetHelper extends GreenTreeNetHelper {

	private VoucherRuleActivity voucherRuleActivity;

	private VoucherContentParse parse;

	public GetVoucherContentNetHelper(HeaderInterface avHeader,
                                      Activity context) {
		super(avHeader, context);
		// Construction throws ClassCastException unless the context is a VoucherRuleActivity.
		voucherRuleActivity =(VoucherRuleActivity) context;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL+"Coupons/voucherport";

	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> prams = new HashMap<String, String>();
		return prams;
	}

	@Override
	public void requestSuccess(Object o) {
		voucherRuleActivity.dismissLoadingDialog();
		// The argument must be the parser itself, not the JSONObject that parse returns, or this
		// cast throws ClassCastException.
		parse = (VoucherContentParse) o;
		voucherRuleActivity.onResponse(parse);
	}

	@Override
	public Object initParser() {
		parse = new VoucherContentParse();
		return parse;
	}


	/**
	 * Reads result, message and content as strings; parse(File) returns null, so only text bodies
	 * are handled.
	 */
	public class VoucherContentParse implements DefaultJSONData {

		public String result;
		public String message;
		public String content;

		JSONObject jsonObject;

		@Override
		public Object parse(String jsonData) {
			try {
				jsonObject = new JSONObject(jsonData);

				if (jsonObject != null) {

					// getString throws when a key is missing, and the catch only logs it, so a
					// reply without "message" leaves both message and content null.
					result = jsonObject.getString("result");
					message = jsonObject.getString("message");
					content = jsonObject.getString("content");

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Invalid JSON makes the constructor throw before assignment, so this returns the
			// earlier jsonObject, which is null on a new parser.
			return jsonObject;
		}

		@Override
		public Object parse(File jsonData) {
			return null;
		}
	}

}
