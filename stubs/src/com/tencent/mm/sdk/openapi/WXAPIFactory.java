// Stand-in for the old WeChat SDK (billing): a payment sent with sendReq comes back, as WeChat would answer, to the app's
// <package>.wxapi.WXPayEntryActivity, whose handleIntent hands it a PayResp: the user cancelled (-2), or paid (0) only
// after a test's own call to setPaidForTest(true). A log-in (SendAuth) comes back to <package>.wxapi.WXEntryActivity as
// a SendAuth.Resp: cancelled (-2), or the user's openId only after a test's own call to setUserForTest(openId).
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {
	private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
	private static final String EXTRA_PREPAY_ID = "_wxapi_payresp_prepayid";
	private static boolean paid;
	private static final String EXTRA_COMMAND = "_wxapi_command_type";
	private static final String EXTRA_OPEN_ID = "_wxapi_sendauth_resp_openid";
	private static String user;

	/** The WeChat user who agrees to a log-in; null: nobody does. */
	public static void setUserForTest(String openId) {
		user = openId;
	}

	public static void setPaidForTest(boolean paidForTest) {
		paid = paidForTest;
	}

	/** The context is only kept: the app creates this in field initialisers, before its activity is attached. */
	public static IWXAPI createWXAPI(final Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String appId) {
				return true;
			}

			@Override
			public boolean isWXAppInstalled() {
				return true;
			}

			@Override
			public boolean isWXAppSupportAPI() {
				return true;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				if (req instanceof SendAuth.Req) {
					Intent intent = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity");
					intent.putExtra(EXTRA_COMMAND, ConstantsAPI.COMMAND_SENDAUTH);
					intent.putExtra(EXTRA_ERR_CODE, user != null ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL);
					intent.putExtra(EXTRA_OPEN_ID, user);
					if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
					return true;
				}
				if (!(req instanceof PayReq)) return false;
				Intent intent = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
				intent.putExtra(EXTRA_ERR_CODE, paid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL);
				intent.putExtra(EXTRA_PREPAY_ID, ((PayReq) req).prepayId);
				if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					context.startActivity(intent);
					return true;
				} catch (ActivityNotFoundException e) {
					return false;
				}
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) return false;
				if (intent.getIntExtra(EXTRA_COMMAND, 0) == ConstantsAPI.COMMAND_SENDAUTH) {
					SendAuth.Resp auth = new SendAuth.Resp();
					auth.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
					auth.errStr = auth.errCode == BaseResp.ErrCode.ERR_OK ? "" : "用户取消";
					auth.openId = intent.getStringExtra(EXTRA_OPEN_ID);
					handler.onResp(auth);
					return true;
				}
				PayResp resp = new PayResp();
				resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
				resp.errStr = resp.errCode == BaseResp.ErrCode.ERR_OK ? "" : "用户取消";
				resp.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
