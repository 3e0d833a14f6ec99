/*
 * Records app usage events (app start, page enter and exit, foreground and background changes,
 * push codes, push tokens and caller events), stores each as a row in a local SQLite table and
 * uploads them in batches. The public static methods hand events to MHandler.onEvent, which
 * adjusts timestamps, signs events and merges quick page revisits before queuing Store_Event
 * messages on one HandlerThread. Send_Event reads up to 100 rows and posts them through sendEvents
 * on a worker thread; Send_NEXT then deletes the sent rows and schedules the next round. setTest
 * must run before setMustParams, and setMustParams must run before every other call, because it
 * creates handler and db.
 */
package yek.bi;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

public class Tracker {
	public static final String TAG = "YBI";

	private static MHandler handler;
	private static EventsDB db;
	/**
	 * Offset in seconds between server time and the local clock; it stays null until a fetch
	 * succeeds and is never fetched again after that.
	 */
	private static Long timeDiff;
	private static final String USER_SIGN_PREF = "usersign";
	/**
	 * Loaded from preferences in setMustParams; while it is null or empty, getUserSign registers
	 * again on each upload attempt.
	 */
	private static String userSign;
	private static String appKey;
	private static String appSecret;
	private static String sourceID;
	private static String sourceSubID;
	static Context ctx;
	static String pkg;
	static File cacheDir;
	private static String SHARE_PREF = "sdk_bi";
	/**
	 * Short activity names skipped by the Activity overloads of onResume and onPause; those
	 * activities still count for foreground tracking.
	 */
	private static Set<String> excludeSet = new HashSet<String>();
	private static boolean test = false;

	private Tracker() {

	}

	/**
	 * 自定义onResume/onPause统计页面时可以使用此方法，通过页面类型获取这个页面的pageID，默认实现直接返回type。
	 */
	private static String getPageID(String type) {
		return type;
	}

	/**
	 * 是否为测试环境，默认为线上环境。 因为此方法是Tracker中比较早执行的一个方法，它会影响到所有的配置，所以必须在其它方法调用之前执行。
	 * 
	 * @param test
	 *            是否为测试环境
	 */
	public static void setTest(boolean test) {
		// Only a change of value is checked, so calling again with the current value after
		// setMustParams does not throw.
		if (Tracker.test != test) {
			if (ctx != null) {
				throw new RuntimeException(
						"call Tracker.setTest(test); must before Tracker.setMustParams(context, appKey, appSecret, sourceID, sourceSubID);");
			}
			Tracker.test = test;
			// Keeps the test and production user signs in separate preference files; setMustParams
			// reads whichever name is current when it runs.
			SHARE_PREF = test ? "sdk_bi_test" : "sdk_bi";
		}
	}

	/**
	 * 应该在应用程序启动时尽可能早的执行此方法，配置SDK中必须的参数。
	 * 
	 * @param context
	 *            一般传递Application或者Activity。
	 * @param appKey
	 *            分配的一个APP唯一ID。
	 * @param appSecret
	 *            分配的一个密钥。
	 * @param sourceID
	 *            渠道ID
	 * @param sourceSubID
	 *            子渠道ID
	 */
	public static void setMustParams(Context context, String appKey,
			String appSecret, String sourceID, String sourceSubID) {
		// Only the first call has any effect; later calls with other keys are silently ignored.
		if (ctx == null) {
			ctx = context.getApplicationContext();
			Tracker.appKey = appKey;
			Tracker.appSecret = appSecret;
			Tracker.sourceID = sourceID;
			Tracker.sourceSubID = sourceSubID;
			pkg = ctx.getPackageName();
			userSign = ctx.getSharedPreferences(SHARE_PREF, Context.MODE_PRIVATE)
					.getString(USER_SIGN_PREF, null);
			cacheDir = ctx.getDir(test ? "YBI_TEST" : "YBI", Context.MODE_PRIVATE);
			db = new EventsDB(ctx, test ? "events_test.db" : "events.db");

			// All storing and upload scheduling runs on this thread; the MHandler constructor
			// queues the app-start and logcat-upload messages at once.
			HandlerThread handlerThread = new HandlerThread(TAG);
			handlerThread.start();
			handler = new MHandler(handlerThread.getLooper());
		}
	}

