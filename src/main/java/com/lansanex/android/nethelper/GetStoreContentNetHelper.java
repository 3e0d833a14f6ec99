/*
 * Fetches the top-up notice text for store-value cards from PayCard/storecardinfocharge with no
 * parameters, and parses it with the inner StoreContentParse instead of a bean. initParser creates
 * the parser and keeps it in the parse field. requestSuccess casts its argument back to that
 * parser type and hands it, with the result, message and content fields filled during parsing, to
 * QueryStoredCardUseActivity.onResponse.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.activity.QueryStoredCardUseActivity;
import com.lansanex.android.common.Constans;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 储值卡   获取储值卡充值提示信息
 */
public class GetStoreContentNetHelper extends GreenTreeNetHelper {

	private QueryStoredCardUseActivity queryStoredCardUseActivity;

	private StoreContentParse parse;

	public GetStoreContentNetHelper(HeaderInterface avHeader,
			Activity context) {
		super(avHeader, context);
		queryStoredCardUseActivity =(QueryStoredCardUseActivity) context;
	}


	@Override
	public String initServerUrl() {
		return Constans.NEWURL+"PayCard/storecardinfocharge";

	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> prams = new HashMap<String, String>();
		return prams;
	}

	@Override
	public void requestSuccess(Object o) {
		queryStoredCardUseActivity.dismissLoadingDialog();
		// The argument is cast to StoreContentParse, so it must be the parser object itself, not
		// the JSONObject that parse returns.
		parse = (StoreContentParse) o;
		queryStoredCardUseActivity.onResponse(parse);
	}

	@Override
	public Object initParser() {
		parse = new StoreContentParse();
		return parse;
	}


	/**
	 * Reads three string fields from the response body; only the String overload does work, and
	 * parse(File) returns null.
	 */
	public class StoreContentParse implements DefaultJSONData {

		public String result;
		public String message;
		public String content;

		JSONObject jsonObject;

		@Override
		public Object parse(String jsonData) {
			try {
				jsonObject = new JSONObject(jsonData);

				if (jsonObject != null) {

					// getString throws JSONException when a key is missing, and the catch only
					// logs it, so a body without "content" leaves content null while result and
					// message stay set.
					result = jsonObject.getString("result");
					message = jsonObject.getString("message");
					content = jsonObject.getString("content");

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// When the text is not valid JSON, the constructor throws before assignment, so this
			// returns whatever jsonObject held before, which is null on a fresh parser.
			return jsonObject;
		}

		@Override
		public Object parse(File jsonData) {
			return null;
		}
	}

}
