package com.lansanex.android.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;

/**
 * The 60 s countdown on a code button once a code was sent; onFinish (may be null) runs when it
 * reaches 0, before the button is enabled again and shows endText.
 */
@SuppressLint("HandlerLeak")
class SmsCodeCountdown {
	private final String endText;
	private final Runnable onFinish;
	private Button smsBtn;
	private int time = 60;

	SmsCodeCountdown(String endText, Runnable onFinish) {
		this.endText = endText;
		this.onFinish = onFinish;
	}

	void start(Button button) {
		smsBtn = button;
		time = 60;
		// The button stays unclickable until the tick that reaches 0.
		smsBtn.setClickable(false);
		handler.post(run);
	}

	void stop() {
		// This only removes the pending tick and leaves the button as it is.
		handler.removeCallbacks(run);
	}

	/** The next tick ends the countdown (an order was submitted). */
	void end() {
		time = 0;
	}

	private final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// arg1 is the time after the decrement. From 60 the button shows 59 at once, then one
			// less each second. The tick that reaches 0, 59 s later, ends the countdown. After
			// end() that tick sees -1, which also ends it.
			if (msg.arg1 > 0) {
				smsBtn.setText(time + "秒");
				handler.postDelayed(run, 1000);
			} else {
				if (onFinish != null) {
					onFinish.run();
				}
				smsBtn.setClickable(true);
				smsBtn.setText(endText);
			}
		}
	};

	private final Runnable run = new Runnable() {
		public void run() {
			time--;
			Message msg = Message.obtain();
			msg.arg1 = time;
			handler.sendMessage(msg);
		}
	};
}
