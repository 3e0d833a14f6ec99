/*
 * The outer class has no fields; data lives only in the static nested Items, four strings for an
 * app's description, source, image and name.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

public class AppRecommendBean implements Serializable {


	/**
	 * Static and Serializable, so Items objects can be created and serialized without an outer
	 * instance.
	 */
	public static class Items implements Serializable {
		private String AppDescription;
		private String AppFrom;
		private String AppImage;
		private String AppName;
		public String getAppDescription() {
			return AppDescription;
		}
		public void setAppDescription(String appDescription) {
			AppDescription = appDescription;
		}
		public String getAppFrom() {
			return AppFrom;
		}
		public void setAppFrom(String appFrom) {
			AppFrom = appFrom;
		}
		public String getAppImage() {
			return AppImage;
		}
		public void setAppImage(String appImage) {
			AppImage = appImage;
		}
		public String getAppName() {
			return AppName;
		}
		public void setAppName(String appName) {
			AppName = appName;
		}
	}
}
