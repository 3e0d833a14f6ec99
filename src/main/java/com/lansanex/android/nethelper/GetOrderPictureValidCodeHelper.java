/*
 * Fetches a picture code for one of four order-writing screens. It posts no parameters to NEWURL
 * plus the pictureSms_url resource and reads the reply into a new PictureCodeBean. pageId, set
 * through setPageId, picks the screen: 1 is leisure, 2 is night, 3 is boardroom, and any other
 * value, including the default 0, is OrderWriteActivity. requestSuccess makes that choice three
 * times: to close the loading dialog, to send a "0" result to pictureSMSSuccess, and to show the
 * server message for any other result.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.R;
import com.lansanex.android.activity.BoardOrderWriteActivity;
import com.lansanex.android.activity.LeisureOrderWriteActivity;
import com.lansanex.android.activity.NightOrderWriteActivity;
import com.lansanex.android.activity.OrderWriteActivity;
import com.lansanex.android.bean.PictureCodeBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

public class GetOrderPictureValidCodeHelper extends GreenTreeNetHelper {
	private Activity activity;
	private PictureCodeBean bean;
	/**
	 * Must match the class of the activity given to the constructor, because each branch casts to
	 * its own screen type. For example, pageId 2 with an OrderWriteActivity throws
	 * ClassCastException.
	 */
	private int pageId = 0;
	public GetOrderPictureValidCodeHelper(HeaderInterface headers, Activity activity) {
		super(headers, activity);
		this.activity=activity;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap=new HashMap<String, String>();
		return hashmap;
	}

	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public String initServerUrl() {
		String url = Constans.NEWURL +activity.getString(R.string.pictureSms_url);
		return url;
	}

	@Override
	public Object getModel() {
		bean = new PictureCodeBean();
		return bean;
	}

	
	@Override
	public void requestSuccess(Object obj) {
		// The loading dialog is closed before the null check, so a null result still clears it.
		if(1==pageId)
			((LeisureOrderWriteActivity)activity).dismissLoadingDialog();
		else if(2==pageId)
			((NightOrderWriteActivity)activity).dismissLoadingDialog();
		else if(3==pageId)
			((BoardOrderWriteActivity)activity).dismissLoadingDialog();
		else
			((OrderWriteActivity)activity).dismissLoadingDialog();
		
		bean = (PictureCodeBean) obj;
		if (bean != null) {
			if ("0".equals(bean.getResult())) {
				if(1==pageId)
					((LeisureOrderWriteActivity)activity).pictureSMSSuccess(bean);
				else if(2==pageId)
					((NightOrderWriteActivity)activity).pictureSMSSuccess(bean);
				else if(3==pageId)
					((BoardOrderWriteActivity)activity).pictureSMSSuccess(bean);
				else
					((OrderWriteActivity)activity).pictureSMSSuccess(bean);
					
			} else {
				// Each branch passes the same activity object; the cast only checks that its type
				// matches pageId.
				if(1==pageId)
					Utils.showDialog((LeisureOrderWriteActivity)activity, bean.getMessage());
				else if(2==pageId)
					Utils.showDialog((NightOrderWriteActivity)activity, bean.getMessage());
				else if(3==pageId)
					Utils.showDialog((BoardOrderWriteActivity)activity, bean.getMessage());
				else
					Utils.showDialog((OrderWriteActivity)activity, bean.getMessage());
			}
		}
	}

	public void setPageId(int pageId) {
		this.pageId = pageId;
	}

}
