/*
 * Fetches one page of breakfast tickets for the user shown by MyBreakfastListActivity.
 * initParameter reads the user id, type and paging values from that activity and DES-encrypts each
 * one. There is no custom parser; getModel supplies a MyBreakfastlistBean, and requestSuccess
 * sends the bean on by its result code: "0" to the activity, "1101" to Utils.isChangedPassword and
 * anything else to an error dialog.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.MyBreakfastListActivity;
import com.lansanex.android.bean.MyBreakfastlistBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.Utils;

import java.io.IOException;
import java.util.HashMap;

public class MyBreakfastListHelper extends GreenTreeNetHelper{
	  private MyBreakfastListActivity activity;
	  private MyBreakfastlistBean bean;
	  
	  public MyBreakfastListHelper(HeaderInterface headers, Activity activity){
		//构造函数将headers和activity传递给父类
		   super(headers,activity);	
		    // The cast throws unless the activity is a MyBreakfastListActivity, whose public
		    // fields initParameter reads.
		    this.activity = (MyBreakfastListActivity)activity;
	  }

	@Override
	public String initServerUrl() {
		return Constans.NEWURL+"BreakfastReservation/GetBreakfastTicketList";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<String, String>();
		try{
			map.put("cardNo", DesEncrypt.encrypt(activity.usreId));
			// TicketNo and hotelCode are always sent as encrypted empty strings.
			map.put("TicketNo", DesEncrypt.encrypt(""));
			map.put("hotelCode",DesEncrypt.encrypt(""));
			map.put("type", DesEncrypt.encrypt(activity.type));
			// Paging numbers become text before encryption, for example curPage 2 is sent as the
			// encryption of "2".
			map.put("pageSize",DesEncrypt.encrypt(activity.pageSize+""));
			map.put("pageIndex", DesEncrypt.encrypt(activity.curPage+""));

		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	@Override
	public Object getModel() {
		// A fresh bean is made on each call; requestSuccess replaces the field with the result it
		// receives.
		bean = new MyBreakfastlistBean();
		return bean;
	}

	@Override
	public Object initParser() {
		return null;
	}

	
	@Override
	public void requestSuccess(Object result) {
		activity.dismissLoadingDialog();
		bean = (MyBreakfastlistBean)result;
		if (null!=bean) {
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
