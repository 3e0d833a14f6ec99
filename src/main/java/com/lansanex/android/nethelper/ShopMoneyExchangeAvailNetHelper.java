/*
 * Asks the server how many mall coins a member card can exchange. setCardNo supplies the card
 * number, and initParameter sends it through DesEncrypt.encrypt as the only parameter. The parsed
 * ShopMoneyAvailableBean goes to ShopMoneyExchangeActivity.onResponse.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.ShopMoneyExchangeActivity;
import com.lansanex.android.bean.ShopMoneyAvailableBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;

import java.util.HashMap;

public class ShopMoneyExchangeAvailNetHelper extends GreenTreeNetHelper {


    /**
     * Starts as "" rather than null, so initParameter always has a value to encrypt.
     */
    private String cardNo="";

    @Override
    public String initServerUrl() {
        return Constans.NEWURL + "User" + "/" + "GetMallCoinCanExchange";
    }

    @Override
    public HashMap<String, String> initParameter() {
        HashMap<String, String> param = new HashMap<String, String>();
        // If encryption throws, the error is only printed and an empty map is returned, so the
        // request is built with no cardNo key.
        try {
            param.put("cardNo", DesEncrypt.encrypt(cardNo));//会员卡号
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
     * requestSuccess casts this to ShopMoneyExchangeActivity, the same activity type
     * ShopMoneyExchangeNetHelper reports to.
     */
    private Activity activity;

    public ShopMoneyExchangeAvailNetHelper(HeaderInterface headerInterface, Activity activity) {
        super(headerInterface, activity);
        this.activity = activity;
    }

    @SuppressWarnings({"unchecked", "hiding"})
    @Override
    public void requestSuccess(Object data) {
        ((ShopMoneyExchangeActivity)activity).onResponse((ShopMoneyAvailableBean)data);
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    @Override
    public Object getModel() {
        return new ShopMoneyAvailableBean();
    }
}
