/*
 * Serializable record of five strings, a hotel code, an ID and a label code, name and type, with
 * plain getters and setters and no logic.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

public class ADBean implements Serializable {

	/**
	 * Fields keep their capitalised names while the setters take lower-case parameters, which is
	 * why most setters assign without this.
	 */
	private String HotelCode;
	private String ID;
	private String LabelCode;
	private String LabelName;
	private String LabelType;
	public String getHotelCode() {
		return HotelCode;
	}
	public void setHotelCode(String hotelCode) {
		HotelCode = hotelCode;
	}
	public String getID() {
		return ID;
	}
	public void setID(String ID) {
		this.ID = ID;
	}
	public String getLabelCode() {
		return LabelCode;
	}
	public void setLabelCode(String labelCode) {
		LabelCode = labelCode;
	}
	public String getLabelName() {
		return LabelName;
	}
	public void setLabelName(String labelName) {
		LabelName = labelName;
	}
	public String getLabelType() {
		return LabelType;
	}
	public void setLabelType(String labelType) {
		LabelType = labelType;
	}
}
