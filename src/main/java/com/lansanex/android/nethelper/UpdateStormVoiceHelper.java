/*
 * Sends an edited invoice title (name, address, phone, bank account and bank name, identity
 * number, invoice property and type) to the server and routes the reply back to the screen that
 * asked for it. Each value is DES-encrypted through DesEncrypt. Callers fill the fields with the
 * setters and pick the target screen with setType before the request runs. initParser supplies a
 * VoiceParse that reads the reply's result and message, and requestSuccess hands that object to
 * either InvoiceAddActivity or VoiceListActivity.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.activity.InvoiceAddActivity;
import com.lansanex.android.activity.VoiceListActivity;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开票
 */
public class UpdateStormVoiceHelper extends GreenTreeNetHelper {

	private VoiceParse parse;
	private Activity activity;

	private String invoiceID;
	private String name;
	private String address;
	private String phone;
	private String bankAccountNo;
	private String bankName;
	private String indentityNo;
	private String invoiceProperty;
	private String invoiceType;

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		// All fields are encrypted inside one try. If one call throws, the entries put before it
		// stay in the map, the rest are missing, and the partial map is still returned.
		try {
			hashmap.put("invoiceID", DesEncrypt.encrypt(invoiceID));
			hashmap.put("name", DesEncrypt.encrypt(name));
			hashmap.put("address", DesEncrypt.encrypt(address));
			hashmap.put("phone", DesEncrypt.encrypt(phone));
			hashmap.put("bankAccountNo", DesEncrypt.encrypt(bankAccountNo));
			hashmap.put("bankName", DesEncrypt.encrypt(bankName));
			hashmap.put("indentityNo", DesEncrypt.encrypt(indentityNo));
			hashmap.put("invoiceProperty", DesEncrypt.encrypt(invoiceProperty));
			hashmap.put("invoiceType", DesEncrypt.encrypt(invoiceType));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hashmap;
	}

	@Override
	public Object initParser() {
		parse = new VoiceParse();
		return parse;
	}

	/**
	 * Reads only the top-level "result" and "message" strings. If getString throws for a missing
	 * key, the catch leaves that field as it was, which is null on a fresh parser, and the built
	 * JSON object is still returned.
	 */
	public class VoiceParse implements DefaultJSONData {

		JSONObject jsonObject;
		public String result, message;

		@Override
		public Object parse(String jsonData) {
			try {
				jsonObject = new JSONObject(jsonData);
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
		public Object parse(File file) {
			return null;
		}
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "Invoice/UpdateCommonInvoiceNew";
	}

	public UpdateStormVoiceHelper(HeaderInterface headers, Activity activity) {
		super(headers, activity);
		this.activity = activity;
	}

	@Override
	public void requestSuccess(Object obj) {
		// Only types 3 and 7 are handled. Type 3 needs the helper to have been built with an
		// InvoiceAddActivity and type 7 with a VoiceListActivity, or the cast throws
		// ClassCastException. With the default type 1 the reply is dropped and no dialog is
		// dismissed.
		if (type == 3) {
			((InvoiceAddActivity) activity).dismissLoadingDialog();
			parse = (VoiceParse) obj;
			if (parse != null) {
				((InvoiceAddActivity) activity).updateStormResponse(parse);
			}
		} else if (type == 7) {
			((VoiceListActivity) activity).dismissLoadingDialog();
			parse = (VoiceParse) obj;
			if (parse != null) {
				((VoiceListActivity) activity).updateStormResponse(parse);
			}
		}
	}

	/**
	 * Selects the callback screen in requestSuccess. It defaults to 1, which matches no branch
	 * there.
	 */
	private int type = 1;

	public void setInvoiceID(String invoiceID) {
		this.invoiceID = invoiceID;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setBankAccountNo(String bankAccountNo) {
		this.bankAccountNo = bankAccountNo;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public void setIndentityNo(String indentityNo) {
		this.indentityNo = indentityNo;
	}

	public void setInvoiceProperty(String invoiceProperty) {
		this.invoiceProperty = invoiceProperty;
	}

	public void setInvoiceType(String invoiceType) {
		this.invoiceType = invoiceType;
	}

}
