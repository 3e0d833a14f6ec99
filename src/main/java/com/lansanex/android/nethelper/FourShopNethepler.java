/*
 * Loads the store banner list for the wallet fragment, posting the DES-encrypted user id given
 * through setUserId to Other/GetStoreBannerList. Replies go to the TVFragmentWallet passed to the
 * constructor, not to the activity. Its progress dialog is cancelled first, then result "0" goes
 * to responseshop and anything else to faileresponseshop.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.TVFragmentWallet;
import com.lansanex.android.bean.FourShopBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;

import java.util.HashMap;

public class FourShopNethepler extends GreenTreeNetHelper {
    private TVFragmentWallet walletCenter;
    private Activity activity;

    public FourShopNethepler(HeaderInterface headers, Activity mActivtiy, TVFragmentWallet walletcenter) {
        super(headers, mActivtiy);
        this.activity = mActivtiy;
        this.walletCenter = walletcenter;
    }

    /**
     * Must be set before the request, because initParameter reads it when the map is built.
     */
    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public HashMap<String, String> initParameter() {
        HashMap<String, String> hashmap = new HashMap<>();
        try {
            hashmap.put("userid", DesEncrypt.encrypt(userId));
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
    public Object getModel() {
        parse = new FourShopBean();
        return parse;
    }

    @Override
    public String initServerUrl() {
        return Constans.NEWURL + "Other/GetStoreBannerList";
    }

    @Override
    public void requestSuccess(Object obj) {
        walletCenter.cancelPrcessDialog();
        parse = (FourShopBean) obj;

        // Any result other than "0", null included, goes to faileresponseshop.
        if ("0".equals(parse.getResult())) {
            walletCenter.responseshop(parse);
        } else {
            walletCenter.faileresponseshop(parse);
        }
    }

    private FourShopBean parse;
}
