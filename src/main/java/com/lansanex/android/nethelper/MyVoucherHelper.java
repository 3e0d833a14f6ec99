/*
 * Loads one page of the user's vouchers for MyVoucherActivity. initParameter reads the user id,
 * type and paging values from that activity and sends them without encryption. getModel supplies a
 * MyVoucherBean as the response model, and requestSuccess routes it by result code: "0" to
 * getNotUsedSuccess, "1101" to the changed-password handler and anything else to a dialog.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.R;
import com.lansanex.android.activity.MyVoucherActivity;
import com.lansanex.android.bean.MyVoucherBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

public class MyVoucherHelper extends GreenTreeNetHelper{
	private MyVoucherActivity activity;
	private MyVoucherBean bean;
	
	  public MyVoucherHelper(HeaderInterface headers, Activity activity){
		//构造函数将headers和activity传递给父类
		   super(headers,activity);	
		    this.activity = (MyVoucherActivity)activity;
	  }
	@Override
	public String initServerUrl() {
		return Constans.NEWURL+activity.getString(R.string.myvoucher_url);
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> parames = new HashMap<String, String>();
		parames.put("userId",activity.usreId);
		parames.put("type", activity.type);
		// Numbers become text with +"", for example pageSize 10 is sent as "10".
		parames.put("pagesize", activity.pageSize+"");
		parames.put("pageindex", activity.curPage+"");
		
		return parames;
	}

	@Override
	public Object getModel() {
		// A fresh bean is made on each call; requestSuccess replaces the field with the bean it
		// receives.
		bean = new MyVoucherBean();
		return bean;
	}

	@Override
	public Object initParser() {
		return null;
	}

	
	@Override
	public void requestSuccess(Object result) {
		activity.dismissLoadingDialog();
		bean = (MyVoucherBean)result;
		if (null!=bean) {
			// A null result code matches neither string and falls to the dialog branch.
			if ("0".equals(bean.getResult())) {
				activity.getNotUsedSuccess(bean);
			} else if ("1101".equals(bean.getResult())) {
				Utils.isChangedPassword(activity, bean.getMessage());
			} else {
				Utils.showDialog(activity, bean.getMessage());
			}
		}
		
	}
}
