package com.lansanex.android.activity;

import android.widget.Button;
import android.widget.Toast;

import com.netease.mobsecurity.rjsb.watchman;
import com.netease.nis.captcha.Captcha;
import com.netease.nis.captcha.CaptchaListener;
import com.lansanex.android.common.Utils;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.nethelper.SMSUnMemHelper;
import com.lansanex.android.tools.GreenTreeTools;

/**
 * The SMS code of OrderWriteActivity and LeisureOrderWriteActivity: the device token, the slide
 * captcha on result 1002 and the 60-second countdown on the get button (smsBtn).
 */
public abstract class OrderSmsCodeActivity extends GreenTreeBaseActivity {
	protected Button smsBtn;
	protected String smsVersion = "";
	protected String token;
	/**
	 * Gates the get button: false while a send is out or counting down, true again when the
	 * countdown ends, a send fails or the captcha takes over.
	 */
	protected boolean isAction = true;
	/**
	 * The Runnable sets isAction again, so the next get can be sent.
	 */
	protected final SmsCodeCountdown countdown = new SmsCodeCountdown("获取", new Runnable() {
		public void run() {
			isAction = true;
		}
	});
	protected Captcha mCaptcha;

	/** The slide captcha, then the token for the first SMS. */
	protected void initCaptcha() {
		mCaptcha = new Captcha(this);
		mCaptcha.setCaptchaId("YOUR_CAPTCHA_ID");
		mCaptcha.setCaListener(captchaListener);
		mCaptcha.setDebug(false);
		mCaptcha.setTimeout(10000);
		// The first token is fetched here, before any get-code tap.
		refreshtoken();
	}

	public void refreshtoken() {
		// Each call starts a new thread, and the field takes whichever token comes back last.
		new Thread(new Runnable() {
			public void run() {
				token = watchman.getToken("YOUR_WATCHMAN_PRODUCT_ID");
			}
		}).start();
	}

	/** Sends the SMS again with the captcha's result; false where it cannot be sent. */
	protected abstract boolean sendCaptchaSms(String validate);

	/** The phone to send the code to, with a dialog where it is empty or wrong. */
	protected boolean checkSmsPhone(String phone) {
		if ("".equals(phone)) {
			Utils.showDialog(this, "手机不能为空");
			return false;
		}
		if (!GreenTreeTools.checkPhone(phone)) {
			Utils.showDialog(this, "抱歉，您输入的手机号码有误，请重新输入");
			return false;
		}
		return true;
	}

	/** A guest's SMS code (pageId 0 standard room, 1 hourly room), then a new token. */
	protected void sendUnMemSms(int pageId, String phone, String neType, String neResult) {
		// Blocks a second tap while this request is out.
		isAction = false;
		showLoadingDialog();
		SMSUnMemHelper helper = new SMSUnMemHelper(NetHeaderHelper.getInstance(), this);
		helper.setPageId(pageId);
		helper.setUserPhone(phone);
		helper.setNEType(neType);
		helper.setNEResult(neResult);
		requestNetData(helper);
		// Every send is followed by a fresh token for the next request.
		refreshtoken();
	}

	/** result 1002: the slide captcha first, then the SMS again. */
	public void torefreshcode(SMSUnMemHelper.SMSParse data) {
		// The button is freed because the captcha's onValidate sends the SMS through
		// sendCaptchaSms, not through the button.
		isAction = true;
		mCaptcha.start();
		mCaptcha.Validate();
	}

	/** The code is sent: keep its version and count down on the get button. */
	protected void smsSent(String version) {
		smsVersion = version;
		Toast.makeText(this, "获取验证码成功", Toast.LENGTH_SHORT).show();
		countdown.start(smsBtn);
	}

	private final CaptchaListener captchaListener = new CaptchaListener() {
		@Override
		public void onValidate(String result, String validate, String msg) {
			// An empty result and a send the subclass refuses, such as a bad phone, both show
			// 验证失败.
			if (validate == null || validate.length() == 0 || !sendCaptchaSms(validate)) {
				Toast.makeText(OrderSmsCodeActivity.this, "验证失败", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onError(String error) {
		}

		@Override
		public void onCancel() {
		}

		@Override
		public void closeWindow() {
		}

		@Override
		public void onReady(boolean ready) {
		}
	};

	@Override
	protected void onDestroy() {
		// Stopped before super so the countdown ends together with the screen.
		countdown.stop();
		super.onDestroy();
	}
}
