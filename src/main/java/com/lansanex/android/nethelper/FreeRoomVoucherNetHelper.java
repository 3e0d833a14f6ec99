/*
 * Fetches the logged-in user's free room vouchers from User/GetFreeTicketList and hands the
 * FreeRoomVoucherBean reply unchanged to FreeRoomVoucherActivity.reponse. The constructor takes
 * FreeRoomVoucherActivity directly, so no cast is needed, and the activity does all result
 * checking.
 */
package com.lansanex.android.nethelper;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.FreeRoomVoucherActivity;
import com.lansanex.android.bean.FreeRoomVoucherBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.LoginState;

import java.util.HashMap;

public class FreeRoomVoucherNetHelper extends GreenTreeNetHelper {

    private FreeRoomVoucherActivity activity;

    public FreeRoomVoucherNetHelper(HeaderInterface headers, FreeRoomVoucherActivity mActivtiy) {
        super(headers, mActivtiy);
        activity = mActivtiy;
    }

    @Override
    public HashMap<String, String> initParameter() {
        HashMap<String, String> params = new HashMap<String, String> ();
        // The key is spelled "Cardno" and the id is sent as is, not encrypted like the cardNo in
        // other helpers.
        params.put("Cardno", LoginState.getUserId(activity));
        return params;
    }

    @Override
    public String initServerUrl() {
        return Constans.NEWURL+"User/GetFreeTicketList";
    }

    @Override
    public Object getModel() {
        return new FreeRoomVoucherBean();
    }

    private boolean isbook;

    public void setIsbook(boolean isbook) {
        this.isbook = isbook;
    }

    @Override
    public void requestSuccess(Object arg0) {
        activity.reponse((FreeRoomVoucherBean) arg0);
    }
}
