package com.britenix.android.tools;

import android.os.Environment;
import android.os.StatFs;

/**SD卡状态**/
public class SDCardHelper {

	private static SDCardHelper mInstance = null;

	private SDCardHelper() {
	}

	public synchronized static SDCardHelper getInstance() {
		if (mInstance == null) {
			mInstance = new SDCardHelper();
		}
		return mInstance;
	}

	public boolean sdCardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 可用空间, in bytes.
	 */
	public long getAvailableSdCardSize() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		return stat.getAvailableBytes();
	}
}