	/**
	 * 通知统计系统收到推送，准备启动应用。
	 * 
	 * @param code
	 *            推送代码
	 */
	public static void onPush(String code) {
		PushEvent pushEvent = new PushEvent();
		pushEvent.setCode(code);
		handler.onEvent(pushEvent);
	}

	/**
	 * 通知统计系统推送token。
	 * 
	 * @param token
	 *            推送token
	 */
	public static void onToken(String token){
		TokenEvent tokenEvent = new TokenEvent();
		tokenEvent.setToken(token);
		handler.onEvent(tokenEvent);
	}

	/**
	 * 当一个页面展示给用户时,需要调用此方法用以统计用户停留时长。
	 * 
	 * @param pageID
	 *            页面ID，需要尽可能少的个数
	 */
	public static void onResume(String pageID) {
		// Runs before the enter event is queued, so a return from background logs its state-change
		// event ahead of the page enter.
		handler.checkToForground();
		if (!TextUtils.isEmpty(pageID)) {
			PageLife pageEnter = new PageLife(PageLife.ENTER_PAGE);
			pageEnter.setPageID(pageID);
			handler.onEvent(pageEnter);
		}
	}

	/**
	 * 当一个页面展示给用户时,需要调用此方法用以统计用户停留时长。
	 * 
	 * @param page
	 *            Activity实例对象。
	 */
	public static void onResume(Activity page) {
		if (page != null) {
			String shortName = Util.getShortName(page.getClass().getName(), pkg);
			if (!excludeSet.contains(shortName)) {
				onResume(getPageID(shortName));
				return;
			}
		}
		// Reached for a null or excluded activity: the page event is dropped but foreground
		// detection still runs.
		handler.checkToForground();
	}

	/**
	 * 当一个页面离开用户时,需要调用此方法用以统计用户停留时长。
	 * 
	 * @param pageID
	 *            页面ID，需要尽可能少的个数
	 */
	public static void onPause(String pageID) {
		if (!TextUtils.isEmpty(pageID)) {
			PageLife pageExit = new PageLife(PageLife.EXIT_PAGE);
			pageExit.setPageID(pageID);
			handler.onEvent(pageExit);
		}
		// Each pause schedules a background check; a later pause replaces any pending check, so
		// only the last one runs.
		handler.checkToBackground();
	}

	/**
	 * 当一个页面离开用户时,需要调用此方法用以统计用户停留时长。
	 * 
	 * @param page
	 *            Activity实例对象。
	 */
	public static void onPause(Activity page) {
		if (page != null) {
			String shortName = Util.getShortName(page.getClass().getName(), pkg);
			if (!excludeSet.contains(shortName)) {
				onPause(getPageID(shortName));
				return;
			}
		}
		handler.checkToBackground();
	}

	/**
	 * 若应用中的某一界面需要在统计数据中过滤，就调用此方法。
	 * 
	 * @param page
	 *            Activity实例对象。
	 */
	public static void exclude(Activity page) {
		if (page != null)
			excludeSet.add(Util.getShortName(page.getClass().getName(), pkg));
	}

	/**
	 * Like the other entry points, this throws NullPointerException if setMustParams has not run,
	 * since handler is still null.
	 */
	public static void onEvent(Event event) {
		handler.onEvent(event);
	}

	/**
	 * Returns server time in seconds, or null on failure. Example: the server answers 1000100
	 * while local time is 1000000 s, so timeDiff = 100; later, at local 1000050 s, this returns
	 * 1000150 without a request. A network or parse failure leaves timeDiff null, so the next call
	 * retries.
	 */
	private static Long getSignTime() {
		Long t;
		if (timeDiff != null) {
			t = Util.getSystemMillis() / 1000 + timeDiff;
		} else {
			try {
				t = Long.parseLong(Util.urlGet(Constant.Time_CGI));
				timeDiff = t - Util.getSystemMillis() / 1000;
			} catch (IOException e) {
				t = null;
			} catch (NumberFormatException e) {
				t = null;
			}
		}
		return t;
	}

