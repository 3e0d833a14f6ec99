package com.britenix.android.base;

import android.app.Activity;
import android.os.Bundle;

import com.britenix.android.tools.ActivityManagerTool;

/**
 * 框架Activity基类: registers the screen with ActivityManagerTool (when
 * AbsInitApplication.isUseActivityManager) so exit() can close it.
 */
public class BaseActivity extends Activity {

	/**
	 * True when this screen is the root of its task: ConnectNetHelper's unknown-error dialog
	 * leaves such a screen open instead of closing it, which would leave the app.
	 */
	protected boolean mIsTop = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mIsTop = isTaskRoot();
		if (AbsInitApplication.isUseActivityManager) {
			ActivityManagerTool.getActivityManager().addActivity(this);
		}
	}

	@Override
	protected void onDestroy() {
		ActivityManagerTool.getActivityManager().removeActivity(this);
		super.onDestroy();
	}

	public boolean getmIsTop() {
		return mIsTop;
	}
}
