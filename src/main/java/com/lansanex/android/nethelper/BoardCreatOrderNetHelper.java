/*
 * Submits a meeting-room reservation built from setter-filled fields and passes the
 * BoardCreatOrderBean reply to BoardOrderWriteActivity.onResponseCreateOrder. All setters must run
 * before initParameter, which copies the current field values into a new map on each call. Most
 * fields default to empty strings, but note, arriveTime, departureTime and resvSource start as
 * null and are sent as null if never set. The invoice and billing fields are passed through
 * DesEncrypt.encrypt before sending, and isSendMSG is read directly from the activity.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.BoardOrderWriteActivity;
import com.lansanex.android.bean.BoardCreatOrderBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;

import java.util.HashMap;

/**
 * 会议室订单提交
 */
public class BoardCreatOrderNetHelper extends GreenTreeNetHelper {

	private String payCreditLimit = "";// 付款限制金额
	private String hotelCode = "";// 酒店ID
	private String mrNo = "";// 房间ID
	private String roomPrice = "";// 房间价格
	private String totalPrice = "";// 总价
	private String mobile = "";// 手机
	private String email = "";// 邮箱
	private String memberName = ""; // 会员名称
	private String memberID = "";// 会员编号
	private String note;// 备注
	private String arriveTime;// 开始时间
	private String departureTime;// 结束时间
	private String resvSource;
	private String extraChargeID = "";// 额外费用ID
	private String create_time = "";// 当前时间
	private String version = "";
	private String validate = "";// 验证
	private String guestRemark = "";// 客人备注
	/**
	 * From here down the invoice and billing values are held as plain text; they are encrypted
	 * only when initParameter builds the map.
	 */
	private String InvoiceType = "";// 发票
	private String Name = "";// 姓名
	private String Address = "";// 地址
	private String Phone = "";// 电话
	private String IndentityNo = "";
	private String BankName = "";// 银行名称
	private String BankAccountNo = "";// 银行账号

	private BoardOrderWriteActivity activity;

	public void setInvoiceType(String invoiceType) {
		InvoiceType = invoiceType;
	}

	public BoardCreatOrderNetHelper(
			HeaderInterface mHeaderInterface,
			Activity activity) {
		super(mHeaderInterface, activity);
		// The cast happens at construction, so any activity other than BoardOrderWriteActivity
		// fails here with a ClassCastException.
		this.activity = (BoardOrderWriteActivity) activity;
	}

	public void setName(String name) {
		Name = name;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	public void setIndentityNo(String indentityNo) {
		IndentityNo = indentityNo;
	}

	public void setBankName(String bankName) {
		BankName = bankName;
	}

	public void setBankAccountNo(String bankAccountNo) {
		BankAccountNo = bankAccountNo;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL+"MeetRoom/InsertMeetRoomReservation";

	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> mHashmap = new HashMap<String, String>();
		mHashmap.put("payCreditLimit",
				 payCreditLimit);
		mHashmap.put("hotelCode", hotelCode);
		mHashmap.put("mrNo", mrNo);
		mHashmap.put("roomPrice",roomPrice);
		mHashmap.put("totalPrice",totalPrice );
		mHashmap.put("mobile",  mobile);
		mHashmap.put("email",  email);
		mHashmap.put("memberName",  memberName);
		mHashmap.put("memberID",  memberID);
		mHashmap.put("note", note);
		mHashmap.put("arriveTime",  arriveTime);
		mHashmap.put("departureTime",departureTime);
		mHashmap.put("resvSource", resvSource);
		mHashmap.put("extraChargeID",extraChargeID);
		mHashmap.put("version",version);
		mHashmap.put("create_time", create_time);
		mHashmap.put("validate", validate);
		mHashmap.put("guestRemark",guestRemark);
		// The encrypted values are added in order. If one encrypt call throws, the exception is
		// printed and that key and every later key in this block are left out of the map.
		// isSendMSG below is still added.
		try {
			mHashmap.put("invoiceType", DesEncrypt.encrypt(InvoiceType));
			mHashmap.put("name", DesEncrypt.encrypt(Name)); // 姓名
			mHashmap.put("address",DesEncrypt.encrypt(Address)); // 地址
			mHashmap.put("phone", DesEncrypt.encrypt(Phone));
			mHashmap.put("indentityNo",
					DesEncrypt.encrypt(IndentityNo));
			mHashmap.put("bankName",
					DesEncrypt.encrypt(BankName)); // 银行名称
			mHashmap.put("bankAccountNo", DesEncrypt.encrypt(BankAccountNo)); // 银行账号
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Taken from the activity when the request is built rather than stored in this helper, so
		// it reflects the activity's current value.
		mHashmap.put("isSendMSG",activity.isSendMSG);
		return mHashmap;
	}
	@Override
	public void requestSuccess(Object arg0) {
		activity.dismissLoadingDialog();
		// The loading dialog is closed first, and the reply is cast without a null check, so a
		// null result reaches onResponseCreateOrder as null.
		activity.onResponseCreateOrder((BoardCreatOrderBean) arg0);
	}

	@Override
	public Object getModel() {

		return new BoardCreatOrderBean();
	}

	@Override
	public Object initParser() {

		return null;
	}

	public void setPayCreditLimit(String payCreditLimit) {
		this.payCreditLimit = payCreditLimit;
	}

	public void setHotelCode(String hotelCode) {
		this.hotelCode = hotelCode;
	}

	public void setMrNo(String mrNo) {
		this.mrNo = mrNo;
	}

	public void setRoomPrice(String roomPrice) {
		this.roomPrice = roomPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public void setMemberID(String memberID) {
		this.memberID = memberID;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setArriveTime(String arriveTime) {
		this.arriveTime = arriveTime;
	}

	public void setDepartureTime(String departureTime) {
		this.departureTime = departureTime;
	}

	public void setResvSource(String resvSource) {
		this.resvSource = resvSource;
	}

	public void setExtraChargeID(String extraChargeID) {
		this.extraChargeID = extraChargeID;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setValidate(String validate) {
		this.validate = validate;
	}

	public void setGuestRemark(String guestRemark) {
		this.guestRemark = guestRemark;
	}

}