	/**
	 * 
	 * @return 返回null表示获取失败,需要重试
	 */
	private static String getUserSign() {
		if (!TextUtils.isEmpty(userSign)) {
			return userSign;
		} else {
			// With no server time no request is sent; callers treat null as retry later.
			Long t = getSignTime();
			if (t == null) {
				return null;
			}
			Map<String, String> params = new HashMap<String, String>();
			params.put("AI", appKey);
			params.put("DI", Util.getDeviceId(ctx));
			params.put("DM", android.os.Build.MODEL);
			params.put("SI", sourceID);
			params.put("SSI", sourceSubID);
			params.put("V", Util.getAPPVersion(ctx, pkg));
			DisplayMetrics dm = new DisplayMetrics();
			WindowManager wm = (WindowManager) ctx
					.getSystemService(Context.WINDOW_SERVICE);
			wm.getDefaultDisplay().getMetrics(dm);
			int width = dm.widthPixels;
			int height = dm.heightPixels;
			String resolution = new StringBuilder().append(width).append('*')
					.append(height).toString();
			params.put("R", resolution);
			params.put("t", String.valueOf(t));
			// The signature covers every parameter put so far, including t; Sign itself is added
			// afterwards and is not part of its own input.
			params.put("Sign", Util.makeSign(params, appSecret));
			try {
				// The response body becomes the user sign and is persisted; on IOException the
				// field keeps its old value and nothing is saved.
				userSign = Util.urlPost(test ? Constant.Reg_CGI_TEST : Constant.Reg_CGI, params);
				SharedPreferences pref = ctx.getSharedPreferences(SHARE_PREF,
						Context.MODE_PRIVATE);
				pref.edit().putString(USER_SIGN_PREF, userSign).commit();

			} catch (IOException e) {
			}
			return userSign;
		}
	}

