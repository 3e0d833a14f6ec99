package com.frame.info;

/**应用配置**/
public class yAppConfig {

	/**
	 * 本地图片文件后缀, appended by yNetUtils.encapsPath.
	 */
	public static String getImageFileSuffix() {
		return ".jpg";
	}
}
