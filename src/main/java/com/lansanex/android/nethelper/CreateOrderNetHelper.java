/*
 * Builds the order-creation request to Hotel/createOrder_new for OrderWriteActivity from many
 * values that the activity sets one by one through setters. initParameter chooses between the
 * guest fields (create_time, validate, version) and a logged-in userId. It encrypts most values
 * with DesEncrypt and adds a few optional flags only when they are set. initParser creates a
 * MyCreatOrderBean, keeps it in bean and returns it as the parser. requestSuccess reads that
 * bean's orderBean and passes it to onResponseCreateOrder.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.google.gson.Gson;
import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.activity.OrderWriteActivity;
import com.lansanex.android.bean.CreateOrderBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.tools.GreenTreeTools;

import java.io.File;
import java.util.HashMap;

public class CreateOrderNetHelper extends GreenTreeNetHelper {
    private String hotelId;
    private String roomTypeId;
    private String checkinTime;
    /**
     * Counts and amounts such as days, roomCount and totalPrice are held as strings and passed to
     * DesEncrypt as text.
     */
    private String days;
    private String roomCount;
    private String checkinUserName;
    private String checkinUserPhone;
    private String checkinUserEmail;
    private String commen;
    private String totalPrice;
    private String payType;
    private String roomCouponPair;
    private String activityId;
    private String hotelName;
    private String roomName;
    private String hotelPhone;
    private String hotelAddress;
    /**
     * Holds the parser created by initParser and, after a reply, the delivered object cast back to
     * MyCreatOrderBean.
     */
    private CreateOrderNetHelper.MyCreatOrderBean bean;
    private String isUseCoupons;
    private String counpymap;
    /**
     * The invoice fields start empty rather than null, so if the invoice setters are never called
     * they are still encrypted and sent.
     */
    private String InvoiceType = "";
    private String Name = "";
    private String Address = "";
    private String Phone = "";
    private String IndentityNo = "";
    private String BankName = "";
    private String BankAccountNo = "";
    private OrderWriteActivity activity;
    private String breakfastStr;
    private String pictureCode;
    private String create_time;
    private String usedMoney;
    private String unionMoney;
    private String isUseGreencion;
    private String agreementId;
    private String isCityManager;
    private String end;
    /**
     * peoplenum, version and freeVouchersCode likewise default to empty, while isUserFreeCoupon
     * and isMorningRoom default to "0".
     */
    private String peoplenum = "";
    private String version = "";
    private String freeVouchersCode = "";
    private String isUserFreeCoupon = "0";
    private String goodsIds = "";
    private String isMorningRoom = "0";
    private String breakfastPrice;
    private String breakfastCountPerDay;
    private String bagoodsIds;
    private String isCommpanySign;

    public CreateOrderNetHelper(HeaderInterface header, Activity c) {
        super(header, c);
        // Construction requires an OrderWriteActivity, since the cast fails for any other
        // Activity. The reference is later used for the login state, the isSendMSG flag and the
        // callbacks.
        activity = (OrderWriteActivity) c;
    }

    public void setBagoodsIds(String bagoodsIds) {
        this.bagoodsIds = bagoodsIds;
    }

    public void setIsCommpanySign(String isCommpanySign) {
        this.isCommpanySign = isCommpanySign;
    }

    public void setBreakfastPrice(String breakfastPrice) {
        this.breakfastPrice = breakfastPrice;
    }

    public void setBreakfastCountPerDay(String breakfastCountPerDay) {
        this.breakfastCountPerDay = breakfastCountPerDay;
    }

    public void setIsMorningRoom(String isMorningRoom) {
        this.isMorningRoom = isMorningRoom;
    }

    public void setGoodsIds(String goodsIds) {
        this.goodsIds = goodsIds;
    }

    public void setFreeVouchersCode(String freeVouchersCode) {
        this.freeVouchersCode = freeVouchersCode;
    }

    public void setIsUserFreeCoupon(String isUserFreeCoupon) {
        this.isUserFreeCoupon = isUserFreeCoupon;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setPeoplenum(String peoplenum) {
        this.peoplenum = peoplenum;
    }

    @Override
    public String initServerUrl() {
        return Constans.NEWURL + "Hotel/createOrder_new";
    }

    @Override
    public HashMap<String, String> initParameter() {
        HashMap<String, String> parameter = new HashMap<String, String>();
        try {
            // A guest order sends the picture code as validate, together with create_time and
            // version. A logged-in user sends only the encrypted userId here.
            if (!LoginState.isLogin(activity)) {
                parameter.put("create_time", DesEncrypt.encrypt(create_time));
                parameter.put("validate", DesEncrypt.encrypt(pictureCode));
                parameter.put("version", version);
            } else {
                parameter.put("userId", DesEncrypt.encrypt(LoginState.getUserId(activity)));
            }
            // Whenever isUseGreencion is non-empty, the three guest fields are put again. A
            // logged-in user using it therefore sends userId plus create_time, validate and
            // version. For a guest these puts overwrite the same keys with equal values.
            if (isUseGreencion != null && !"".equals(isUseGreencion)) {
                parameter.put("create_time", DesEncrypt.encrypt(create_time));
                parameter.put("validate", DesEncrypt.encrypt(pictureCode));
                parameter.put("version", version);
            }
            parameter.put("peoplenum", DesEncrypt.encrypt(peoplenum));
            parameter.put("hotelId", DesEncrypt.encrypt(hotelId));
            parameter.put("roomTypeId", DesEncrypt.encrypt(roomTypeId));
            parameter.put("checkinTime", DesEncrypt.encrypt(checkinTime));
            parameter.put("days", DesEncrypt.encrypt(days));
            parameter.put("roomCount", DesEncrypt.encrypt(roomCount));
            parameter.put("checkinUserName", DesEncrypt.encrypt(checkinUserName));
            parameter.put("checkinUserPhone", DesEncrypt.encrypt(checkinUserPhone));
            parameter.put("checkinUserEmail", DesEncrypt.encrypt(checkinUserEmail));
            parameter.put("comment", DesEncrypt.encrypt(commen));
            parameter.put("totalPrice", DesEncrypt.encrypt(totalPrice));
            parameter.put("usedMoney", DesEncrypt.encrypt(usedMoney));
            parameter.put("usedUnionMoney",DesEncrypt.encrypt(unionMoney));
            // isUseCoupons, like the coupon JSON in counpymap, goes out as given without
            // encryption, unlike the fields around it.
            parameter.put("isUseCoupons", isUseCoupons);
            parameter.put("payType", DesEncrypt.encrypt(payType));
            parameter.put("roomCouponPair", DesEncrypt.encrypt(roomCouponPair));
            parameter.put("activityId", DesEncrypt.encrypt(activityId));
            parameter.put("hotelName", DesEncrypt.encrypt(hotelName));
            parameter.put("roomName", DesEncrypt.encrypt(roomName));
            // resvSource is a fixed literal that is encrypted like the other fields.
            parameter.put("resvSource", DesEncrypt.encrypt("D003YB"));
            parameter.put("hotelPhone", DesEncrypt.encrypt(hotelPhone));
            parameter.put("hotelAddress", DesEncrypt.encrypt(hotelAddress));
            parameter.put("end", DesEncrypt.encrypt(end));
            parameter.put("agreementId", DesEncrypt.encrypt(agreementId));
            parameter.put("chosenCouponsjson", counpymap);
            parameter.put("InvoiceType", DesEncrypt.encrypt(InvoiceType));
            parameter.put("Name", DesEncrypt.encrypt(Name));
            parameter.put("Address", DesEncrypt.encrypt(Address));
            parameter.put("Phone", DesEncrypt.encrypt(Phone));
            parameter.put("IndentityNo", DesEncrypt.encrypt(IndentityNo));
            parameter.put("BankName", DesEncrypt.encrypt(BankName));
            parameter.put("BankAccountNo", DesEncrypt.encrypt(BankAccountNo));
            // breakfast is put, unencrypted, only when GreenTreeTools.isNull(breakfastStr) returns
            // true.
            if (GreenTreeTools.isNull(breakfastStr)) {
                parameter.put("breakfast", breakfastStr);
            }
            // These two flags are optional: a null or empty value leaves the key out of the map
            // entirely.
            if (isUseGreencion != null && !"".equals(isUseGreencion)) {
                parameter.put("isUseGreencion", isUseGreencion);
            }
            if (isCityManager != null && !"".equals(isCityManager)) {
                parameter.put("isCityManager", isCityManager);
            }
            // isSendMSG is read straight from the activity's public field at the moment the map is
            // built, not stored through a setter.
            parameter.put("isSendMSG", activity.isSendMSG);
            parameter.put("freeVouchersCode", DesEncrypt.encrypt(freeVouchersCode));
            parameter.put("isUserFreeCoupon", isUserFreeCoupon);
            parameter.put("goodsIdList", goodsIds);
            // The morning-room and breakfast pricing values are encrypted; isMorningRoom stays "0"
            // unless setIsMorningRoom changed it.
            parameter.put("isMorningRoom", DesEncrypt.encrypt(isMorningRoom));
            parameter.put("breakfastPrice", DesEncrypt.encrypt(breakfastPrice));
            parameter.put("breakfastCountPerDay", DesEncrypt.encrypt(breakfastCountPerDay));
            // isCommpanySign and bagoodsIds are sent raw. Note that bagoodsIds goes under the key
            // goodsIds, while the goodsIds field goes under goodsIdList.
            parameter.put("isCommpanyInternalSign", isCommpanySign);
            parameter.put("goodsIds", bagoodsIds);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parameter;
    }

    @Override
    public void requestSuccess(Object obj) {
        // The dialog is closed before the null check, so a null result still clears the loading
        // state but never calls onResponseCreateOrder.
        activity.dismissLoadingDialog();
        // The cast requires obj to be a MyCreatOrderBean, such as the one initParser creates; its
        // orderBean field, filled by parse, is what reaches the activity.
        bean = (MyCreatOrderBean) obj;
        if (bean != null) {
            activity.onResponseCreateOrder(bean.orderBean);
        }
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

    public void setIsUseCoupons(String isUseCoupons) {
        this.isUseCoupons = isUseCoupons;
    }

    /**
     * A private parser whose parse(String) maps the whole JSON reply onto CreateOrderBean with
     * Gson. It keeps the result in orderBean as well as returning it; file input yields null.
     */
    private class MyCreatOrderBean implements DefaultJSONData {
        public CreateOrderBean orderBean;

        @Override
        public Object parse(String jsonData) {
            // A new Gson is built for each parse. A reply that is not valid JSON makes fromJson
            // throw, and that exception is not caught here.
            Gson json = new Gson();
            orderBean = json.fromJson(jsonData, CreateOrderBean.class);
            return orderBean;
        }

        @Override
        public Object parse(File file) {
            return null;
        }
    }

    @Override
    public Object getModel() {
        return null;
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

    /**
     * Each call creates a fresh parser that replaces the one held in bean; requestSuccess later
     * reassigns bean from the delivered object.
     */
    @Override
    public Object initParser() {
        bean = new MyCreatOrderBean();
        return bean;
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