	/**
	 * Called from the worker thread started in Send_Event, so the blocking registration and time
	 * lookups never run on the handler thread. Returns true only on HTTP 200; on false the rows
	 * stay in the database.
	 */
	static boolean sendEvents(ByteArrayOutputStream bout) {
		boolean sent = false;
		String userSign = getUserSign();
		Long t = getSignTime();
		if (!TextUtils.isEmpty(userSign) && t != null) {
			HttpURLConnection conn = null;
			OutputStream outStream = null;
			try {
				URL url = new URL(test ? Constant.Log_CGI_TEST : Constant.Log_CGI);
				conn = (HttpURLConnection) url.openConnection();
				conn.setRequestMethod("POST");
				conn.setConnectTimeout(Constant.API_CONNECT_TIMEOUT);
				conn.setDoOutput(true);

				Map<String, String> params = new HashMap<String, String>();
				// LL is the uncompressed length, even when the body is gzipped.
				params.put("LL", String.valueOf(bout.size()));
				params.put("US", userSign);
				String localTime = String.valueOf(Util.getSystemMillis());
				params.put("LT", localTime);
				params.put("t", String.valueOf(t));
				// The signature covers the four header parameters only, not the body.
				conn.setRequestProperty("Sign", Util.makeSign(params, appSecret));

				for (Map.Entry<String, String> entry : params.entrySet()) {
					conn.setRequestProperty(entry.getKey(), entry.getValue());
				}

				// Batches over 512 bytes are gzipped; a 300-byte batch goes out raw.
				boolean useGzip = bout.size() > 512;
				if (useGzip) {
					conn.setRequestProperty("Content-Type", "application/gzip");
					outStream = new GZIPOutputStream(conn.getOutputStream());
				} else {
					outStream = conn.getOutputStream();
				}
				bout.writeTo(outStream);
				// finish writes the gzip trailer; without it the server would receive a truncated
				// stream.
				if (useGzip) {
					((GZIPOutputStream) outStream).finish();
				}
				outStream.flush();
				sent = conn.getResponseCode() == HttpURLConnection.HTTP_OK;
			} catch (IOException e) {
			} finally {
				if (outStream != null) {
					try {
						outStream.close();
					} catch (IOException e) {
					}
				}
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
		return sent;
	}

	/**
	 * Serializes one event's fields through a DataOutputStream into its own buffer, but
	 * toByteArray returns only the bytes up to the last non-zero number or non-empty string.
	 * Example: writeString("a") gives 3 bytes (2-byte length plus 'a'), then writeInt(0) adds 4
	 * more; size() is 7 but byteLen stays 3, so the stored blob is 3 bytes.
	 */
	private static final class EventSerializer extends ByteArrayOutputStream implements
			EventDataOutput {
		private DataOutputStream out;
		private int byteLen;

		public EventSerializer() {
			super();
			out = new DataOutputStream(this);
		}

		/**
		 * Must be called before each event, because the buffer and byteLen are reused across
		 * events.
		 */
		public void init() throws IOException {
			byteLen = 0;
			reset();
		}

		@Override
		public synchronized byte[] toByteArray() {
			// Reads the protected buf of ByteArrayOutputStream directly, cutting off trailing zero
			// fields.
			byte[] newArray = new byte[byteLen];
			System.arraycopy(buf, 0, newArray, 0, byteLen);
			return newArray;
		}

		@Override
		public void writeByte(int value) throws IOException {
			out.writeByte(value);
			if (value != 0) {
				byteLen = size();
			}
		}

		@Override
		public void writeShort(int value) throws IOException {
			out.writeShort(value);
			if (value != 0) {
				byteLen = size();
			}
		}

		@Override
		public void writeInt(int value) throws IOException {
			out.writeInt(value);
			if (value != 0) {
				byteLen = size();
			}
		}

		@Override
		public void writeLong(long value) throws IOException {
			out.writeLong(value);
			if (value != 0) {
				byteLen = size();
			}
		}

		@Override
		public void writeString(String value) throws IOException {
			if (TextUtils.isEmpty(value)) {
				// An empty string still writes a 2-byte zero length so later fields keep their
				// offsets, yet it does not extend byteLen.
				out.writeUTF("");
			} else {
				out.writeUTF(value);
				byteLen = size();
			}
		}
	}

	/**
	 * Builds the signing text by appending every number in decimal and every non-empty string,
	 * trimming trailing zeros like EventSerializer. Example: ID 4 and time 1500 give "41500"; a
	 * following writeLong(0) makes "415000" but signBaseLen stays 5. getSign is md5 of the kept
	 * prefix plus appSecret.
	 */
	private static final class EventSignMaker implements SignMaker {
		private StringBuilder signBase;
		private int signBaseLen;

		public EventSignMaker(Event event) {
			signBase = new StringBuilder();
			signBaseLen = 0;
			writeShort(event.getID());
			writeLong(event.getTime());
		}

		@Override
		public void writeByte(int value) {
			writeLong(value);
		}

		@Override
		public void writeShort(int value) {
			writeLong(value);
		}

		@Override
		public void writeInt(int value) {
			writeLong(value);
		}

		@Override
		public void writeLong(long value) {
			signBase.append(value);
			if (value != 0) {
				signBaseLen = signBase.length();
			}
		}

		@Override
		public void writeString(String value) {
			if (!TextUtils.isEmpty(value)) {
				signBase.append(value);
				signBaseLen = signBase.length();
			}
		}

		@Override
		public String getSign() {
			return Util.md5(new StringBuilder(signBase.substring(0, signBaseLen))
					.append(appSecret).toString());
		}
	}

	static final class MHandler extends Handler {
		static final int APP_Start = 1;// 用户启动事件
		static final int Check_BACK = 2;// 回到后台检测
		static final int Store_Event = 3;// 保存事件至本地持久化文件
		static final int Send_Event = 4;// 读取并上传事件
		static final int Send_NEXT = 5;// 一次事件上传处理完毕
		static final int Send_LogCat = 6;// 上传logcat

		private ActivityManager am;

		/**
		 * appState is the last known foreground state; canSendBack allows one more upload round
		 * after going to background; canSend stops overlapping uploads and is volatile because the
		 * main-thread runnable sets it.
		 */
		private boolean appState;
		private boolean canSendBack;
		volatile boolean canSend;

		private EventSerializer serial;
		private long preEventTime;
		private String prePageID;
		private PageLife enterPage;

		public MHandler(Looper looper) {
			super(looper);
			appState = true;
			canSendBack = true;
			canSend = false;
			serial = new EventSerializer();
			preEventTime = 0;
			am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);

			sendEmptyMessage(APP_Start);
			sendEmptyMessage(Send_LogCat);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case APP_Start:
				// Runs on the main thread. startTime is wall time minus the main thread's CPU
				// time: at 10000 ms with 300 ms of CPU time it is 9700. Uploads stay disabled
				// until this sets canSend.
				new Handler(Looper.getMainLooper()).post(new Runnable() {

					@Override
					public void run() {
						long startTime = Util.getSystemMillis()
								- SystemClock.currentThreadTimeMillis();
						APPStartEvent startEvent = new APPStartEvent();
						startEvent.setTime(startTime);
						onEvent(startEvent);
						canSend = true;
						sendEmptyMessage(Send_Event);
					}
				});
				break;
			case Check_BACK:
				// Checks whether this process is listed with IMPORTANCE_FOREGROUND; if the list is
				// null, appState stays unchanged and no event is logged.
				List<ActivityManager.RunningAppProcessInfo> rai = am
						.getRunningAppProcesses();
				if (rai != null) {
					boolean nowState = false;
					int myPid = android.os.Process.myPid();
					for (ActivityManager.RunningAppProcessInfo ri : rai) {
						if (ri.pid == myPid) {
							if (ri.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
								nowState = true;
								break;
							}
						}
					}
					appState = nowState;

					if (!appState) {
						APPStateChangeEvent stateChange = new APPStateChangeEvent();
						stateChange.setStateChage(0);
						// Uses the time captured when the pause scheduled the check, so the
						// CHECK_STATE_DELAY wait does not shift the event.
						stateChange.setTime((Long) msg.obj);
						onEvent(stateChange);
					}
				}
				break;
			case Store_Event:
				Event event = (Event) msg.obj;
				try {
					serial.init();
					event.store(serial);
					db.saveEvent(event.getID(), event.getTime(), serial.toByteArray());
					// Only background-change events ask for this; the Send_Event branch itself
					// skips the upload while one is in flight.
					if (event.sendImmediately()) {
						sendEmptyMessage(Send_Event);
					}
				} catch (IOException e) {
					Log.e(TAG, "持久化日志事件到本地文件出错！", e);
				}
				break;
			case Send_Event:
				// Collapses queued duplicate sends, whether immediate or delayed, into this one.
				removeMessages(Send_Event);
				if (canSend) {
					canSend = false;
					final ByteArrayOutputStream bout = new ByteArrayOutputStream();
					long eventTime = 0;
					SQLiteDatabase sdb = db.getReadableDatabase();
					Cursor cur = null;
					try {
						// Oldest first, at most 100 rows per upload.
						cur = sdb.rawQuery(
								"SELECT eventID,eventTime,eventData FROM events ORDER BY eventTime LIMIT 100",
								null);
						if (cur.getCount() > 0) {
							DataOutputStream out = new DataOutputStream(bout);
							try {
								int eventID;
								byte[] eventData;
								while (cur.moveToNext()) {
									eventID = cur.getShort(0);
									// Ends holding the newest uploaded row's time, which Send_NEXT
									// later uses as the deletion bound.
									eventTime = cur.getLong(1);
									eventData = cur.getBlob(2);
									// Each record is a 2-byte length covering ID (2) and time (8)
									// plus the blob; a 3-byte blob gives length 13 and a 15-byte
									// record.
									out.writeShort(2 + 8 + eventData.length);
									out.writeShort(eventID);
									out.writeLong(eventTime);
									out.write(eventData);
								}
							} catch (IOException e) {
							} finally {
								try {
									out.close();
								} catch (IOException e) {
								}
							}
						}
					} finally {
						if (cur != null) {
							cur.close();
						}
						sdb.close();
					}
					final long lastEventTime = eventTime;
					// An empty table sends Send_NEXT with no time, so nothing is deleted and the
					// timer continues.
					if (bout == null || bout.size() == 0) {
						sendEmptyMessage(Send_NEXT);
					} else {
						new Thread() {
							@Override
							public void run() {
								if (sendEvents(bout)) {
									sendMessage(obtainMessage(Send_NEXT,
											Long.valueOf(lastEventTime)));
								} else {
									sendEmptyMessage(Send_NEXT);
								}
							}
						}.start();
					}
				}
				break;
			case Send_NEXT:
				Long eventTime = (Long) msg.obj;
				if (eventTime != null) {
					SQLiteDatabase sdb = db.getWritableDatabase();
					sdb.beginTransaction();
					try {
						// Deletes every row with a time at or below the last uploaded one, relying
						// on the oldest-first ordering of the query.
						sdb.delete("events", "eventTime<=" + eventTime, null);
						sdb.setTransactionSuccessful();
					} finally {
						sdb.endTransaction();
						sdb.close();
					}
				}
				canSend = true;
				// In foreground uploads repeat every interval; in background one more round runs,
				// then uploads stop until checkToForground restarts them.
				if (appState) {
					sendEmptyMessageDelayed(Send_Event,
							Constant.SEND_EVENT_INTERVAL);
				} else {
					if (canSendBack) {
						canSendBack = false;
						sendEmptyMessageDelayed(Send_Event,
								Constant.SEND_EVENT_INTERVAL);
					}
				}
				break;
			case Send_LogCat:
				new Thread() {
					@Override
					public void run() {

						// The log file is posted only on Wi-Fi and deleted only after a successful
						// post; every exception is swallowed, so a failure retries on the next
						// start.
						File logcat = new File(cacheDir, "exception.log");
						try {
							Util.logcat(pkg, logcat);
							if (logcat.exists() && logcat.length() > 0
									&& Util.isWifiActive(ctx)) {
								InputStream input = new FileInputStream(
										logcat);
								if (Util.urlPost(Constant.Exception_CGI, input)) {
									logcat.delete();
								}
							}
						} catch (Exception e) {
						}
					}
				}.start();
				break;
			}
		}

		/**
		 * Runs on the caller's thread, not on the handler thread.
		 */
		public void checkToForground() {
			if (!appState) {
				appState = true;
				canSendBack = true;
				// Restarts the periodic uploads that stopped while in background.
				sendEmptyMessageDelayed(Send_Event, Constant.SEND_EVENT_INTERVAL);
				APPStateChangeEvent stateChange = new APPStateChangeEvent();
				stateChange.setStateChage(1);
				onEvent(stateChange);
			}
		}

		public void checkToBackground() {
			removeMessages(Check_BACK);
			sendMessageDelayed(
					obtainMessage(Check_BACK, Long.valueOf(Util.getSystemMillis() + 1)),
					Constant.CHECK_STATE_DELAY);
		}

		public void onEvent(Event event) {
			if (event != null) {
				// An event with the same timestamp as the one just before it gets +1 ms (two at
				// 5000 become 5000 and 5001); only the immediately preceding event is compared.
				if (preEventTime == event.getTime()) {
					event.setTime(event.getTime() + 1);
				}
				preEventTime = event.getTime();
				if (event instanceof SignEvent) {
					SignEvent signEvent = (SignEvent) event;
					EventSignMaker signMaker = new EventSignMaker(event);
					try {
						signEvent.makeSign(signMaker);
					} catch (IOException e) {
						Log.e(TAG, "搜集事件签名数据异常", e);
					}
				}

				// After an exit of page X, a new enter of X is held back. If the next event is
				// that page's exit within IGNOE_PAGE_TIME, both are dropped; otherwise the held
				// enter is stored just before that next event.
				if (event.getID() == PageLife.ENTER_PAGE) {
					PageLife pl = (PageLife) event;
					if (pl.getPageID().equals(prePageID)) {
						enterPage = pl;
						return;
					}
				} else if (event.getID() == PageLife.EXIT_PAGE) {
					PageLife pl = (PageLife) event;
					prePageID = pl.getPageID();
					if (enterPage != null
							&& pl.getTime() - enterPage.getTime() < Constant.IGNOE_PAGE_TIME) {
						enterPage = null;
						return;
					}
				}

				if (enterPage != null) {
					sendMessage(obtainMessage(Store_Event, enterPage));
					enterPage = null;
				}
				sendMessage(obtainMessage(Store_Event, event));
			}
		}
	}

