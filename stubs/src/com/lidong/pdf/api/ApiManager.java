// Stand-in for lidong's android_pdf ApiManager: downloads a file over HTTP with OkHttp.
package com.lidong.pdf.api;

import java.io.IOException;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rx.Observable;

public class ApiManager {
	private static final OkHttpClient CLIENT = new OkHttpClient();

	public static Observable<ResponseBody> downloadPicFromNet(final String url) {
		return Observable.fromCallable(new Callable<ResponseBody>() {
			@Override
			public ResponseBody call() throws Exception {
				Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute();
				if (!response.isSuccessful()) {
					response.close();
					throw new IOException("HTTP " + response.code() + " for " + url);
				}
				return response.body();
			}
		});
	}
}
