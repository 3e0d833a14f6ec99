/*
 * Runs real HTTP round trips under Robolectric against a JDK HttpServer on a free loopback port
 * that answers with fixed JSON or an error. TestHelper, a ConnectNetHelper, supplies the URL, a
 * parameter, a header, the parser and the model, and records which callback fired. run starts
 * DataRequestTask and then polls, draining the main looper, until a callback fires or ten seconds
 * pass. The server handler keeps the last request body and clientVer header for the assertions.
 */
package com.britenix.android.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.lansanex.android.bean.CallBean;
import com.lansanex.android.bean.NotLiveOrderParse;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A request through DataRequestTask, HttpConnector and ApacheNetworkWrapper to a local server.
 */
@RunWith(RobolectricTestRunner.class)
public class DataRequestTaskTest {

	private HttpServer server;
	private String baseUrl;
	/**
	 * Volatile because the server's handler thread writes these and the test thread reads them.
	 */
	private volatile String receivedBody;
	private volatile String receivedHeader;
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system pick a free port, which is read back for baseUrl.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		reply("/Order/NotLive", 200, "{\"result\":\"0\",\"message\":\"ok\",\"responseData\":{\"count\":\"3\"}}");
		reply("/Call/Get", 200, "{\"result\":\"0\",\"message\":\"ok\",\"responseData\":{\"OrderId\":\"A100\",\"HotelCode\":\"H01\"}}");
		reply("/Broken", 500, "error");
		server.start();
		baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
		// HttpConnector keeps the first Context for the process; each test starts a fresh one.
		Field connector = HttpConnector.class.getDeclaredField("mHttpConnector");
		connector.setAccessible(true);
		connector.set(null, null);
		// A fully created activity serves as the Context and owner for the task and helper.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	@Test
	public void helperParserReadsTheReplyAndIsHandedBack() throws Exception {
		NotLiveOrderParse parser = new NotLiveOrderParse();
		TestHelper helper = run(new TestHelper(baseUrl + "/Order/NotLive", parser, null));

		// assertSame shows the helper's own parser object is handed back, filled in place.
		assertSame(parser, helper.success);
		assertEquals("0", parser.result);
		assertEquals("3", parser.count);
		// The form body carries the parameter from initParameter; the body is the failure message
		// if it is missing.
		assertTrue(receivedBody, receivedBody.contains("userId=u1"));
		// Proves the header map from HeaderInterface reaches the request.
		assertEquals("1.0", receivedHeader);
	}

	@Test
	public void modelIsFilledFromTheReply() throws Exception {
		// With a null parser and a CallBean model, the reply is read into the model.
		TestHelper helper = run(new TestHelper(baseUrl + "/Call/Get", null, new CallBean()));

		CallBean bean = (CallBean) helper.success;
		assertEquals("0", bean.getResult());
		assertEquals("A100", bean.getResponseData().getOrderId());
		assertEquals("H01", bean.getResponseData().getHotelCode());
	}

	@Test
	public void serverErrorReachesRequestNetDataFail() throws Exception {
		TestHelper helper = run(new TestHelper(baseUrl + "/Broken", new NotLiveOrderParse(), null));

		assertNull(helper.success);
		// The 500 reply gives a failure with the IO error code and no success.
		assertEquals(DataRequestTask.ERROR_CODE_IO, helper.failure.errorCode);
	}

	private TestHelper run(TestHelper helper) throws InterruptedException {
		new DataRequestTask(activity, helper).execute(4, helper.initParameter(), helper.initParser(),
				helper.initServerUrl(), helper.getModel());
		long end = System.currentTimeMillis() + 10000;
		// On timeout both fields stay null and the helper is returned anyway, so the assertions
		// fail instead of hanging.
		while (helper.success == null && helper.failure == null && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			// Robolectric's main looper does not run posted work by itself; without draining it,
			// results posted to the main thread would never arrive.
			shadowOf(Looper.getMainLooper()).idle();
		}
		return helper;
	}

	private void reply(String path, final int status, final String body) {
		server.createContext(path, new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				// The request body is read in full before replying and kept for the assertions.
				InputStream in = exchange.getRequestBody();
				ByteArrayOutputStream read = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				for (int n; (n = in.read(buffer)) != -1;) {
					read.write(buffer, 0, n);
				}
				receivedBody = read.toString("UTF-8");
				receivedHeader = exchange.getRequestHeaders().getFirst("clientVer");
				byte[] bytes = body.getBytes("UTF-8");
				// The length sent is the exact byte count, and closing the stream ends the
				// exchange.
				exchange.sendResponseHeaders(status, bytes.length);
				OutputStream out = exchange.getResponseBody();
				out.write(bytes);
				out.close();
			}
		});
	}

	private class TestHelper extends ConnectNetHelper {

		private final String url;
		private final Object parser;
		/**
		 * Set from the task's callbacks and read by the polling loop in run.
		 */
		volatile Object success;
		volatile ErrorInfo failure;

		TestHelper(String url, Object parser, Object model) {
			super(new HeaderInterface() {
				@Override
				public HashMap<String, String> initHeader(Activity activity) {
					HashMap<String, String> headers = new HashMap<String, String>();
					headers.put("clientVer", "1.0");
					return headers;
				}
			}, DataRequestTaskTest.this.activity, model);
			this.url = url;
			this.parser = parser;
		}

		@Override
		public String initServerUrl() {
			return url;
		}

		@Override
		public HashMap<String, String> initParameter() {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("userId", "u1");
			return params;
		}

		@Override
		public Object initParser() {
			return parser;
		}

		@Override
		public boolean isShowDialog() {
			// No progress dialog is shown in the test.
			return false;
		}

		@Override
		public void requestSuccess(Object data) {
			success = data;
		}

		@Override
		public void requestNetDataFail(ErrorInfo errorInfo) {
			failure = errorInfo;
		}
	}
}
