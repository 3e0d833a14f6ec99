/*
 * Requests payment parameters for a stored-card recharge from the PayCard/StoredPayRechargeRequest
 * path. result, message and responseData.publicKey are parsed into an AliPayParamBean. On result
 * "0" the bean goes to StorePayFormActivity.Toalipay; otherwise the server message is shown with
 * Utils.showDialog. setOperateNo must be called before initParameter.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.activity.StorePayFormActivity;
import com.lansanex.android.bean.AliPayParamBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.Utils;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AlipayParamNetHelper extends GreenTreeNetHelper {
	private StorePayFormActivity activity;
	private String operateNo;

	public void setOperateNo(String operateNo) {
		this.operateNo = operateNo;
	}
	public AlipayParamNetHelper(HeaderInterface head, Activity activity) {
		super(head, activity);
		// The cast happens at construction, so any other activity type fails here with
		// ClassCastException rather than when the reply arrives.
		this.activity=(StorePayFormActivity) activity;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hasmap=new HashMap<String, String>();
		try {
			hasmap.put("operateNo", DesEncrypt.encrypt(operateNo));
			// The subject is a fixed string, encrypted like operateNo. An encryption failure is
			// only printed, and the map may then lack one or both keys.
			hasmap.put("subject", DesEncrypt.encrypt("储值卡充值"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hasmap;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL+"PayCard/StoredPayRechargeRequest";
	}

	@Override
	public Object initParser() {
		parse=new StoreParamPaser();
		return parse;
	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		parse=(StoreParamPaser) obj;
		if (parse!=null) {
			// parse.bean is created along with the parser, so it is not null here. Its result is
			// still null if parsing failed before setResult, which sends control to showDialog.
			if ("0".equals(parse.bean.getResult())) {
				activity.Toalipay(parse.bean);
			}else {
				Utils.showDialog(activity, parse.bean.getMessage());
			}
		}
	}
	private StoreParamPaser parse;
	private AliPayParamBean bean;
	class StoreParamPaser implements DefaultJSONData {
		JSONObject jsonObject;
		/**
		 * bean and response are created once per parser and filled in place, so fields from an
		 * earlier parse remain if a later one fails partway.
		 */
		AliPayParamBean bean=new AliPayParamBean();
		AliPayParamBean.ResponseData response=new AliPayParamBean().new ResponseData();
		@Override
		public Object parse(String jsonData) {
			// A null reply skips parsing and returns the stored jsonObject, which is null on a
			// fresh parser.
			if (jsonData!=null) {
				try {
					jsonObject=new JSONObject(jsonData);
					bean.setResult(jsonObject.getString("result"));
					bean.setMessage(jsonObject.getString("message"));
					// A missing responseData object or publicKey throws after result and message
					// are already set. setResponseData is then skipped, so the bean does not
					// receive this reply's responseData.
					JSONObject jsonObjec = jsonObject
							.getJSONObject("responseData");
					response.setPublicKey(jsonObjec.getString("publicKey"));
					bean.setResponseData(response);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			return jsonObject;
		}

		@Override
		public Object parse(File file) {
			return null;
		}

	}

}
