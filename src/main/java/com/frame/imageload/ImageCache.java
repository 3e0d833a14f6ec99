package com.frame.imageload;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.britenix.android.encrypt.MD5Encrypt;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片缓存: decoded bitmaps in memory (a share of the heap), downloaded bytes on disk under
 * the app cache folder, one file per URL named by the URL's MD5.
 */
public class ImageCache {

	private LruCache<String, Bitmap> mMemoryCache;

	private File mDiskCacheDir;

	private ImageCache(ImageCacheParams params) {
		int cacheSizeKb = Math.round(params.memCacheSizePercent * Runtime.getRuntime().maxMemory() / 1024);
		mMemoryCache = new LruCache<String, Bitmap>(Math.max(cacheSizeKb, 1)) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return Math.max(bitmap.getByteCount() / 1024, 1);
			}
		};
		mDiskCacheDir = new File(params.context.getCacheDir(), params.uniqueName);
	}

	public static ImageCache getImageCache(ImageCacheParams params) {
		return new ImageCache(params);
	}

	Bitmap getBitmapFromMemCache(String url) {
		return mMemoryCache.get(url);
	}

	void addBitmapToMemCache(String url, Bitmap bitmap) {
		if (url != null && bitmap != null) {
			mMemoryCache.put(url, bitmap);
		}
	}

	/**
	 * The bytes stored for url, or null when none are stored or they cannot be read.
	 */
	byte[] getDataFromDiskCache(String url) {
		File file = diskFile(url);
		if (!file.exists()) {
			return null;
		}
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return out.toByteArray();
		} catch (IOException e) {
			return null;
		} finally {
			closeQuietly(in);
		}
	}

	void addDataToDiskCache(String url, byte[] data) {
		if (!mDiskCacheDir.exists() && !mDiskCacheDir.mkdirs()) {
			return;
		}
		OutputStream out = null;
		try {
			out = new FileOutputStream(diskFile(url));
			out.write(data);
		} catch (IOException e) {
			diskFile(url).delete();
		} finally {
			closeQuietly(out);
		}
	}

	private File diskFile(String url) {
		return new File(mDiskCacheDir, new MD5Encrypt().encrypt(url));
	}

	private static void closeQuietly(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}

	public static class ImageCacheParams {

		private Context context;

		private String uniqueName;

		private float memCacheSizePercent = 0.1f;

		/**
		 * @param uniqueName 磁盘缓存目录名, inside the app cache folder
		 */
		public ImageCacheParams(Context context, String uniqueName) {
			this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
			this.uniqueName = uniqueName;
		}

		/**
		 * Share of the heap for decoded bitmaps, between 0.01 and 0.8.
		 */
		public void setMemCacheSizePercent(float percent) {
			if (percent < 0.01f || percent > 0.8f) {
				throw new IllegalArgumentException("setMemCacheSizePercent - percent must be between 0.01 and 0.8");
			}
			memCacheSizePercent = percent;
		}
	}
}
