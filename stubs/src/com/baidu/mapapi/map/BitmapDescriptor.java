// Stand-in for the Baidu map SDK's BitmapDescriptor: a marker icon, kept as the view it was made from.
package com.baidu.mapapi.map;

import android.view.View;

public class BitmapDescriptor {
	View view;

	BitmapDescriptor(View view) {
		this.view = view;
	}

	public void recycle() {
		view = null;
	}
}
