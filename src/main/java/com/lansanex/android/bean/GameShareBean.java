/*
 * Serializable holder of a single State string, null until set.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

public class GameShareBean implements Serializable {

	private String State;
	public String getState() {
		return State;
	}
	public void setState(String state) {
		State = state;
	}
}
