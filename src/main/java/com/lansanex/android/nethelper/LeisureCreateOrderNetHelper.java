/*
 * Builds and sends the request that creates a leisure-room order from LeisureOrderWriteActivity.
 * The caller fills in the order details through the setters before the request runs. initParameter
 * then DES-encrypts each value with DesEncrypt and adds extra fields that depend on the login
 * state. The reply is read into the CreateOrderBean from getModel and, once the loading dialog is
 * closed, is passed to onResponseCreateOrder.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.LeisureOrderWriteActivity;
import com.lansanex.android.bean.CreateOrderBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;

import java.util.HashMap;

//跟订单相关
public class LeisureCreateOrderNetHelper extends GreenTreeNetHelper {

	private String hotelId;
	private String roomTypeId;
	private String checkinDate;
	private String checkinTime;
	private String checkinUserName;
	private String checkinUserPhone;
	/**
	 * Starts as an empty string, unlike the other order fields, which stay null until their setter
	 * is called.
	 */
	private String commen = "";
	private String totalPrice;
	private Activity activity;
	private String hotelName;
	private String roomName;
	private String hotelPhone;
	private String hotelAddress;
	private String msgFlag;
	private String create_time;
	private String pictureCode;
	/**
	 * Sent only for guest orders, and unlike the other parameters it is sent without encryption.
	 */
	private String version = "";


	public LeisureCreateOrderNetHelper(HeaderInterface hinterface,
			Activity activity) {
		super(hinterface, activity);
		this.activity = activity;
	}

	public void setVersion(String version) {
		this.version = version;
	}
	
	@Override
	public String initServerUrl() {

		return Constans.NEWURL + "LeisureRoom/createLeisureOrder";
	}

	@Override
	public HashMap<String, String> initParameter() {

		HashMap<String, String> params = new HashMap<String, String>();

		// A single catch covers the whole block, so an exception from DesEncrypt part way through
		// returns a map that holds only the parameters put before the failure.
		try {
			// OtherFlag, roomCount and payType are fixed at "1" for every order from this helper,
			// while totalPrice is the caller's string as given.
			params.put("OtherFlag", DesEncrypt.encrypt("1"));
			params.put("msgFlag", DesEncrypt.encrypt(msgFlag));
			params.put("roomCount", DesEncrypt.encrypt("1"));
			params.put("hotelId", DesEncrypt.encrypt(hotelId));
			params.put("roomTypeId", DesEncrypt.encrypt(roomTypeId));
			params.put("checkinTime", DesEncrypt.encrypt(checkinTime));
			params.put("checkinDate", DesEncrypt.encrypt(checkinDate));
			params.put("checkinUserName",
					DesEncrypt.encrypt(checkinUserName));
			params.put("checkinUserPhone",
					DesEncrypt.encrypt(checkinUserPhone));
			params.put("comment", DesEncrypt.encrypt(commen));
			params.put("totalPrice", DesEncrypt.encrypt(totalPrice));
			// 支付方式
			params.put("payType", DesEncrypt.encrypt("1"));
			params.put("hotelName", DesEncrypt.encrypt(hotelName));
			params.put("roomName", DesEncrypt.encrypt(roomName));
			params.put("resvSource", DesEncrypt.encrypt("D003YB"));
			params.put("hotelPhone", DesEncrypt.encrypt(hotelPhone));
			params.put("hotelAddress", DesEncrypt.encrypt(hotelAddress));
			// Guests send create_time, the picture code as validate, and version in place of a
			// user id; logged-in users send only the encrypted userId from LoginState.
			if(!LoginState.isLogin(activity)){
				params.put("create_time", DesEncrypt.encrypt(create_time));
				params.put("validate", DesEncrypt.encrypt(pictureCode));
				params.put("version", version);
			}else {
				params.put("userId", DesEncrypt.encrypt(LoginState.getUserId(activity)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return params;
	}

	/**
	 * Casts the stored activity, so this helper must be created from a LeisureOrderWriteActivity.
	 */
	@Override
	public void requestSuccess(Object obj) {
		((LeisureOrderWriteActivity) activity).dismissLoadingDialog();
		((LeisureOrderWriteActivity) activity)
				.onResponseCreateOrder((CreateOrderBean) obj);
	}

	@Override
	public Object getModel() {
		return new CreateOrderBean();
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

	public void setCheckinUserName(String checkinUserName) {
		this.checkinUserName = checkinUserName;
	}

	public void setCheckinUserPhone(String checkinUserPhone) {
		this.checkinUserPhone = checkinUserPhone;
	}

	public void setCommen(String commen) {
		this.commen = commen;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getHotelName() {
		return hotelName;
	}

	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public void setHotelPhone(String hotelPhone) {
		this.hotelPhone = hotelPhone;
	}

	public void setHotelAddress(String hotelAddress) {
		this.hotelAddress = hotelAddress;
	}
	public void setPictureCode(String pictureCode) {
		this.pictureCode = pictureCode;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	@Override
	public Object initParser() {
		return null;
	}

	/**
	 * Like every other order field, this is read when initParameter runs, so it must be set before
	 * the request is sent.
	 */
	public void setCheckinDate(String checkinDate) {
		this.checkinDate = checkinDate;
	}

	public String getMsgFlag() {
		return msgFlag;
	}

	/**
	 * msgFlag is encrypted and sent with every order; getMsgFlag returns the value last set.
	 */
	public void setMsgFlag(String msgFlag) {
		this.msgFlag = msgFlag;
	}

}
