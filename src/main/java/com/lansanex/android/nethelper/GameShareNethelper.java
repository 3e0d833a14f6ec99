/*
 * Reports a game share to a separate game server rather than Constans.NEWURL, putting the static
 * GamePlayACtivity.userId both in the URL query and in the parameter map. Any non-null
 * GameIncreaseBean counts as success, with no result code checked: a fixed message saying one more
 * game chance was added is shown, then successincrease is called.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.GamePlayACtivity;
import com.lansanex.android.bean.GameIncreaseBean;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

/**
 * 获取游戏分享用的
 * 
 */
public  class GameShareNethelper extends GreenTreeNetHelper {
	private GamePlayACtivity activity;
	public GameShareNethelper(HeaderInterface headers, Activity mActivtiy) {
		super(headers, mActivtiy);
		activity = (GamePlayACtivity) mActivtiy;
	}

	private String type;

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public Object getModel() {
		return new GameIncreaseBean();
	}

	@Override
	public String initServerUrl() {
		// The static userId is read when the URL is built, so it must be set on GamePlayACtivity
		// before the request starts.
		return "http://h5game.example/game/api.php?a=share&userId="+GamePlayACtivity.userId;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("userId", GamePlayACtivity.userId);
		return hashmap;
	}

	@Override
	public void requestSuccess(Object arg0) {
		bean = (GameIncreaseBean) arg0;
		if(bean!=null){
		Utils.showDialog(activity, "分享成功你增加了一次游戏机会");

				activity.successincrease(bean);
		}
	}
	private GameIncreaseBean bean;
}