	/**
	 * Shares one class for IDs 4 and 5 (enter and exit) and stores only the page ID.
	 */
	private static class PageLife extends Event {

		public static int ENTER_PAGE = 4;
		public static int EXIT_PAGE = 5;

		private String pageID;
		private int eventID;

		public PageLife(int eventID) {
			this.eventID = eventID;
		}

		@Override
		public int getID() {
			return eventID;
		}

		public void setPageID(String pageID) {
			this.pageID = pageID;
		}

		public String getPageID() {
			return pageID;
		}

		@Override
		protected void store(EventDataOutput out) throws IOException {
			out.writeString(pageID);
		}
	}

	/**
	 * Stores app version, OS release, network type, SIM operator and both source IDs; lookups that
	 * fail are written as empty strings.
	 */
	static final class APPStartEvent extends Event {
		@Override
		public final int getID() {
			return 1;
		}

		@Override
		protected void store(EventDataOutput out) throws IOException {
			out.writeString(Util.getAPPVersion(ctx, pkg));
			out.writeString(android.os.Build.VERSION.RELEASE);

			String netType = null;
			try {
				ConnectivityManager connM = (ConnectivityManager) ctx
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				if (connM != null
						&& Util.checkPermission(ctx,
								"android.permission.ACCESS_NETWORK_STATE")) {
					NetworkInfo netInfo = connM.getActiveNetworkInfo();
					if (netInfo != null) {
						// Prefers the subtype name and falls back to the type name when it is
						// empty.
						netType = netInfo.getSubtypeName();
						if (TextUtils.isEmpty(netType)) {
							netType = netInfo.getTypeName();
						}
					}
				}
			} catch (Exception e) {
			}
			out.writeString(netType);

			String simOperator = null;
			try {
				TelephonyManager tel = (TelephonyManager) ctx
						.getSystemService(Context.TELEPHONY_SERVICE);
				simOperator = tel.getSimOperator();
			} catch (Exception e) {
			}
			out.writeString(simOperator);

			out.writeString(sourceID);
			out.writeString(sourceSubID);
		}
	}

