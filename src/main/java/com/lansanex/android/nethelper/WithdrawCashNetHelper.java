/*
 * Submits a cash withdrawal for WithdrawCashActivity and reports the server's reply back to it.
 * The caller fills the bank and amount fields through the setters. The base GreenTreeNetHelper
 * then builds the request from initParameter, initParser and initServerUrl, and passes the parsed
 * reply to requestSuccess. Every field goes through DesEncrypt.encrypt before it is put in the
 * request.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;
import android.util.Log;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.activity.WithdrawCashActivity;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawCashNetHelper extends GreenTreeNetHelper {
    private String cardNo;
    private String userName;
    private String accountNumber;
    private String cashMoney;
    private String unionMoney;
    private String splitBankName;
    private String bankFullName;
    private WithdrawCashActivity activity;
    private MyWithdrawParse parse;

    /**
     * The constructor casts the activity, so passing any other Activity type fails here with a
     * ClassCastException.
     */
    public WithdrawCashNetHelper(HeaderInterface a_Header, Activity activity) {
        super(a_Header, activity);
        this.activity = (WithdrawCashActivity) activity;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setBankFullName(String bankFullName) {
        this.bankFullName = bankFullName;
    }

    public void setCashMoney(String cashMoney) {
        this.cashMoney = cashMoney;
    }

    public void setUnionMoney(String unionMoney) {
        this.unionMoney = unionMoney;
    }

    public void setSplitBankName(String splitBankName) {
        this.splitBankName = splitBankName;
    }

    @Override
    public HashMap<String, String> initParameter() {
        HashMap<String, String> map = new HashMap<>();
        // If any encryption throws, the exception is printed and the map is returned with only the
        // keys added before it. For example, a failure on cashMoney leaves just cardNo, userName
        // and accountNumber.
        try {
            Log.i("cardNo_bankFullName", cashMoney+ " / " + unionMoney+ " / " + bankFullName);
            map.put("cardNo", DesEncrypt.encrypt(cardNo));
            map.put("userName", DesEncrypt.encrypt(userName));
            map.put("accountNumber", DesEncrypt.encrypt(accountNumber));
            map.put("cashMoney", DesEncrypt.encrypt(cashMoney));
            map.put("unionMoney", DesEncrypt.encrypt(unionMoney));
            map.put("bankFullName", DesEncrypt.encrypt(bankFullName));
            map.put("splitBankName", DesEncrypt.encrypt(splitBankName));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    @Override
    public Object initParser() {
        parse = new MyWithdrawParse();
        return parse;
    }

    @Override
    public String initServerUrl() {
        return Constans.NEWURL + "Coupons/ExtractCash";
    }

    @Override
    public void requestSuccess(Object someObject) {
        // The dialog is dismissed before the null check, so a null reply still clears it but does
        // not call submitSuccess.
        activity.dismissLoadingDialog();
        parse = (MyWithdrawParse) someObject;
        if (parse == null) {
            return;
        } else {
            activity.submitSuccess(parse);
        }
    }

    public class MyWithdrawParse implements DefaultJSONData {
        public String result;
        public String message;
        public String responseData;
        JSONObject jsonObject;

        public MyWithdrawParse() {
        }

        @Override
        public Object parse(String result) {
            // All three keys are read with getString, which throws if one is absent. For example,
            // a reply without responseData sets result and message but leaves responseData as it
            // was.
            try {
                jsonObject = new JSONObject(result);
                if (jsonObject != null) {
                    this.result = jsonObject.getString("result");
                    this.message = jsonObject.getString("message");
                    this.responseData = jsonObject.getString("responseData");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return jsonObject;
        }

        @Override
        public Object parse(File file) {
            // Replies are only parsed from strings; the file form returns null.
            return null;
        }
    }
}
