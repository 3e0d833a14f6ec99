/*
 * Single-method callback that passes an arbitrary Object to its implementer.
 */
package com.lansanex.android.tools;

public interface DialogListener {
	public void refreshActivity(Object object);
}
