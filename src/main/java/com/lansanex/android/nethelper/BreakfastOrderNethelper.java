/*
 * Creates a breakfast reservation by posting a hotel code, a date range, a count per day and a
 * price to BreakfastReservation/InsertBreakfastReservation. The setters fill these fields, and
 * initParameter reads them. initParameter encrypts each value with DesEncrypt and adds the card
 * number from LoginState and a fixed payType of "0". requestSuccess dismisses BreakfastActvity's
 * loading dialog, then calls createOrderSuccess on result "0" or shows the server message
 * otherwise.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.BreakfastActvity;
import com.lansanex.android.bean.BreakfastOrderbean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

public class BreakfastOrderNethelper extends GreenTreeNetHelper {
	private String cardNo;
	private String hotelCode;
	private String startDate;
	private String endDate;
	private String countPerDay;
	private String price;
	private BreakfastOrderbean bean;
	private BreakfastActvity activity;

	public BreakfastActvity getActivity() {
		return activity;
	}

	/**
	 * setActivity replaces the activity given to the constructor, so later parameter building and
	 * callbacks on this helper use the new one.
	 */
	public void setActivity(BreakfastActvity activity) {
		this.activity = activity;
	}

	public BreakfastOrderNethelper(HeaderInterface header, Activity activity) {
		super(header, activity);	
		this.activity = (BreakfastActvity)activity;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL +"BreakfastReservation/InsertBreakfastReservation";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		try {
			// The card number comes from the login state, not from a setter on this helper.
			hashmap.put("cardNo",
					DesEncrypt.encrypt(LoginState.getUserId(activity)));
			hashmap.put("hotelCode", DesEncrypt.encrypt(hotelCode));
			hashmap.put("startDate", DesEncrypt.encrypt(startDate));
			hashmap.put("endDate", DesEncrypt.encrypt(endDate));
			hashmap.put("countPerDay", DesEncrypt.encrypt(countPerDay));
			hashmap.put("price", DesEncrypt.encrypt(price));
			// payType is always sent as the fixed string "0" from this helper.
			hashmap.put("payType", DesEncrypt.encrypt("0"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hashmap;
	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		bean = (BreakfastOrderbean) obj;
		// A null obj only closes the dialog; no callback or message follows.
		if (bean != null) {
			if("0".equals(bean.getResult())){
				activity.createOrderSuccess(bean);
			}else{
				Utils.showDialog(activity, bean.getMessage());
			}
		}
	}

	@Override
	public Object getModel() {
		bean = new BreakfastOrderbean();
		return bean;
	}

	public void setHotelCode(String hotelCode) {
		this.hotelCode = hotelCode;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setCountPerDay(String countPerDay) {
		this.countPerDay = countPerDay;
	}

	/**
	 * Every value is a string handed to encryption unchanged, so formats such as the date layout
	 * are set by whoever calls these setters.
	 */
	public void setPrice(String price) {
		this.price = price;
	}

}
