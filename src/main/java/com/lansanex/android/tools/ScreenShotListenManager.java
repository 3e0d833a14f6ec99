/*
 * Detects likely screenshots by watching both the internal and the external image tables in
 * MediaStore. startListen records the start time and registers two observers on the main thread.
 * Each change triggers handleMediaContentChange, which reads only the newest added row and reports
 * its path when isScreenShot accepts it. stopListen unregisters both observers and resets the
 * start time. startListen overwrites the observer fields, so stopListen only unregisters the most
 * recently registered pair.
 */
package com.lansanex.android.tools;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.Locale;

/**
 * 截屏监听：监听媒体库新增图片，路径像截屏且在监听期间新拍的，回调图片路径
 */
public class ScreenShotListenManager {

	/**
	 * Matched as lowercase substrings anywhere in the path, folder names included.
	 */
	private static final String[] KEYWORDS = { "screenshot", "screen_shot", "screen-shot", "screen shot",
			"screencapture", "screen_capture", "screen-capture", "screen capture", "screencap", "screen_cap",
			"screen-cap", "screen cap", "截屏" };
	private static final String[] PROJECTION = { MediaStore.Images.ImageColumns.DATA,
			MediaStore.Images.ImageColumns.DATE_TAKEN };

	private Context mContext;
	private OnScreenShotListener mListener;
	private long mStartListenTime;
	/**
	 * Remembers the last reported path, because one screenshot can fire several change
	 * notifications.
	 */
	private String mLastPath;
	private MediaContentObserver mInternalObserver;
	private MediaContentObserver mExternalObserver;
	/**
	 * Observers post onChange to the main looper, so the query and the listener callback both run
	 * on the UI thread.
	 */
	private final Handler mUiHandler = new Handler(Looper.getMainLooper());

	private ScreenShotListenManager(Context context) {
		mContext = context;
	}

	public static ScreenShotListenManager newInstance(Context context) {
		return new ScreenShotListenManager(context);
	}

	public void setListener(OnScreenShotListener listener) {
		mListener = listener;
	}

	public void startListen() {
		mStartListenTime = System.currentTimeMillis();
		mInternalObserver = new MediaContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI);
		mExternalObserver = new MediaContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		mContext.getContentResolver().registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, true,
				mInternalObserver);
		mContext.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true,
				mExternalObserver);
	}

	public void stopListen() {
		if (mInternalObserver != null) {
			mContext.getContentResolver().unregisterContentObserver(mInternalObserver);
			mInternalObserver = null;
		}
		if (mExternalObserver != null) {
			mContext.getContentResolver().unregisterContentObserver(mExternalObserver);
			mExternalObserver = null;
		}
		mStartListenTime = 0;
	}

	private void handleMediaContentChange(Uri contentUri) {
		Cursor cursor = null;
		try {
			cursor = mContext.getContentResolver().query(contentUri, PROJECTION, null, null,
					MediaStore.Images.ImageColumns.DATE_ADDED + " desc");
			// Only the most recently added row is examined, since the sort is descending by
			// DATE_ADDED.
			if (cursor != null && cursor.moveToFirst()) {
				String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
				long dateTaken = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN));
				if (isScreenShot(path, dateTaken) && mListener != null) {
					mLastPath = path;
					mListener.onShot(path);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	private boolean isScreenShot(String path, long dateTaken) {
		if (path == null || path.equals(mLastPath)) {
			return false;
		}
		// DATE_TAKEN is in milliseconds and must fall after startListen and within the last 10
		// seconds; an image taken 12 s ago is ignored even if its path matches.
		if (dateTaken < mStartListenTime || System.currentTimeMillis() - dateTaken > 10 * 1000) {
			return false;
		}
		String lower = path.toLowerCase(Locale.ENGLISH);
		for (String keyword : KEYWORDS) {
			if (lower.contains(keyword)) {
				return true;
			}
		}
		return false;
	}

	private class MediaContentObserver extends ContentObserver {

		private Uri mContentUri;

		MediaContentObserver(Uri contentUri) {
			super(mUiHandler);
			mContentUri = contentUri;
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			// Each observer queries the table it was created for.
			handleMediaContentChange(mContentUri);
		}
	}

	public interface OnScreenShotListener {
		void onShot(String imagePath);
	}
}
