/*
 * Requests Search/GetXZQclass data for BoardroomHotelListActivity, keyed by the cityId that
 * CityState holds. A ZoneBean with result "0" is handed to getDataSuccess, while any other result
 * shows its message.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.BoardroomHotelListActivity;
import com.lansanex.android.bean.ZoneBean;
import com.lansanex.android.common.CityState;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

public class GetCountryBoardHelper extends GreenTreeNetHelper{
	private BoardroomHotelListActivity activity;
	private ZoneBean bean;
	public GetCountryBoardHelper(HeaderInterface callback, Activity activity) {
		super(callback, activity);
		this.activity=(BoardroomHotelListActivity) activity;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "Search/GetXZQclass";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<String, String>();
		// The cityId is read when the parameters are built, so a city stored in CityState before
		// then is the one sent.
		params.put("cityId", CityState.getCityId(activity));
		return params;
	}
	@Override
	public void requestSuccess(Object response) {
		// Closing the dialog first covers the success, error and null paths alike.
		activity.dismissLoadingDialog();
			bean = (ZoneBean) response;
			if (bean != null) {
				if("0".equals(bean.getResult())){
					activity.getDataSuccess(bean);
				}else{
					Utils.showDialog(activity, bean.getMessage());
				}
			}
	}
	
	@Override
	public Object getModel() {
		bean = new ZoneBean();
		return bean;
	}

}
