/*
 * Asserts the message that ExceptionHandle.handleException gives for each kind of failure: HTTP
 * statuses 404, 408 and 500, a JSON parse error, a refused connection, and an unrelated
 * IllegalStateException.
 */
package com.lansanex.android.network;

import static org.junit.Assert.assertEquals;

import java.net.ConnectException;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

@RunWith(RobolectricTestRunner.class)
public class ExceptionHandleTest {

	/**
	 * Builds the RxJava adapter's HttpException around a Retrofit error response with the given
	 * status and an empty plain-text body, so the status is the only thing that varies between
	 * these cases.
	 */
	private static HttpException http(int code) {
		return new HttpException(Response.error(code, ResponseBody.create(MediaType.parse("text/plain"), "")));
	}

	@Test
	public void mapsEachFailureToItsMessage() {
		assertEquals("网络请求错误", ExceptionHandle.handleException(http(404)).message);
		assertEquals("网络连接超时", ExceptionHandle.handleException(http(408)).message);
		assertEquals("服务器错误", ExceptionHandle.handleException(http(500)).message);
		assertEquals("解析错误", ExceptionHandle.handleException(new JSONException("bad")).message);
		assertEquals("连接失败", ExceptionHandle.handleException(new ConnectException()).message);
		assertEquals("未知错误", ExceptionHandle.handleException(new IllegalStateException()).message);
	}
}
