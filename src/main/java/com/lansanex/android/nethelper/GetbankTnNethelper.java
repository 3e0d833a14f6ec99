/*
 * Requests the payment TN parameters for one reservation and reports them to
 * CreateOrderSucceedActivity. Call setResvNo before the request runs, because initParameter reads
 * that field when it builds the map. The reply is modelled as a GetTnBean, and requestSuccess uses
 * its result code to choose between the activity callback and an error dialog.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.CreateOrderSucceedActivity;
import com.lansanex.android.bean.GetTnBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

/**
 * 获取银行卡TN
 *
 */
public class GetbankTnNethelper extends GreenTreeNetHelper {
	private String resvNo;
	private CreateOrderSucceedActivity activity;
	private GetTnBean bean;
	
	public void setResvNo(String resvNo) {
		this.resvNo = resvNo;
	}

	public GetbankTnNethelper(HeaderInterface headers, Activity activity
			) {
		super(headers, activity);
		// Casting here means that passing any other Activity type fails at construction with
		// ClassCastException.
		this.activity=(CreateOrderSucceedActivity) activity;
	}

	@Override
	public String initServerUrl() {
		
		String url="AndroidPay/AndroidPay_GetRequestParam";
		return Constans.NEWURL+url;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap=new HashMap<String, String>();
		hashmap.put("resvNo", resvNo);
		return hashmap;
	}

	@Override
	public boolean isShowDialog() {
		return false;
	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		bean=(GetTnBean) obj;
		if(bean!=null){
			// Only the string "0" counts as success, and the constant-first equals also copes with
			// a null result. Any other result, null included, shows the server's message in a
			// dialog: result "1" with message "busy" opens a dialog reading "busy".
			if("0".equals(bean.getResult())){
				activity.gettnsuccess(bean);
			}else{
				Utils.showDialog(activity, bean.getMessage());
			}
		}
	}

	@Override
	public Object getModel() {
		return new GetTnBean();
	}

}
