package com.frame.imageload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 网络图片加载: memory cache, then disk cache, then download; the bitmap is decoded scaled down
 * to about the requested size. A view that was given another URL meanwhile is left alone.
 */
public class ImageFetcher {

	private static final int TIMEOUT = 15000;

	private int mImageWidth;

	private int mImageHeight;

	private ImageCache mImageCache;

	/**
	 * The URL each view was last given; kept here rather than in the view's tag, which adapters use.
	 */
	private Map<ImageView, String> mRequested = new WeakHashMap<ImageView, String>();

	public ImageFetcher(Context context, int imageWidth, int imageHeight) {
		mImageWidth = imageWidth;
		mImageHeight = imageHeight;
	}

	public void setImageCache(ImageCache imageCache) {
		mImageCache = imageCache;
	}

	public void loadImage(String url, ImageView imageView) {
		if (url == null || url.length() == 0 || imageView == null) {
			return;
		}
		mRequested.put(imageView, url);
		Bitmap cached = mImageCache != null ? mImageCache.getBitmapFromMemCache(url) : null;
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		new LoadTask(url, imageView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	private Bitmap fetchBitmap(String url) {
		byte[] data = mImageCache != null ? mImageCache.getDataFromDiskCache(url) : null;
		if (data == null) {
			data = download(url);
			if (data != null && mImageCache != null) {
				mImageCache.addDataToDiskCache(url, data);
			}
		}
		if (data == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		int sampleSize = 1;
		while (options.outWidth / (sampleSize * 2) >= mImageWidth
				&& options.outHeight / (sampleSize * 2) >= mImageHeight) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}

	private byte[] download(String url) {
		HttpURLConnection conn = null;
		InputStream in = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			in = conn.getInputStream();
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
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private class LoadTask extends AsyncTask<Void, Void, Bitmap> {

		private String mUrl;

		private ImageView mImageView;

		LoadTask(String url, ImageView imageView) {
			mUrl = url;
			mImageView = imageView;
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			Bitmap bitmap = fetchBitmap(mUrl);
			if (bitmap != null && mImageCache != null) {
				mImageCache.addBitmapToMemCache(mUrl, bitmap);
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			if (bitmap != null && mUrl.equals(mRequested.get(mImageView))) {
				mImageView.setImageBitmap(bitmap);
			}
		}
	}
}
