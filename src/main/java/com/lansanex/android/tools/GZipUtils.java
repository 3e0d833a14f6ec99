/*
 * Inflates a complete GZIP byte array in memory, copying through a 4 KB buffer until end of
 * stream. Malformed input surfaces as an IOException from the stream.
 */
package com.lansanex.android.tools;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

/**
 * GZIP 解压
 */
public class GZipUtils {

	public static byte[] decompress(byte[] data) throws IOException {
		GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
		} finally {
			in.close();
		}
		return out.toByteArray();
	}
}
