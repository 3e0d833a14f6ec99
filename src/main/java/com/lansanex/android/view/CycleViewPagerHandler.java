/*
 * A Handler that keeps the Context given to its constructor and adds no message handling of its
 * own.
 */
package com.lansanex.android.view;

import android.content.Context;
import android.os.Handler;

public class CycleViewPagerHandler extends Handler {

	Context context;
	public CycleViewPagerHandler(Context context){
		this.context = context;
		 
	}
	
}
