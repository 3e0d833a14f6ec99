// Stand-in for the Baidu location SDK's LocationClientOption: the settings are accepted; the stand-in's fix does not depend on them.
package com.baidu.location;

public class LocationClientOption {
	public static final int GpsFirst = 1;

	public enum LocationMode { Hight_Accuracy }

	public void setOpenGps(boolean openGps) {
	}

	public void setCoorType(String coorType) {
	}

	public void setTimeOut(int timeOut) {
	}

	public void setScanSpan(int scanSpan) {
	}

	public void setPriority(int priority) {
	}

	public void setProdName(String prodName) {
	}

	public void setIsNeedAddress(boolean isNeedAddress) {
	}

	public void setNeedDeviceDirect(boolean needDeviceDirect) {
	}

	public void setLocationNotify(boolean locationNotify) {
	}

	public void setLocationMode(LocationMode mode) {
	}
}
