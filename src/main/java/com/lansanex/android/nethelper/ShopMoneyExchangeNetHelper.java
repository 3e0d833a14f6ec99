/*
 * Submits a mall-coin exchange for a member card. Callers set the card number, the amounts, the
 * password, the SMS code and its id, and initParameter then builds the map. Card number, password
 * and code pass through DesEncrypt.encrypt, while the amounts and codeid go as plain text. On
 * success the activity's loading dialog is dismissed first, and then the CommonBean result is
 * passed to onResponseExchange.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.ShopMoneyExchangeActivity;
import com.lansanex.android.bean.CommonBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;

import java.util.HashMap;

public class ShopMoneyExchangeNetHelper extends GreenTreeNetHelper {


    private String cardNo="";
    /**
     * All amounts are kept as strings and sent unchanged, so the caller decides their format.
     */
    private String cardMoney="";

    private String expMoney="";
    private String unionMoney="";

    private String storedCardMoney="";
    private String invoiceStoredCardMoney="";

    private String psw="";
    private String code="";
    /**
     * Sent as plain text, unlike code, which is encrypted.
     */
    private String codeid="";
    
    public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getCodeid() {
		return codeid;
	}
	public void setCodeid(String codeid) {
		this.codeid = codeid;
	}
	@Override
    public String initServerUrl() {
        return Constans.NEWURL + "User" + "/" + "ExchangeMallCoin";
    }

    @Override
    public HashMap<String, String> initParameter() {
        HashMap<String, String> param = new HashMap<String, String>();
        // Entries are added in order inside one try block, so a failure in any encrypt call leaves
        // only the keys put before it; e.g. if encrypting psw throws, cardNo and the five amounts
        // are sent but psw, code and codeid are missing.
        try {
        	param.put("cardNo", DesEncrypt.encrypt(cardNo));//会员卡号
        	param.put("cardMoney", cardMoney);//消费金额
        	param.put("expMoney", expMoney);//过期金额
        	param.put("unionMoney", unionMoney);//非会员金额
        	param.put("storedCardMoney", storedCardMoney);//储值卡可兑换金额

        	param.put("invoiceStoredCardMoney", invoiceStoredCardMoney);//开票金额中储值卡可兑换金额
        	param.put("psw", DesEncrypt.encrypt(psw));//密码
        	param.put("code", DesEncrypt.encrypt(code));//短信验证码
        	param.put("codeid", codeid);//异步验证码id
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
     * Must be a ShopMoneyExchangeActivity, because both calls in requestSuccess cast it to that
     * type.
     */
    private Activity activity;

    public ShopMoneyExchangeNetHelper(HeaderInterface headerInterface, Activity activity) {
        super(headerInterface, activity);
        this.activity = activity;
    }

    /**
     * The dialog is dismissed before the result is handled, so it is already closed if
     * onResponseExchange throws.
     */
    @SuppressWarnings({"unchecked", "hiding"})
    @Override
    public void requestSuccess(Object data) {
    	((ShopMoneyExchangeActivity)activity).dismissLoadingDialog();
        ((ShopMoneyExchangeActivity)activity).onResponseExchange((CommonBean)data);
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

	public void setCardMoney(String cardMoney) {
		this.cardMoney = cardMoney;
	}

	public void setExpMoney(String expMoney) {
		this.expMoney = expMoney;
	}

	public void setUnionMoney(String unionMoney) {
		this.unionMoney = unionMoney;
	}

	public void setStoredCardMoney(String storedCardMoney) {
		this.storedCardMoney = storedCardMoney;
	}

	public void setInvoiceStoredCardMoney(String invoiceStoredCardMoney) {
		this.invoiceStoredCardMoney = invoiceStoredCardMoney;
	}

	/**
	 * Stored as given; only initParameter encrypts it.
	 */
	public void setPsw(String psw) {
		this.psw = psw;
	}

    @Override
    public Object getModel() {
    	return new CommonBean();
    }
}
