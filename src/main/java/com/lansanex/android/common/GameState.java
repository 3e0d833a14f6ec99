/*
 * Reads the saved game openId from the private game_state preferences and returns an empty string
 * when none is stored; nothing here writes it.
 */
package com.lansanex.android.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 游戏分享的本地状态
 */
public class GameState {

	private static final String GAME_STATE = "game_state";
	private static final String GAMEOPENID = "gameopenid";

	/** 游戏的 openId，未保存时为空串 */
	public static String getGAMEOPENID(Context context) {
		SharedPreferences sp = context.getSharedPreferences(GAME_STATE, Context.MODE_PRIVATE);
		return sp.getString(GAMEOPENID, "");
	}
}
