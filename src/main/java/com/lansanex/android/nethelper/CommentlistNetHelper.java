/*
 * Fetches one page of a hotel's comments for HotelCommentListActivity. Callers set the hotel id
 * and the page index, and initParameter turns them into request fields. requestSuccess then closes
 * the loading dialog and hands the parsed CommentlistBean to the activity; getModel supplies an
 * empty CommentlistBean, while initParser returns null.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.HotelCommentListActivity;
import com.lansanex.android.bean.CommentlistBean;
import com.lansanex.android.common.Constans;

import java.util.HashMap;

public class CommentlistNetHelper extends GreenTreeNetHelper {
    private String hotelId;
    /**
     * Until setPageindex is called this stays 0, so initParameter sends "0".
     */
    private int pageindex;
    /**
     * The page size is fixed, since no setter changes it.
     */
    private String pagesize = "10";
    private Activity activity;
    private String labelID;
    private String LabelType;

    public CommentlistNetHelper(HeaderInterface header, Activity act) {
        super(header, act);
        activity = act;
    }

    public void setLabelID(String labelID) {
        this.labelID = labelID;
    }

    public void setLabelType(String labelType) {
        LabelType = labelType;
    }

    @Override
    public String initServerUrl() {
        return Constans.NEWURL + "Topic/getHotelCommentsNew_v1";
    }

    @Override
    public HashMap<String, String> initParameter() {
        HashMap<String, String> parameter = new HashMap<String, String>();
        parameter.put("hotelId", hotelId);
        parameter.put("pagesize", pagesize);
        parameter.put("pageindex", pageindex + "");
        return parameter;
    }

    /**
     * The activity given to the constructor must be a HotelCommentListActivity, because both calls
     * cast it; the dialog is dismissed before the data is delivered.
     */
    @Override
    public void requestSuccess(Object obj) {
        ((HotelCommentListActivity) activity).dismissLoadingDialog();
        ((HotelCommentListActivity) activity).onResponse((CommentlistBean) obj);
    }

    @Override
    public Object getModel() {
        return new CommentlistBean();
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public void setPageindex(int pageindex) {
        this.pageindex = pageindex;
    }

    @Override
    public Object initParser() {
        return null;
    }

}