	/**
	 * Event ID 3; stores only the push code.
	 */
	private static final class PushEvent extends Event {
		private String code;

		@Override
		public int getID() {
			return 3;
		}

		public void setCode(String code) {
			this.code = code;
		}

		@Override
		protected void store(EventDataOutput out) throws IOException {
			out.writeString(code);
		}

	}
	
	/**
	 * Event ID 6; stores only the push token.
	 */
	private static final class TokenEvent extends Event {
		private String token;
		@Override
		public int getID() {
			return 6;
		}

		public void setToken(String token) {
			this.token = token;
		}

		@Override
		protected void store(EventDataOutput out) throws IOException {
			out.writeString(token);
		}
		
	}

	/**
	 * Event ID 2; stateChange is 1 when returning to foreground and 0 when going to background.
	 */
	private static final class APPStateChangeEvent extends Event {
		private int stateChange;

		@Override
		public int getID() {
			return 2;
		}

		public void setStateChage(int stateChage) {
			stateChange = stateChage;
		}

		@Override
		protected void store(EventDataOutput out) throws IOException {
			// A background value of 0 is a trailing zero that EventSerializer trims, so that
			// event's stored blob is empty.
			out.writeByte(stateChange);
		}

		@Override
		protected boolean sendImmediately() {
			return stateChange == 0;
		}

	}
}
