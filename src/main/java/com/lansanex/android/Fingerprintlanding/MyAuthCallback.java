package com.lansanex.android.Fingerprintlanding;

import android.os.Handler;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;

import com.lansanex.android.activity.MoreActivity;

/**
 * 指纹认证回调，把结果以 MoreActivity.MSG_AUTH_* 发给 handler（帮助和错误时 arg1 为系统代码）
 */
public class MyAuthCallback extends FingerprintManagerCompat.AuthenticationCallback {

	private Handler handler;

	public MyAuthCallback(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onAuthenticationError(int errMsgId, CharSequence errString) {
		handler.obtainMessage(MoreActivity.MSG_AUTH_ERROR, errMsgId, 0).sendToTarget();
	}

	@Override
	public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
		handler.obtainMessage(MoreActivity.MSG_AUTH_HELP, helpMsgId, 0).sendToTarget();
	}

	@Override
	public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
		handler.obtainMessage(MoreActivity.MSG_AUTH_SUCCESS).sendToTarget();
	}

	@Override
	public void onAuthenticationFailed() {
		handler.obtainMessage(MoreActivity.MSG_AUTH_FAILED).sendToTarget();
	}
}
