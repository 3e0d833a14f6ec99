// Stand-in for NetEase Yidun's Captcha (old API): the check always passes; start() reports ready and Validate() answers,
// on the main thread, with a fresh validate token.
package com.netease.nis.captcha;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class Captcha {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private CaptchaListener listener;

	public Captcha(Context context) {
	}

	public void setCaptchaId(String captchaId) {
	}

	public void setCaListener(CaptchaListener listener) {
		this.listener = listener;
	}

	public void setDebug(boolean debug) {
	}

	public void setTimeout(int timeout) {
	}

	public void setPosition(int left, int top, int width, int height) {
	}

	public void start() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) listener.onReady(true);
			}
		});
	}

	/**
	 * Passes without showing any check, unlike Yidun's captcha.
	 */
	public boolean Validate() {
		final String validate = "validate-" + UUID.randomUUID();
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) listener.onValidate("true", validate, "验证成功");
			}
		});
		return true;
	}
}
