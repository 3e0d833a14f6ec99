/*
 * Fetches a URL with a plain GET and returns the body bytes; returns null on a non-200 status or
 * on any exception.
 */
package com.lansanex.android.tools;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 简单的 HTTP GET 下载
 */
public class HttpUtil {

	/**
	 * 下载地址内容的原始字节；失败或非200返回null
	 */
	public static byte[] loadFileFromURL(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Ten-second limits on connecting and on each read stop a stalled server from holding
			// the call forever. The call still blocks, so it has to run off the main thread.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			in.close();
			return out.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				// Disconnect runs on every path, including the early return for a non-200 status.
				conn.disconnect();
			}
		}
	}
}
