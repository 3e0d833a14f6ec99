/*
 * Places a hotel order. Setters fill the helper's fields, initParameter turns them into a request
 * map, and initServerUrl names the endpoint. initParser hands out a MyDealOrderBean, which uses
 * Gson to map the reply onto a DealOrderBean. requestSuccess then closes the loading dialog and
 * passes that bean to the order screen. The Activity given to the constructor must be an
 * OrderWriteActivity, because requestSuccess casts it. Setters have to run before initParameter
 * reads the fields, and any field left unset keeps its default, such as roomCount "1" or
 * isUseCoupons 1.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.google.gson.Gson;
import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.R;
import com.lansanex.android.activity.OrderWriteActivity;
import com.lansanex.android.bean.DealOrderBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;

import java.io.File;
import java.util.HashMap;

public class DealOrderNetHelper extends GreenTreeNetHelper{
	/**
	 * Kept as a plain Activity for the string resource and the login lookup; it is cast to
	 * OrderWriteActivity only in requestSuccess.
	 */
	private Activity activity;
	private String userId = "";
	private String hotelId = "";
	private String roomTypeId = "";
	private String checkinTime = "";
	private String days = "";
	/**
	 * Defaults to a single room when setRoomCount is never called.
	 */
	private String roomCount = "1";
	private String checkinUserName = "";
	private String checkinUserPhone = "";
	private String checkinUserEmail = "";
	private String commen = "";
	/**
	 * payType, activeId, endDate and dealnum have no default and stay null until their setters
	 * run.
	 */
	private String payType;
	private String activeId;
	/**
	 * Integer flags are sent as decimal text through ""+value, so 1 becomes "1". Coupons default
	 * to on (1), and both money options default to off (0).
	 */
	private int isUseCoupons = 1;
	private int IsUseMoney = 0;
	private String endDate;
	private String dealnum;
	/**
	 * Points to the parser made by initParser, and after a reply to the parsed result.
	 */
	private MyDealOrderBean bean;
	private int isUseUnionMoney = 0;
	/**
	 * These String flags default to "0" and are put into the map without encryption.
	 */
	private String isUseGreencion = "0";
	private String isCityManager = "0";
	private String counpymap = "";
	private String goodsids = "";
	private String breakfastInfo = "";
	private String isMorningRoom = "0";
	private String isCommpanyInternalSign = "0";
	/**
	 * Has no default and goes into the map as is; HashMap accepts a null value.
	 */
	private String hotelGoodsIdList;//套餐json
	public void setHotelGoodsIdList(String hotelGoodsIdList) {
		this.hotelGoodsIdList = hotelGoodsIdList;
	}

	public void setIsCommpanyInternalSign(String isCommpanyInternalSign) {
		this.isCommpanyInternalSign = isCommpanyInternalSign;
	}

	public void setIsMorningRoom(String isMorningRoom) {
		this.isMorningRoom = isMorningRoom;
	}

	public void setBreakfastInfo(String breakfastInfo) {
		this.breakfastInfo = breakfastInfo;
	}

	private int isUserFreeCoupon = 0;
	private String freeVouchersCode = "";
	public void setGoodsids(String goodsids) {
		this.goodsids = goodsids;
	}

	public DealOrderNetHelper(HeaderInterface headers, Activity activity) {
		super(headers, activity);this.activity = activity;
	}
	
	
	@Override
	public String initServerUrl() {
		// The endpoint is the NEWURL base followed by the path text stored in the dealOrder_url
		// string resource, which is read through the activity.
		return Constans.NEWURL+activity.getString(R.string.dealOrder_url);
		
	}

	@Override
	public HashMap<String, String> initParameter() {
		// Most values pass through DesEncrypt.encrypt. comment, the four integer flags,
		// isUseGreencion, isCityManager, chosenCouponsjson, goodsIdList, isCommpanyInternalSign
		// and hotelGoodsIdList are sent as plain text.
		HashMap<String, String> params = new HashMap<String, String>();
		// If any encrypt call throws, the catch only logs it, and the map is returned with just
		// the entries put before the failure.
		try {
			params.put("userId", DesEncrypt.encrypt(userId));
			params.put("hotelId", DesEncrypt.encrypt(hotelId));
			params.put("userId", DesEncrypt.encrypt(LoginState.getUserId(activity)));
			params.put("roomTypeId", DesEncrypt.encrypt(roomTypeId));
			params.put("checkinTime", DesEncrypt.encrypt(checkinTime));
			params.put("days", DesEncrypt.encrypt(days));
			params.put("roomCount", DesEncrypt.encrypt(roomCount));
			params.put("checkinUserName", DesEncrypt.encrypt(checkinUserName));
			params.put("checkinUserPhone", DesEncrypt.encrypt(checkinUserPhone));
			params.put("checkinUserEmail", DesEncrypt.encrypt(checkinUserEmail));
			params.put("comment", commen);
			params.put("payType", DesEncrypt.encrypt(payType));
			params.put("activityId", DesEncrypt.encrypt(""+activeId));
			params.put("isUseCoupons", ""+isUseCoupons);
			params.put("IsUseMoney", ""+IsUseMoney);
			params.put("isUseUnionMoney", ""+isUseUnionMoney);
			params.put("end", DesEncrypt.encrypt(endDate));
			params.put("agreementId", DesEncrypt.encrypt(dealnum));
			params.put("isUseGreencion", isUseGreencion);//是否使用绿币
			params.put("isCityManager", isCityManager);//是否是市会员
			params.put("chosenCouponsjson", counpymap);//已选优惠券
			params.put("isUserFreeCoupon", ""+isUserFreeCoupon);
			params.put("freeVouchersCode", DesEncrypt.encrypt(freeVouchersCode));
			params.put("goodsIdList", goodsids);//商品
			params.put("isMorningRoom",DesEncrypt.encrypt(isMorningRoom));//早房
			params.put("isCommpanyInternalSign",isCommpanyInternalSign);//是否是内部员工
			params.put("hotelGoodsIdList",hotelGoodsIdList);//套餐id
		} catch (Exception e) {
			e.printStackTrace();
		}
		return params;
	}

	@Override
	public void requestSuccess(Object obj) {
		((OrderWriteActivity)activity).dismissLoadingDialog();
		// The cast matches the object initParser returned. A null reply skips the screen callback,
		// but the dialog has already been dismissed by then.
		bean = (MyDealOrderBean)obj;
		if(bean!=null){
			((OrderWriteActivity)activity).dealOrder(bean.orderBean);
		}
	}

	@Override
	public Object initParser() {
		// A new parser is made for each request and also stored in bean, so the field always
		// refers to the latest one.
		bean = new MyDealOrderBean();
		return bean;
	}

	/**
	 * Non-static inner parser. parse(String) maps the whole reply onto DealOrderBean and keeps it
	 * in orderBean, which requestSuccess reads; parse(File) gives null.
	 */
	public class MyDealOrderBean implements DefaultJSONData{
		public DealOrderBean orderBean;
		public Object parse(String jsonData) {
			Gson json = new Gson();
			orderBean =  json.fromJson(jsonData, DealOrderBean.class);
			return orderBean;
		}

		public Object parse(File file) {
			return null;
		}
		
	}


	@Override
	public Object getModel() {
		// Gives null, because this helper supplies its parser through initParser.
		return null;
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

	public void setIsUseMoney(int isUseMoney) {
		// The lower-case setter writes the field IsUseMoney, which initParameter sends under the
		// key "IsUseMoney" with a capital I.
		this.IsUseMoney = isUseMoney;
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


	/**
	 * Holds the chosen coupons, sent unencrypted under chosenCouponsjson.
	 */
	public void setCounpymap(String counpymap) {
		this.counpymap = counpymap;
	}


	public void setIsUserFreeCoupon(int isUserFreeCoupon) {
		this.isUserFreeCoupon = isUserFreeCoupon;
	}


	/**
	 * Defaults to an empty string and is encrypted before sending.
	 */
	public void setFreeVouchersCode(String freeVouchersCode) {
		this.freeVouchersCode = freeVouchersCode;
	}
}
