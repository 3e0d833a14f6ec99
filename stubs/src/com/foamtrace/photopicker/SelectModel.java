// Stand-in for foamtrace PhotoPicker's SelectModel: single or multiple choice, written as "0"/"1" (the picker intent parses it).
package com.foamtrace.photopicker;

public enum SelectModel {
	SINGLE, MULTI;

	@Override
	public String toString() {
		return String.valueOf(ordinal());
	}
}
