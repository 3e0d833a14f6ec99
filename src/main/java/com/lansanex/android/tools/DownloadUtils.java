/*
 * Starts an APK download through the system DownloadManager as soon as it is constructed, saving
 * the file under the app's external Downloads directory with the given name. The constructor keeps
 * the returned download id and registers a completion receiver on the application context. The
 * receiver ignores broadcasts for other ids, unregisters itself, checks the row status and, on
 * success, opens the installer for the downloaded file's URI.
 */
package com.lansanex.android.tools;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

/**
 * 用系统 DownloadManager 下载新版本安装包，下载完成后打开安装界面。构造即开始下载。
 */
public class DownloadUtils {

	private Context mContext;
	private DownloadManager downloadManager;
	private long downloadId;

	public DownloadUtils(Context context, String url, String name) {
		// Registering on the application context keeps the receiver alive after the calling screen
		// closes.
		mContext = context.getApplicationContext();
		downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		request.setTitle("新版本下载");
		request.setDescription(name);
		request.setMimeType("application/vnd.android.package-archive");
		request.setDestinationInExternalFilesDir(mContext, Environment.DIRECTORY_DOWNLOADS, name);
		downloadId = downloadManager.enqueue(request);
		IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		// From API 33 a receiver registered at runtime can take an explicit export flag. It is
		// exported here so that the completion broadcast sent by the system download service is
		// delivered.
		if (Build.VERSION.SDK_INT >= 33) {
			mContext.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
		} else {
			mContext.registerReceiver(receiver, filter);
		}
		Toast.makeText(context, "正在下载新版本…", Toast.LENGTH_SHORT).show();
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
				return;
			}
			// Unregistering on the first matching broadcast means each instance handles exactly
			// one completion.
			mContext.unregisterReceiver(this);
			Cursor c = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
			boolean ok = false;
			if (c != null) {
				// A missing row, or any status other than successful, is treated as a failure.
				ok = c.moveToFirst()
						&& c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL;
				c.close();
			}
			if (!ok) {
				Toast.makeText(mContext, "下载失败，请稍后再试", Toast.LENGTH_SHORT).show();
				return;
			}
			installApk();
		}
	};

	private void installApk() {
		Uri uri = downloadManager.getUriForDownloadedFile(downloadId);
		if (uri == null) {
			return;
		}
		Intent install = new Intent(Intent.ACTION_VIEW);
		install.setDataAndType(uri, "application/vnd.android.package-archive");
		// The new-task flag is needed because the start comes from a non-activity context, and the
		// read grant lets the installer open the content URI.
		install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		mContext.startActivity(install);
	}
}
