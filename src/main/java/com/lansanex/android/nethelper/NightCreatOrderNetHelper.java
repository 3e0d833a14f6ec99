/*
 * Builds the request that creates a leisure-room order for NightOrderWriteActivity and hands the
 * server's answer back to it. The screen fills the booking, guest, payment and invoice fields
 * through the setters before the request runs. initParameter then reads them all at once, passing
 * most values through DesEncrypt.encrypt. It picks guest-checkout or logged-in identity fields by
 * LoginState. getModel supplies an empty CreateOrderBean, and requestSuccess casts its argument to
 * that same type, closes the loading dialog and passes the bean to the activity.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.NightOrderWriteActivity;
import com.lansanex.android.bean.CreateOrderBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.tools.GreenTreeTools;

import java.util.HashMap;

public class NightCreatOrderNetHelper extends GreenTreeNetHelper {

    /**
     * Booking and hotel fields start as null, so any that no setter fills reach DesEncrypt.encrypt
     * as null when the parameters are built.
     */
    private String create_time;
    private String hotelId;
    private String roomTypeId;
    private String checkinTime;
    private String days;
    private String roomCount;
    private String checkinUserName;
    private String checkinUserPhone;
    private String checkinUserEmail;
    private String commen;
    private String pictureCode;
    private String totalPrice;
    private String payType;
    private String roomCouponPair;
    private String activityId;
    private String hotelName;
    private String roomName;
    private String hotelPhone;
    private String hotelAddress;
    private String breakfastStr;
    private String counpymap;
    private String usedMoney;
    private String unionMoney;
    private String isUseGreencion;
    private String isCityManager;
    private String agreementId;
    private String end;

    /**
     * Held as the concrete screen type because initParameter reads its public isSendMSG field and
     * requestSuccess calls its order callbacks.
     */
    private NightOrderWriteActivity activity;

    /**
     * Invoice fields default to empty strings, so their seven keys are sent even when the user
     * asks for no invoice and no setter is called.
     */
    private String InvoiceType = "";
    private String Name = "";
    private String Address = "";
    private String Phone = "";
    private String IndentityNo = "";
    private String BankName = "";
    private String BankAccountNo = "";

    /**
     * peoplenum and version also default to empty strings, unlike the booking fields above.
     */
    private String peoplenum = "";
    private String version = "";

    public void setVersion(String version) {
        this.version = version;
    }

    public void setPeoplenum(String peoplenum) {
        this.peoplenum = peoplenum;
    }

    /**
     * The cast means passing any Activity other than NightOrderWriteActivity throws
     * ClassCastException here, at construction time.
     */
    public NightCreatOrderNetHelper(HeaderInterface headers, Activity activity) {
        super(headers, activity);
        this.activity = (NightOrderWriteActivity) activity;
    }

    @Override
    public String initServerUrl() {
        return Constans.NEWURL + "MorningRoom/createLeisureOrder";
    }

    @Override
    public HashMap<String, String> initParameter() {
        HashMap<String, String> hashmap = new HashMap<>();
        // If any encrypt call throws, the catch stops filling the map, and the request goes out
        // with only the entries put before the failure.
        try {
            // Guests send create_time, the picture code as "validate" and the version, so
            // setCreate_time and setPictureCode must be called first; logged-in users send only
            // their encrypted userId instead.
            if (!LoginState.isLogin(activity)) {
                hashmap.put("create_time", DesEncrypt.encrypt(create_time));
                hashmap.put("validate", DesEncrypt.encrypt(pictureCode));
                System.out.println("------11---------" + pictureCode);
                hashmap.put("version",version);
            } else {
                hashmap.put("userId", DesEncrypt.encrypt(LoginState.getUserId(activity)));
            }
            hashmap.put("peoplenum", DesEncrypt.encrypt(peoplenum));
            hashmap.put("hotelId",DesEncrypt.encrypt(hotelId));
            hashmap.put("roomTypeId",DesEncrypt.encrypt(roomTypeId));
            hashmap.put("checkinTime",DesEncrypt.encrypt( checkinTime));
            hashmap.put("days",DesEncrypt.encrypt(  days));
            hashmap.put("roomCount",DesEncrypt.encrypt(  roomCount));
            hashmap.put("checkinUserName",DesEncrypt.encrypt(  checkinUserName));
            hashmap.put("checkinUserPhone",DesEncrypt.encrypt(checkinUserPhone));
            hashmap.put("checkinUserEmail",DesEncrypt.encrypt(checkinUserEmail));
            // The field commen is sent under the key "comment".
            hashmap.put("comment", DesEncrypt.encrypt(commen));
            hashmap.put("totalPrice",DesEncrypt.encrypt( totalPrice));
            hashmap.put("usedMoney",DesEncrypt.encrypt(usedMoney));
            // unionMoney travels under the key usedUnionMoney.
            hashmap.put("usedUnionMoney", DesEncrypt.encrypt(unionMoney));
            // isUseCoupons is sent as plain text, not encrypted, and is null unless
            // setIsUseCoupons was called.
            hashmap.put("isUseCoupons", isUseCoupons);
            hashmap.put("payType",DesEncrypt.encrypt(payType));
            hashmap.put("roomCouponPair",DesEncrypt.encrypt( roomCouponPair));
            hashmap.put("activityId", DesEncrypt.encrypt(activityId));
            hashmap.put("hotelName",DesEncrypt.encrypt( hotelName));
            hashmap.put("roomName", DesEncrypt.encrypt(roomName));
            // A fixed reservation-source constant, encrypted like the user-supplied values.
            hashmap.put("resvSource",DesEncrypt.encrypt("D003YB"));
            hashmap.put("hotelPhone", DesEncrypt.encrypt(hotelPhone));
            hashmap.put("hotelAddress", DesEncrypt.encrypt(hotelAddress));
            hashmap.put("end",DesEncrypt.encrypt(end));
            hashmap.put("agreementId",DesEncrypt.encrypt(agreementId));
            // The chosen-coupon text from setCounpymap is sent as plain text.
            hashmap.put("chosenCouponsjson", counpymap);

            hashmap.put("InvoiceType", DesEncrypt.encrypt(InvoiceType));
            hashmap.put("Name", DesEncrypt.encrypt(Name));
            hashmap.put("Address", DesEncrypt.encrypt(Address));
            hashmap.put("Phone", DesEncrypt.encrypt(Phone));
            hashmap.put("IndentityNo", DesEncrypt.encrypt(IndentityNo));
            hashmap.put("BankName", DesEncrypt.encrypt(BankName));
            hashmap.put("BankAccountNo", DesEncrypt.encrypt(BankAccountNo));

            if (GreenTreeTools.isNull(breakfastStr)) {
                hashmap.put("breakfast", breakfastStr);
            }
            // The flag is added only when it is non-null and non-empty: "" leaves the key out
            // entirely, while "1" is sent as plain "1". isCityManager follows the same rule below.
            if (isUseGreencion != null && !"".equals(isUseGreencion)) {
                hashmap.put("isUseGreencion", isUseGreencion);
            }
            if(isCityManager!=null&&!"".equals(isCityManager)){
                hashmap.put("isCityManager", isCityManager);
            }
            // Read from the activity at the moment the map is built, so a later change on the
            // screen only affects the next request.
            hashmap.put("isSendMSG", activity.isSendMSG);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return hashmap;
    }

    @Override
    public Object initParser() {
        // No parser object is supplied; the CreateOrderBean from getModel is the type
        // requestSuccess expects.
        return null;
    }

    @Override
    public void requestSuccess(Object obj) {
        // The loading dialog is closed before the activity handles the order result.
        activity.dismissLoadingDialog();
        activity.onResponseCreateOrder((CreateOrderBean) obj);
    }

    @Override
    public Object getModel() {
        // A new bean is returned on each call, so no data from an earlier response carries over.
        return new CreateOrderBean();
    }

    public void setInvoiceType(String invoiceType) {
        InvoiceType = invoiceType;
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

    public void setCounpymap(String counpymap) {
        this.counpymap = counpymap;
    }

    /**
     * Declared here among the setters, but used by initParameter like the fields above.
     */
    private String isUseCoupons;

    public void setIsUseCoupons(String isUseCoupons) {
        this.isUseCoupons = isUseCoupons;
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

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setRoomCouponPair(String roomCouponPair) {
        this.roomCouponPair = roomCouponPair;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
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

    public void setBreakfastStr(String breakfastStr) {
        this.breakfastStr = breakfastStr;
    }

    public void setPictureCode(String pictureCode) {
        this.pictureCode = pictureCode;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setUsedMoney(String usedMoney) {
        this.usedMoney = usedMoney;
    }

    public void setUnionMoney(String unionMoney) {
        this.unionMoney = unionMoney;
    }

    public String getIsUseGreencion() {
        return isUseGreencion;
    }

    public void setIsUseGreencion(String isUseGreencion) {
        this.isUseGreencion = isUseGreencion;
    }

	public void setAgreementId(String agreementId) {
		this.agreementId = agreementId;
	}

    public String getIsCityManager() {
        return isCityManager;
    }

    public void setIsCityManager(String isCityManager) {
        this.isCityManager = isCityManager;
    }

	public void setEnd(String end) {
		this.end = end;
	}
}
