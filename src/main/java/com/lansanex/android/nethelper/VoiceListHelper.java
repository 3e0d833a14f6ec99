/*
 * Loads the user's saved invoice titles, keyed by the card number from LoginState, and delivers
 * the VoiceItemBean to the screen that type names. The order-writing screens (types 1, 6 and 7)
 * receive every non-null bean through dealVoice. The invoice list screens (type 3 and the
 * fallback) only get beans whose result is "0"; any other result shows the message through
 * Utils.showDialogFinish.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.BoardOrderWriteActivity;
import com.lansanex.android.activity.MyVoiceListActivity;
import com.lansanex.android.activity.NightOrderWriteActivity;
import com.lansanex.android.activity.OrderWriteActivity;
import com.lansanex.android.activity.VoiceListActivity;
import com.lansanex.android.bean.VoiceItemBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

public class VoiceListHelper extends GreenTreeNetHelper {
	private Activity activity;
	private VoiceItemBean bean;
	
	public VoiceListHelper(HeaderInterface headers,Activity activity) {
		super(headers,activity);
		this.activity = activity;
	}
	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "Invoice/GetCommonInvoiceListNew";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String,String>();
		// The card number is sent unencrypted and is read from the login state when the parameters
		// are built.
		hashmap.put("cardNo", LoginState.getUserId(activity));
		return hashmap;
	}

	/**
	 * Must match the Activity passed to the constructor: 1 is OrderWriteActivity, 3 is
	 * MyVoiceListActivity, 6 is NightOrderWriteActivity, 7 is BoardOrderWriteActivity, and any
	 * other value is VoiceListActivity. A mismatch throws ClassCastException in requestSuccess.
	 */
	private int type = 1 ;
	
	@Override
	public void requestSuccess(Object obj) {
		bean = (VoiceItemBean) obj;
		if (type == 1) {
			((OrderWriteActivity)activity).dismissLoadingDialog();
			if (bean != null) {
				((OrderWriteActivity)activity).dealVoice(bean);
			}
		}else if (type == 3) {
			((MyVoiceListActivity)activity).dismissLoadingDialog();
			if (bean != null) {
				if ("0".equals(bean.getResult())) {
					((MyVoiceListActivity)activity).response(bean);
				}else {
					Utils.showDialogFinish(activity, bean.getMessage());					
				}
			}
		}else if(type == 6){
			((NightOrderWriteActivity)activity).dismissLoadingDialog();
			if (bean != null) {
				((NightOrderWriteActivity)activity).dealVoice(bean);
			}
		}else if(type ==7){
			((BoardOrderWriteActivity)activity).dismissLoadingDialog();
			if (bean != null) {
				((BoardOrderWriteActivity)activity).dealVoice(bean);
			}
		} else {
			((VoiceListActivity)activity).dismissLoadingDialog();
			if (bean != null) {
				if ("0".equals(bean.getResult())) {
					((VoiceListActivity)activity).response(bean);
				}else {
					Utils.showDialogFinish(activity, bean.getMessage());
				}
			}
		}
	}

	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public Object getModel() {
		// A new bean is handed out as the model for each request and kept in the bean field.
		// requestSuccess then overwrites that field with the object it receives.
		bean = new VoiceItemBean();
		return bean;
	}
	public void setType(int type) {
		this.type = type;
	}
}
