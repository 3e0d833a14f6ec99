package com.lansanex.android.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.lansanex.android.R;
import com.lansanex.android.activity.GreenTreeBaseActivity;
import com.lansanex.android.activity.LoginRegistActivity;
import com.lansanex.android.common.GameState;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.nethelper.WeiChatGameShareNethelper;

/**
 * 微信回调: WeChat answers a log-in or a share here. A log-in's openId (none when cancelled) goes to the log-in screen;
 * a finished share of the game counts as one more play for the game's openId (WeiChatGameShareNethelper); then the
 * screen closes.
 */
public class WXEntryActivity extends GreenTreeBaseActivity implements IWXAPIEventHandler {
	private IWXAPI api;

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_wxentry;
	}

	@Override
	protected void initPageView() {
	}

	@Override
	protected void initPageViewListener() {
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		api = WXAPIFactory.createWXAPI(this, null);
		// An intent the WeChat SDK does not handle closes the screen at once; otherwise onReq or
		// onResp closes it.
		if (!api.handleIntent(getIntent(), this)) {
			finish();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// A new answer that reaches the open screen goes through the same handler.
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
			if (LoginRegistActivity.instance != null) {
				// The log-in screen is reached only while its static instance exists. A cancelled
				// or failed log-in passes an empty openId.
				LoginRegistActivity.instance.authResult("1", resp.errCode == BaseResp.ErrCode.ERR_OK ? ((SendAuth.Resp) resp).openId : "", "微信");
			}
		} else if (resp.errCode == BaseResp.ErrCode.ERR_OK && !"".equals(GameState.getGAMEOPENID(this))) {
			requestNetData(new WeiChatGameShareNethelper(NetHeaderHelper.getInstance(), this));
		}
		// The screen closes in every case.
		finish();
	}
}
