/*
 * Requests the mall-coin exchange detail list for a member card, one page at a time. The card
 * number is passed through DesEncrypt.encrypt before sending, while page index and page size go as
 * plain text. The parsed ShopMoneyDetailBean is delivered to ShopMoneyActivity.onResponse.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.ShopMoneyActivity;
import com.lansanex.android.bean.ShopMoneyDetailBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;

import java.util.HashMap;

public class ShopMoneyDetailNetHelper extends GreenTreeNetHelper {

    private String cardNo="";

    /**
     * Empty until setPageIndex is called, so an unset page index goes out as "".
     */
    private String pageIndex="";
    /**
     * No setter exists for this field, so every request asks for pages of "10".
     */
    private String pageSize="10";

    @Override
    public String initServerUrl() {
        return Constans.NEWURL + "User" + "/" + "MallCoinExchangeDetail";
    }

    @Override
    public HashMap<String, String> initParameter() {
        HashMap<String, String> param = new HashMap<String, String>();
        // The encrypted card number is the first entry in the try block, so if encrypt throws, the
        // stack trace is printed and an empty map is returned.
        try {
            param.put("cardNo", DesEncrypt.encrypt(cardNo));//会员卡号
            param.put("pageIndex", pageIndex);
            param.put("pageSize", pageSize);
        }catch(Exception e){
            e.printStackTrace();
        }
        return param;
    }

    @Override
    public Object initParser() {
        return null;
    }

    /**
     * Must be a ShopMoneyActivity, because requestSuccess casts it to that type.
     */
    private Activity activity;

    public ShopMoneyDetailNetHelper(HeaderInterface headerInterface, Activity activity) {
        super(headerInterface, activity);
        this.activity = activity;
    }

    @SuppressWarnings({"unchecked", "hiding"})
    @Override
    public void requestSuccess(Object data) {
        ((ShopMoneyActivity)activity).onResponse((ShopMoneyDetailBean)data);
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public Object getModel() {
        return new ShopMoneyDetailBean();
    }
}
