package com.lansanex.android.Retrofit;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lansanex.android.view.MyProcessDialog;

/**
 * 请求进度框：消息1显示，消息2关闭；可取消时，取消进度框即通知 ProgressCancelListener
 */
public class ProgressDialogHandler extends Handler {

	private static final int SHOW_PROGRESS_DIALOG = 1;
	private static final int DISMISS_PROGRESS_DIALOG = 2;

	private MyProcessDialog pd;
	private Context context;
	private boolean cancelable;
	private ProgressCancelListener mProgressCancelListener;

	public ProgressDialogHandler(Context context, ProgressCancelListener mProgressCancelListener, boolean cancelable) {
		super(Looper.getMainLooper());
		this.context = context;
		this.mProgressCancelListener = mProgressCancelListener;
		this.cancelable = cancelable;
	}

	private void initProgressDialog() {
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}
		if (pd == null) {
			pd = new MyProcessDialog(context);
			pd.setCancelable(cancelable);
			if (cancelable) {
				pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialogInterface) {
						mProgressCancelListener.onCancelProgress();
					}
				});
			}
		}
		if (!pd.isShowing()) {
			pd.show();
		}
	}

	private void dismissProgressDialog() {
		if (pd != null) {
			if (pd.isShowing()) {
				pd.dismiss();
			}
			pd = null;
		}
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case SHOW_PROGRESS_DIALOG:
			initProgressDialog();
			break;
		case DISMISS_PROGRESS_DIALOG:
			dismissProgressDialog();
			break;
		}
	}
}
