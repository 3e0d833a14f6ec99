/*
 * Runs once when the process starts. It stores the application context for static access,
 * configures the framework through InitConfig, then initialises the map SDK.
 */
package com.lansanex.android.activity;

import android.app.Application;
import android.content.Context;

import com.baidu.mapapi.SDKInitializer;
import com.britenix.android.base.AbsInitApplication;

/**
 * 应用入口：启动时设置框架参数（缓存目录、异常处理页面）并初始化地图SDK
 */
public class GreenTreeApplication extends Application {

	/** 当前的桌面菜单，由Desktop创建时登记 */
	public static Desktop mdesktop;

	private static Context appContext;

	public static Context getAppContext() {
		return appContext;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// initCachePath reads appContext, so appContext is set before InitConfig is created.
		appContext = getApplicationContext();
		new InitConfig();
		SDKInitializer.initialize(this);
	}

	/**
	 * 框架配置：缓存放在应用自己的缓存目录下
	 */
	private static class InitConfig extends AbsInitApplication {

		@Override
		public String initCachePath() {
			// For example, a cache dir of /data/x/cache gives "/data/x/cache/" with the trailing
			// slash.
			return appContext.getCacheDir().getAbsolutePath() + "/";
		}

		@Override
		public Class<?> getErrorProcessActivity() {
			// The framework is given GuideActivity as its error-handling screen.
			return GuideActivity.class;
		}
	}
}
