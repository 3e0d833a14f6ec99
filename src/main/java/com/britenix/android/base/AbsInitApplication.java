package com.britenix.android.base;

import android.os.Environment;

/**
 * 初始化配置参数类
 * 
 * 有方法需要客户实现
 */
public abstract class AbsInitApplication {
	/**
	 * 是否为模拟数据
	 */
	public static boolean SAMULATION=false;
	
	/**是否是轻量级框架 
	 *  轻量级框架 1000
	 *	中量级框架 2000
	 *	重量级框架 3000
	 **/
	public static int LIGHTMODELID=1000;
	
	/**
	 * 缓存地址 , 包括 : db ,图片缓存存储 , log 日志
	 * 
	 * 例 : 子类继承 
	 * 			@Override
	 * 			public String initCachePath(){
	 * 				return "/mnt/sdcard/项目名/";
	 * 			}
	 *			
	 */
	public static String CACHE_PATH = Environment.getExternalStorageDirectory()+"/yekmobiledata/";
	
	/**执行出现系统级异常还未处理时的跳转的activity**/
	public static Class<?>  errorProcessActivity;
	
	/**执行出现系统级异常已经处理好,存到本地时的数据常量名**/
	public static String ERROR_INFO="error_info";
	
	/** 
	 * 是否需要打开log开关, 默认为 true 
	 */
	public static  boolean isDebug =  true;
	
	
	/**后台线程池大小**/
	public static int taskCount = 20;
	
	/**统计连续按下back键次数**/
	public static int BackKeyCount = 0;
	
	/**是否使用activityManager来管理**/
	public static boolean isUseActivityManager=true;
	
	/**
	 * The constructor calls overridable methods, so subclass overrides run before the subclass's
	 * own fields are initialized; they should not depend on instance state.
	 */
	public AbsInitApplication(){
		CACHE_PATH= initCachePath(); 
		errorProcessActivity=getErrorProcessActivity();
		// Assigns shared static fields, so constructing any subclass instance replaces the values
		// for the whole process.
		isDebug= initIsDebug();
	}

	/**
	 * 子类实现缓存位置路劲信息
	 * @return
	 */
	public abstract String initCachePath();
	
	/**
	 * 子类实现系统级异常处理activity
	 */
	public abstract Class<?> getErrorProcessActivity();
	
	
	/**
	 * 初始化debug,默认是开启的
	 * @return
	 */
	public boolean initIsDebug(){
		return  true;
	}
}
