/*
 * Stores strings and serialized objects as files in an "ACache" folder under the app cache
 * directory, one file per key, named after the key's hashCode. Each file holds an 8-byte expiry
 * time in milliseconds, then the payload. write and read share this layout, and read deletes a
 * file whose time has passed so callers get null. Instances are kept per directory path in a
 * static map, so get returns one shared object per cache directory, and write and read both
 * synchronize on it.
 */
package com.lansanex.android.acache;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 本地文件缓存：字符串或可序列化对象，可设置保存秒数，过期后读取为 null
 */
public class ACache {

	/**
	 * Keyed by absolute directory path and touched only inside the synchronized get, so callers
	 * for the same context share one instance and its lock.
	 */
	private static final Map<String, ACache> INSTANCES = new HashMap<String, ACache>();

	private final File cacheDir;

	private ACache(File cacheDir) {
		this.cacheDir = cacheDir;
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
	}

	public static synchronized ACache get(Context context) {
		File dir = new File(context.getCacheDir(), "ACache");
		ACache cache = INSTANCES.get(dir.getAbsolutePath());
		if (cache == null) {
			cache = new ACache(dir);
			INSTANCES.put(dir.getAbsolutePath(), cache);
		}
		return cache;
	}

	public void put(String key, String value) {
		// Strings are stored with expireAt 0, which never expires. A null value becomes an empty
		// payload, which getAsString reads back as "" rather than null.
		write(key, value == null ? new byte[0] : utf8(value), 0);
	}

	public void put(String key, Serializable value) {
		put(key, value, -1);
	}

	/**
	 * @param saveTime 保存秒数，小于0为永久
	 */
	public void put(String key, Serializable value, int saveTime) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(value);
			out.close();
			// saveTime is in seconds: 60 becomes now + 60000 ms. Zero or a negative value gives 0,
			// the never-expires marker. The 1000L keeps the multiplication in long.
			write(key, bytes.toByteArray(), saveTime > 0 ? System.currentTimeMillis() + saveTime * 1000L : 0);
		} catch (Exception e) {
			e.printStackTrace();
			// When the value cannot be serialized, any older entry under the key is dropped so it
			// is not read back later.
			remove(key);
		}
	}

	public String getAsString(String key) {
		byte[] data = read(key);
		if (data == null) {
			return null;
		}
		try {
			return new String(data, "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	public Object getAsObject(String key) {
		byte[] data = read(key);
		// An empty payload comes from a null string stored by put(String, String).
		// ObjectInputStream cannot read it, so null is returned at once.
		if (data == null || data.length == 0) {
			return null;
		}
		try {
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
			Object object = in.readObject();
			in.close();
			return object;
		} catch (Exception e) {
			return null;
		}
	}

	public boolean remove(String key) {
		return file(key).delete();
	}

	private File file(String key) {
		return new File(cacheDir, String.valueOf(key.hashCode()));
	}

	private static byte[] utf8(String value) {
		try {
			return value.getBytes("UTF-8");
		} catch (Exception e) {
			return new byte[0];
		}
	}

	/** 文件内容：过期时间（毫秒，0为永久）+ 数据 */
	private synchronized void write(String key, byte[] data, long expireAt) {
		DataOutputStream out = null;
		try {
			out = new DataOutputStream(new FileOutputStream(file(key)));
			// The 8-byte expiry header is written first, and read expects exactly this order.
			out.writeLong(expireAt);
			out.write(data);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	private synchronized byte[] read(String key) {
		File f = file(key);
		if (!f.exists()) {
			return null;
		}
		DataInputStream in = null;
		try {
			in = new DataInputStream(new FileInputStream(f));
			long expireAt = in.readLong();
			// Zero means permanent. An expired entry is closed and deleted, and in is set to null
			// so the finally block does not close it again.
			if (expireAt != 0 && System.currentTimeMillis() > expireAt) {
				in.close();
				in = null;
				f.delete();
				return null;
			}
			// The payload length is the file size minus the 8-byte header; a 108-byte file yields
			// 100 bytes.
			byte[] data = new byte[(int) f.length() - 8];
			in.readFully(data);
			return data;
		} catch (Exception e) {
			// Any read error, including a file shorter than the header, is reported as a miss.
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
