// Stand-in for the Baidu map SDK's BitmapDescriptorFactory: makes marker icons from views.
package com.baidu.mapapi.map;

import android.view.View;

public class BitmapDescriptorFactory {
	public static BitmapDescriptor fromView(View view) {
		return new BitmapDescriptor(view);
	}
}
