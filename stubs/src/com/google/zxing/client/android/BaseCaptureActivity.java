// Stand-in for ZxingLite's BaseCaptureActivity: there is no camera, so a scan is handed in as text (the intent extra
// EXTRA_SCAN_TEXT, or scanForTest before the screen shows) and delivered to dealDecode once the screen is resumed.
package com.google.zxing.client.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.android.camera.CameraManager;

public abstract class BaseCaptureActivity extends Activity {
	public static final String EXTRA_SCAN_TEXT = "stub_scan_text";
	private static String pendingScan;
	public CameraManager cameraManager;

	/** The text the next scanner screen reads, as if a code holding it had been scanned. */
	public static void scanForTest(String text) {
		pendingScan = text;
	}

	public abstract SurfaceView getSurfaceView();

	public abstract void dealDecode(Result rawResult, Bitmap barcode, float scaleFactor);

	@Override
	protected void onResume() {
		super.onResume();
		cameraManager = new CameraManager(getApplication());
		String text = getIntent().getStringExtra(EXTRA_SCAN_TEXT);
		if (text == null) {
			text = pendingScan;
		}
		getIntent().removeExtra(EXTRA_SCAN_TEXT);
		pendingScan = null;
		if (text == null) return;
		final Result result = new Result(text, null, null, BarcodeFormat.QR_CODE);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!isFinishing()) dealDecode(result, null, 1f);
			}
		});
	}

	/** No sound here; vibrates when asked. */
	public void playBeepSoundAndVibrate(boolean playBeep, boolean vibrate) {
		Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		if (vibrate && vibrator != null) vibrator.vibrate(200L);
	}
}
