package yek.bi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import backend.Backend;
import backend.TrackerRoutes;
import com.sun.net.httpserver.HttpServer;
import yek.bi.event.CountEvent;
import yek.bi.event.OrderCancel;

/**
 * The event tracker as a caller uses it, its analytics endpoints pointed at the backend stand-in.
 * The tracker is one per process (only the first setMustParams counts), so both tests share it.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackerTest {

	private static Backend backend;

	@BeforeClass
	public static void pointAtBackend() throws IOException {
		backend = Backend.start();
		TrackerRoutes.register(backend);
		// These are set in @BeforeClass, which runs before the first setMustParams, so the tracker
		// never sends to the endpoints Constant held before.
		Constant.Time_CGI = backend.url() + "bi/time";
		Constant.Reg_CGI = backend.url() + "bi/usersign";
		Constant.Log_CGI = backend.url() + "bi/big/log";
	}

	@Before
	public void setUp() {
		Tracker.setMustParams(RuntimeEnvironment.getApplication(), "hotel-android", "s3cret", "store", "huawei");
	}

	@Test
	public void pageAndEventReachTheLog() throws Exception {
		// A few milliseconds apart, as a user's actions are: the tracker keys its stored events by time.
		Tracker.onResume("HotelList");
		Thread.sleep(5);
		CountEvent search = new CountEvent();
		search.setName("search");
		Tracker.onEvent(search);
		Thread.sleep(5);
		Tracker.onPause("HotelList");

		// Waits for the pause record, the last of the three made.
		runUntil(() -> logged().contains("5 HotelList"));
		Backend.Request signUp = backend.last("bi/usersign");
		assertEquals("hotel-android", signUp.get("AI"));
		assertEquals("store", signUp.get("SI"));
		assertEquals("huawei", signUp.get("SSI"));
		List<String> mine = logged();
		// retainAll keeps list order and drops the records the tracker makes on its own. The
		// assertion therefore checks that these three arrived once each, in the order they were
		// made.
		mine.retainAll(Arrays.asList("4 HotelList", "7 search", "5 HotelList"));
		assertEquals(Arrays.asList("4 HotelList", "7 search", "5 HotelList"), mine);
	}

	@Test
	public void eventIsKeptWhileTheLogFailsAndSentAfter() throws Exception {
		// The log endpoint fails (answers 500) until the caller points it back at the stand-in.
		final AtomicInteger failed = new AtomicInteger();
		HttpServer down = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		down.createContext("/", ex -> {
			failed.incrementAndGet();
			ex.sendResponseHeaders(500, -1);
			ex.close();
		});
		down.start();
		String logCgi = Constant.Log_CGI;
		Constant.Log_CGI = "http://127.0.0.1:" + down.getAddress().getPort() + "/bi/big/log";
		try {
			OrderCancel cancel = new OrderCancel();
			cancel.setOrderNO("GT1001");
			Tracker.onEvent(cancel);
			runUntil(() -> failed.get() > 0);
		} finally {
			// Restored in finally, so a timeout here does not leave the later tests uploading to a
			// stopped server.
			Constant.Log_CGI = logCgi;
			down.stop(0);
		}
		assertFalse(logged().contains("1011 GT1001"));

		runUntil(() -> logged().contains("1011 GT1001"));
		List<String> all = logged();
		// Equal first and last index means the held event arrived once, not once per retry.
		assertEquals(all.indexOf("1011 GT1001"), all.lastIndexOf("1011 GT1001"));
	}

	@Test
	public void uploadsGoOnPastATimeReplyThatIsNoNumber() throws Exception {
		// The tracker asks the time server until it first gets the time; this case starts there, as a new install does
		// (JUnit's default order runs it after the two above, which want the tracker as it starts).
		Field timeDiff = Tracker.class.getDeclaredField("timeDiff");
		timeDiff.setAccessible(true);
		// Clearing the static timeDiff makes the tracker ask the time server again, as it does on
		// a first start.
		timeDiff.set(null, null);
		// A Wi-Fi login page answers (200, HTML) in place of the time server until the caller points it back.
		final AtomicInteger asked = new AtomicInteger();
		HttpServer portal = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		portal.createContext("/", ex -> {
			byte[] page = "<html><body>Wi-Fi login</body></html>".getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, page.length);
			ex.getResponseBody().write(page);
			ex.close();
			asked.incrementAndGet();
		});
		portal.start();
		String timeCgi = Constant.Time_CGI;
		Constant.Time_CGI = "http://127.0.0.1:" + portal.getAddress().getPort() + "/bi/time";
		try {
			OrderCancel cancel = new OrderCancel();
			cancel.setOrderNO("GT2002");
			Tracker.onEvent(cancel);
			runUntil(() -> asked.get() > 0);
		} finally {
			Constant.Time_CGI = timeCgi;
			portal.stop(0);
		}
		// With no usable time, the event has not been sent.
		assertFalse(logged().contains("1011 GT2002"));

		runUntil(() -> logged().contains("1011 GT2002"));
	}

	/** Lets the tracker run, its upload interval passing on the test clock, until done holds. */
	private static void runUntil(Callable<Boolean> done) throws Exception {
		// The limit is 15 s of wall-clock time. Each pass moves the main looper on by one upload
		// interval so the tracker's timer fires, then sleeps 50 ms so work off that looper can
		// finish.
		for (long end = System.currentTimeMillis() + 15000; !done.call();) {
			assertTrue("the tracker did not get there", System.currentTimeMillis() < end);
			ShadowLooper.idleMainLooper(Constant.SEND_EVENT_INTERVAL, TimeUnit.MILLISECONDS);
			Thread.sleep(50);
		}
	}

	/** Every record the stand-in kept, as "eventID text" where the event holds one string. */
	private static List<String> logged() throws IOException {
		List<String> out = new ArrayList<String>();
		synchronized (TrackerRoutes.uploads) {
			for (TrackerRoutes.Upload upload : TrackerRoutes.uploads) {
				for (TrackerRoutes.Record r : upload.records) {
					DataInputStream in = new DataInputStream(new ByteArrayInputStream(r.data));
					// readUTF expects a 2-byte length before the text, so only records longer than
					// 2 bytes hold a string; "GT1001" takes 2 + 6 = 8 bytes.
					out.add(r.id + (r.data.length > 2 ? " " + in.readUTF() : ""));
				}
			}
		}
		return out;
	}
}
