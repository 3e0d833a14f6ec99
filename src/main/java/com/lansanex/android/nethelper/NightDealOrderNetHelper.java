/*
 * Builds the dealMorningOrder request from booking fields set by the order-writing screen and
 * returns the resulting DealOrderBean to it. Text fields default to empty strings, roomCount to
 * "1", and the three use flags to 1, 0 and 0, so a request built without those setters still
 * carries these values. payType, activeId, counpymap, endDate and dealnum start as null.
 * initParameter encrypts most values with DesEncrypt.encrypt but sends the integer flags, the two
 * optional flags and chosenCouponsjson as plain text.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.NightOrderWriteActivity;
import com.lansanex.android.bean.DealOrderBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;

import java.util.HashMap;

public class NightDealOrderNetHelper extends GreenTreeNetHelper {

	private String userId = "";
	private String hotelId = "";
	private String roomTypeId = "";
	private String checkinTime = "";
	private String days = "";
	private String roomCount = "1";
	private String checkinUserName = "";
	private String checkinUserPhone = "";
	private String checkinUserEmail = "";
	private String commen = "";
	private String payType;
	private String activeId;
	/**
	 * Integer flags are turned into decimal text when sent, so the default 1 goes out as "1" and
	 * the zeros as "0".
	 */
	private int isUseCoupons = 1;
	private String counpymap;
	private int IsUseMoney = 0;
	private int isUseUnionMoney = 0;
	private String endDate;
	private String dealnum;
	private String isUseGreencion;
	private String isCityManager;
	/**
	 * Kept as a plain Activity; the cast to NightOrderWriteActivity happens only in
	 * requestSuccess, so another Activity type is accepted here and fails only when a response
	 * arrives.
	 */
	private Activity activity;
	
	public NightDealOrderNetHelper(HeaderInterface headers, Activity context) {
		super(headers, context);
		activity = context;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "MorningRoom/dealMorningOrder";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		// An exception from any encrypt call ends the filling early, and the map is returned with
		// only the entries put so far.
		try {
			hashmap.put("userId", DesEncrypt.encrypt(userId));
			hashmap.put("hotelId",DesEncrypt.encrypt(hotelId));
			hashmap.put("userId", DesEncrypt.encrypt(LoginState.getUserId(activity)));
			hashmap.put("roomTypeId",DesEncrypt.encrypt(roomTypeId));
			hashmap.put("checkinTime",DesEncrypt.encrypt( checkinTime));
			hashmap.put("days",DesEncrypt.encrypt(  days));
			hashmap.put("roomCount",DesEncrypt.encrypt(  roomCount));
			hashmap.put("checkinUserName",DesEncrypt.encrypt(  checkinUserName));
			hashmap.put("checkinUserPhone",DesEncrypt.encrypt(checkinUserPhone));
			hashmap.put("checkinUserEmail",DesEncrypt.encrypt(checkinUserEmail));
			hashmap.put("commen", DesEncrypt.encrypt(commen));
			hashmap.put("payType",DesEncrypt.encrypt(payType));
			// String concatenation turns an unset activeId into the text "null" before encryption,
			// while an empty string stays empty.
			hashmap.put("activityId", DesEncrypt.encrypt("" + activeId));
			hashmap.put("isUseCoupons", "" + isUseCoupons);
			hashmap.put("IsUseMoney", "" + IsUseMoney);
			hashmap.put("isUseUnionMoney", "" + isUseUnionMoney);
			// endDate is sent under the key "end", and dealnum under the key "agreementId".
			hashmap.put("end", DesEncrypt.encrypt(endDate));
            hashmap.put("agreementId", DesEncrypt.encrypt(dealnum));
			// Each optional flag is added only when it is non-null and non-empty, and then as
			// plain text.
			if(isUseGreencion!=null&&!"".equals(isUseGreencion)){
				hashmap.put("isUseGreencion", isUseGreencion);
			}

			if(isCityManager!=null&&!"".equals(isCityManager)){
				hashmap.put("isCityManager", isCityManager);
			}
			hashmap.put("chosenCouponsjson",counpymap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hashmap;
	}

	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public void requestSuccess(Object obj) {
		((NightOrderWriteActivity) activity).dismissLoadingDialog();
		((NightOrderWriteActivity) activity).dealOrder((DealOrderBean) obj);
	}

	@Override
	public Object getModel() {
		return new DealOrderBean();
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setHotelId(String hotelId) {
		this.hotelId = hotelId;
	}

	public void setRoomTypeId(String roomTypeId) {
		this.roomTypeId = roomTypeId;
	}

	public void setCheckinTime(String checkinTime) {
		this.checkinTime = checkinTime;
	}

	public void setDays(String days) {
		this.days = days;
	}

	public void setRoomCount(String roomCount) {
		this.roomCount = roomCount;
	}

	public void setCheckinUserName(String checkinUserName) {
		this.checkinUserName = checkinUserName;
	}

	public void setCheckinUserPhone(String checkinUserPhone) {
		this.checkinUserPhone = checkinUserPhone;
	}

	public void setCheckinUserEmail(String checkinUserEmail) {
		this.checkinUserEmail = checkinUserEmail;
	}

	public void setCommen(String commen) {
		this.commen = commen;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public void setActiveId(String activeId) {
		this.activeId = activeId;
	}

	public void setIsUseCoupons(int isUseCoupons) {
		this.isUseCoupons = isUseCoupons;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public void setDealnum(String dealnum) {
		this.dealnum = dealnum;
	}

	public void setIsUseMoney(int IsUseMoney) {
		this.IsUseMoney = IsUseMoney;
	}

	public void setIsUseUnionMoney(int isUseUnionMoney) {
		this.isUseUnionMoney = isUseUnionMoney;
	}

	public String getIsUseGreencion() {
		return isUseGreencion;
	}

	public void setIsUseGreencion(String isUseGreencion) {
		this.isUseGreencion = isUseGreencion;
	}

	public String getIsCityManager() {
		return isCityManager;
	}

	public void setIsCityManager(String isCityManager) {
		this.isCityManager = isCityManager;
	}

	public void setCounpymap(String counpymap) {
		this.counpymap = counpymap;
	}
}
