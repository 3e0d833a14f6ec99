/*
 * A callback interface whose single method receives an int argument.
 */
package com.lansanex.android.view;

public interface OnViewChangeListener {
	public void OnViewChange(int view);
}
