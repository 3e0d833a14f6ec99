/*
 * Stateless helpers for Tracker and Event, grouped around device facts, MD5 signing and plain
 * HttpURLConnection calls. Every request goes through open, which applies the timeouts from
 * Constant. GET and form POST replies go through readBody, which turns any status but 200 into an
 * IOException and returns the trimmed UTF-8 body. The stream POST instead reports success as a
 * boolean. Crash logs are read from the logcat command and copied to a file only when they mention
 * the given package.
 */
package yek.bi;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Helpers for Tracker and Event: clock, device facts, signing and the plain HTTP calls to the
 * analytics CGIs.
 */
final class Util {

	private Util() {
	}

	static long getSystemMillis() {
		return System.currentTimeMillis();
	}

	/**
	 * Class name without the app package, e.g. ".activity.AboutActivity".
	 */
	static String getShortName(String className, String pkg) {
		// The dot is added so "com.a" does not match "com.ab.X"; the kept dot gives ".x.Y" for
		// "com.a.x.Y".
		if (pkg != null && className.startsWith(pkg + ".")) {
			return className.substring(pkg.length());
		}
		return className;
	}

	static String getDeviceId(Context ctx) {
		return Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	static String getAPPVersion(Context ctx, String pkg) {
		try {
			return ctx.getPackageManager().getPackageInfo(pkg, 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// An unknown package yields an empty string rather than an exception.
			return "";
		}
	}

	static boolean checkPermission(Context ctx, String permission) {
		return ctx.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	static boolean isWifiActive(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No connectivity service or no active network both count as not on Wi-Fi.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	static String md5(String source) {
		try {
			// Each byte is masked to 0..255 and written as two lower-case hex digits, giving 32
			// characters; MD5 and UTF-8 are required on every Java platform, so the catches only
			// wrap.
			byte[] digest = MessageDigest.getInstance("MD5").digest(source.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * MD5 of the values in ascending key order followed by the secret; null values add nothing.
	 */
	static String makeSign(Map<String, String> params, String secret) {
		StringBuilder base = new StringBuilder();
		// The TreeMap copy orders values by key so the signature does not depend on map order;
		// keys are not part of the text, e.g. {b=2, a=1} with secret s signs "12s".
		for (String value : new TreeMap<String, String>(params).values()) {
			if (value != null) {
				base.append(value);
			}
		}
		return md5(base.append(secret).toString());
	}

	static String urlGet(String url) throws IOException {
		HttpURLConnection conn = open(url);
		try {
			return readBody(conn);
		} finally {
			// The connection is closed even when readBody throws.
			conn.disconnect();
		}
	}

	/**
	 * Form POST; returns the reply body.
	 */
	static String urlPost(String url, Map<String, String> params) throws IOException {
		StringBuilder form = new StringBuilder();
		// Fields follow the map's iteration order; keys and values are URL-encoded as UTF-8 and a
		// null value is sent empty.
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (form.length() > 0) {
				form.append('&');
			}
			form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
		}
		HttpURLConnection conn = open(url);
		try {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			// The body must be fully written and closed before the reply is read.
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			return readBody(conn);
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * Posts the stream as the body and closes it; true on HTTP 200.
	 */
	static boolean urlPost(String url, InputStream input) throws IOException {
		HttpURLConnection conn = open(url);
		try {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			OutputStream out = conn.getOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = input.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			out.close();
			// Any other status returns false instead of throwing, unlike readBody.
			return conn.getResponseCode() == HttpURLConnection.HTTP_OK;
		} finally {
			// The caller's stream is closed here whether or not the upload succeeded.
			input.close();
			conn.disconnect();
		}
	}

	/**
	 * Writes this app's crash traces (AndroidRuntime errors naming pkg) from the log buffer to out;
	 * writes nothing when there are none.
	 */
	static void logcat(String pkg, File out) throws IOException {
		// -d dumps the buffer and exits, so the read below ends; only AndroidRuntime at error
		// level passes, every other tag is silenced.
		Process process = Runtime.getRuntime().exec(
				new String[] {"logcat", "-d", "-v", "time", "AndroidRuntime:E", "*:S"});
		BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
		StringBuilder log = new StringBuilder();
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				log.append(line).append('\n');
			}
		} finally {
			reader.close();
			process.destroy();
		}
		// The whole collected text is written once pkg appears anywhere in it.
		if (log.indexOf(pkg) >= 0) {
			FileWriter writer = new FileWriter(out);
			try {
				writer.write(log.toString());
			} finally {
				writer.close();
			}
		}
	}

	private static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(Constant.API_CONNECT_TIMEOUT);
		conn.setReadTimeout(Constant.API_SOCKET_TIMEOUT);
		return conn;
	}

	private static String readBody(HttpURLConnection conn) throws IOException {
		// Any status but 200 becomes an IOException carrying the code.
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new IOException("HTTP " + conn.getResponseCode());
		}
		InputStream in = conn.getInputStream();
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			// Surrounding whitespace, such as a trailing newline, is removed from the reply.
			return out.toString("UTF-8").trim();
		} finally {
			in.close();
		}
	}
}
