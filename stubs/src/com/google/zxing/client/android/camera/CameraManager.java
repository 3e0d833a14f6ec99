// Stand-in for ZxingLite's CameraManager: there is no camera here, so it holds nothing.
package com.google.zxing.client.android.camera;

import android.content.Context;

public class CameraManager {
	public CameraManager(Context context) {
	}
}
