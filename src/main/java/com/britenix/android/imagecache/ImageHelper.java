/*
 * Caches images on external storage under file names made by MD5Encrypt from each image URL, and
 * downloads images from the network. A bitmap fetched by downloadImageWithUrl is written as a PNG
 * by storeImageToSdCard into a given directory and read back by loadSDImage, which hashes the same
 * URL to find the file. The one-argument loader reads from AbsInitApplication.CACHE_PATH, so a
 * write and a read only meet when both use the same directory. Failures come back as null or a
 * status string, with the stack trace printed, rather than as exceptions.
 */
package com.britenix.android.imagecache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.britenix.android.base.AbsInitApplication;
import com.britenix.android.encrypt.MD5Encrypt;
import com.britenix.android.tools.SDCardHelper;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**图片下载和存储**/
public class ImageHelper {
	/**
	 * PNG is lossless, so the compressor ignores this quality value for the PNG output used here.
	 */
	public static final int COMPRESS_QUALITY = 100;
	
	/**
	 * Copied from AbsInitApplication.CACHE_PATH when the helper is constructed, so a later change
	 * to that static is not seen in this field.
	 */
	public String mCachePath = "";

	public ImageHelper() {
		mCachePath =AbsInitApplication.CACHE_PATH;
	}

	/**
	 * 从SD卡加载图片
	 * 
	 * @param imgUrl 图片的url
	 * @return 图片的Bitmap
	 */
	public Bitmap loadSDImage(String imgUrl) {
		Bitmap bitmap = null;

		FileInputStream fis = null;
		try {

			byte[] data;

			// The cache key is the whole URL, so URLs that share a file name on different paths
			// map to different cache files.
			String imgName = new MD5Encrypt().encrypt(imgUrl);

			// An unmounted card returns null before any file access, so a missing card looks the
			// same to the caller as a cache miss.
			if (!SDCardHelper.getInstance().sdCardMounted()) {
				return null;
			}
			// The hash is appended with no separator, so CACHE_PATH must end with a slash, as its
			// default value does.
			File file = new File(AbsInitApplication.CACHE_PATH + imgName);
			if (!file.exists()) {
				return null;
			}
			fis = new FileInputStream(file);
			// The whole file is read into memory before decoding, and decodeByteArray returns null
			// when the bytes are not an image.
			data = stream2Bytes(fis);
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// Only this catch returns early; the other failures fall through and return the
			// still-null bitmap.
			return null;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The stream is closed here both after a successful read and after any caught failure.
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return bitmap;
	}

	/**
	 * 从SD卡加载图片 自定义下载存放的地址
	 * 
	 * @param imgUrl 图片的url
	 * @param SaveImagepath 图片存放的目录
	 * @return 图片的Bitmap
	 */
	public Bitmap loadSDImage(String imgUrl, String SaveImagepath) {
		Bitmap bitmap = null;

		FileInputStream fis = null;
		try {

			byte[] data;

			String imgName = new MD5Encrypt().encrypt(imgUrl);

			if (!SDCardHelper.getInstance().sdCardMounted()) {
				Log.e("bitmap", bitmap+"");
				return null;
			}

			// The hash is joined without a separator, so SaveImagepath must end with a slash to
			// find files that storeImageToSdCard wrote into the same directory.
			File file = new File(SaveImagepath + imgName);
			if (!file.exists()) {
				return null;
			}
			fis = new FileInputStream(file);
			data = stream2Bytes(fis);
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		Log.e("bitmap", bitmap+"");
		return bitmap;
	}

	/**
	 * 从网络图片路径下载图片
	 * 
	 * @param imgUrl 图片的url
	 * @return 图片的Bitmap
	 */
	public Bitmap downloadImageWithUrl(String imgUrl) {
		Bitmap paBitmap = null;
		Drawable d = null;
		InputStream is = null;
		try {
			// A malformed URL or a failed connection lands in the first catch, which closes any
			// opened stream and returns null.
			URL url = new URL(imgUrl);
			if (url == null) {
				return null;
			}
			// openStream opens a single connection whose stream is read below.
			is = url.openStream();
			if (is == null) {
				return null;
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			return null;
		}
		try {
			// The second argument is only a source name for the drawable, not a path.
			d = Drawable.createFromStream(is, "src");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		// A failure while closing the stream discards the decoded drawable and returns null.
		if (is != null) {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		}
		// createFromStream returns null for undecodable data; only a BitmapDrawable yields a bitmap.
		if (!(d instanceof BitmapDrawable)) {
			return null;
		}
		paBitmap = ((BitmapDrawable) d).getBitmap();

		return paBitmap;
	}

	/**
	 * Copies the stream in 1024-byte chunks until read returns -1; the caller keeps the stream and
	 * must close it. For example, a 2500-byte file takes reads of 1024, 1024 and 452 bytes.
	 */
	public byte[] stream2Bytes(InputStream is) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		byte[] buffer = new byte[1024];
		int length = 0;

		while ((length = is.read(buffer, 0, buffer.length)) != -1) {
			baos.write(buffer, 0, length);
		}

		baos.flush();
		return baos.toByteArray();
	}

	/**
	 * 获取bitmap大小
	 * 
	 * @param bmp
	 * @return
	 */
	private int getImageSize(Bitmap bmp) {
		// The size is the length of the bitmap re-encoded as PNG, not its in-memory pixel size,
		// and it is 0 for a null bitmap or after an IOException.
		int size = 0;
		if (bmp == null) {
			size = 0;
		} else {

			try {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				bmp.compress(Bitmap.CompressFormat.PNG, COMPRESS_QUALITY, baos);
				byte[] datas = baos.toByteArray();
				baos.flush();
				baos.close();
				size = datas.length;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return size;
	}

	/**
	 * 将请求下来的bitmap存储到sdcard上
	 * 
	 * @param imgUrl
	 * 
	 * @param bmp
	 *            图片bitmap文件
	 * @return
	 */
	public String storeImageToSdCard(String imgUrl, Bitmap bmp, String SaveImagepath) {
		String info = "";

		// The result is always one of four fixed status strings: card missing, not enough space,
		// saved, or save failed.
		if (!SDCardHelper.getInstance().sdCardMounted()) {
			info = "Memory card not found";
			return info;
		}

		// The free space reported by SDCardHelper is compared with the PNG size from getImageSize,
		// which encodes the bitmap once before the real write.
		if (SDCardHelper.getInstance().getAvailableSdCardSize() < getImageSize(bmp)) {
			info = "Not enough memory";
		} else {
			File pathFile = new File(SaveImagepath);
			if (!pathFile.exists()) {
				// mkdirs also creates any missing parent directories of the target directory.
				pathFile.mkdirs();
			}

			String fileName = new MD5Encrypt().encrypt(imgUrl);

			File imgFile = new File(pathFile, fileName);
			// An existing file for the same URL is deleted first, so the new PNG replaces it.
			if (imgFile.exists()) {
				imgFile.delete();
			}
			try {
				BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(imgFile));
				if (bmp != null) {
					// The buffered PNG data is flushed before closing so that the file holds the
					// complete image.
					bmp.compress(Bitmap.CompressFormat.PNG, COMPRESS_QUALITY, bos);
					bos.flush();
					bos.close();
				}
				info = "Save successfully";
			} catch (FileNotFoundException e) {
				info = "Save failed";
				e.printStackTrace();
			} catch (IOException e) {
				info = "Save failed";
				e.printStackTrace();
			}
		}
		return info;
	}

}
