package com.britenix.android.tools;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity管理: BaseActivity adds itself on create and removes itself on destroy, so exit() can
 * close every open screen.
 */
public class ActivityManagerTool {

	private static ActivityManagerTool mActivityManager = null;

	private List<Activity> mActivities = new ArrayList<Activity>();

	private ActivityManagerTool() {
	}

	public synchronized static ActivityManagerTool getActivityManager() {
		if (mActivityManager == null) {
			mActivityManager = new ActivityManagerTool();
		}
		return mActivityManager;
	}

	public void addActivity(Activity activity) {
		if (!mActivities.contains(activity)) {
			mActivities.add(activity);
		}
	}

	public void removeActivity(Activity activity) {
		mActivities.remove(activity);
	}

	/**
	 * 关闭所有Activity
	 */
	public void exit() {
		List<Activity> open = new ArrayList<Activity>(mActivities);
		mActivities.clear();
		for (Activity activity : open) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}
}
