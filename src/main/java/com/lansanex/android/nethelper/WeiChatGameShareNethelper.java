/*
 * Reports a game share to the game platform for a fixed activityId, sending the player's open id
 * from GameState. The returned state text is shown in a Toast on the WXEntryActivity.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;
import android.widget.Toast;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.bean.GameShareBean;
import com.lansanex.android.common.GameState;
import com.lansanex.android.wxapi.WXEntryActivity;

import java.util.HashMap;

/**
 * 分享
 */
public class WeiChatGameShareNethelper extends GreenTreeNetHelper {
	private WXEntryActivity activity = null;

	public WeiChatGameShareNethelper(HeaderInterface headers, Activity activity) {
		super(headers, activity);
		// Only a WXEntryActivity is accepted; the cast throws for any other Activity.
		this.activity = (WXEntryActivity) activity;

	}

	private GameShareBean bean;

	@Override
	public String initServerUrl() {
		return "http://testing.game-platform.example/hdpt_admin/HdActivity!htmlAddGameNum_GLHT";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("activityId", "1578");
		// The open id is read from GameState when the parameters are built and is sent
		// unencrypted, next to the fixed activityId.
		hashmap.put("openId", GameState.getGAMEOPENID(activity));
		return hashmap;
	}

	@Override
	public void requestSuccess(Object obj) {
		bean = (GameShareBean) obj;
		// Nothing is shown when the bean is null.
		if (bean != null) {
			Toast.makeText(activity, bean.getState(), 3000).show();
		}
	}

	@Override
	public Object getModel() {
		return new GameShareBean();
	}
}
