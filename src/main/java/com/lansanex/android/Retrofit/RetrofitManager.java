/*
 * Builds the Retrofit client for KosMosService and the single OkHttpClient under it. Each
 * constructor picks one of two client setups, but both write into the static sOkHttpClient, so
 * whichever constructor runs first in the process fixes the timeouts, cache and interceptors for
 * every later instance. The Activity path, reached through getInstance, adds device, version,
 * login and location headers to each request while the network is up. When the network is down,
 * both setups rewrite the request to FORCE_CACHE. HttpResultFunc is the Rx mapping that strips the
 * HttpResult wrapper from responses.
 */
package com.lansanex.android.Retrofit;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.util.Log;

import com.lansanex.android.activity.GreenTreeApplication;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.GreenTreeCommonHelper;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.tools.MyTool;
import com.lansanex.android.tools.NetUtil;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.functions.Func1;

public class RetrofitManager {

    private Context context;
    private Retrofit retrofit;
    public KosMosService kosMosService;
    private HttpLoggingInterceptor httpLoggingInterceptor;
    /**
     * Held by getInstance: it is created once from the first Activity passed in and then returned
     * to every later caller.
     */
    private volatile static RetrofitManager retrofitManager;
    /**
     * Shared by both getOkHttpClient variants and volatile for their double-checked creation; once
     * it is set, later constructors reuse it, including the interceptors bound to the instance
     * that built it.
     */
    private static volatile OkHttpClient sOkHttpClient;
    /**
     * 60*60*24*2 = 172,800 seconds, two days, used as the max-stale value in CACHE_CONTROL_CACHE.
     */
    private static final long CACHE_STALE_SEC = 60 * 60 * 24 * 2;
    private String headersParameters;
    private long headersTimestamp;
    private static final String CACHE_CONTROL_AGE = "max-age=0";
    private static final String CACHE_CONTROL_CACHE = "only-if-cached, max-stale=" + CACHE_STALE_SEC;
    /**
     * Keeps the last value read by getVersionName; if the package lookup fails, the previous
     * value, initially empty, is returned.
     */
    String versionName = "";
    /**
     * Overwritten on every getPassword call and reset first, so a logged-out state yields the
     * empty string.
     */
    String password = "";


    //返回数据拦截器方法
    private final Interceptor mRewriteCacheControlInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            if (!NetUtil.isNetworkAvailable()) {
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
            }
            Response originalResponse = chain.proceed(request);
            if (NetUtil.isNetworkAvailable()) {
                final String mCacheControl = request.cacheControl().toString();
                return originalResponse.newBuilder()
                        .header("Cache-Control", mCacheControl)
                        .removeHeader("Pragma")
                        .build();
            } else {
                return originalResponse.newBuilder()
                        .header("Cache-Control", "public, " + CACHE_CONTROL_CACHE)
                        .removeHeader("Pragma")
                        .build();
            }
        }
    };


    private final Interceptor mLoggingInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            final Request request = chain.request();
            final long t1 = System.nanoTime();

            final Response response = chain.proceed(request);

            final long t2 = System.nanoTime();
            return response;
        }
    };

    public void setHeadersParameters(String headersParameters) {
        this.headersParameters = headersParameters;
    }

    /**
     * Builds the shared client on first call for the no-arg constructor: 20-second connect, read
     * and write timeouts, and a 100*1024*1024 = 104,857,600-byte cache in the HttpCache folder of
     * the app cache dir. Interceptors run in the order offline rewrite, mLoggingInterceptor, then
     * httpLoggingInterceptor. Because httpLoggingInterceptor is read here, the constructor must
     * set it before calling this method.
     */
    private OkHttpClient getOkHttpClient() {
        if (sOkHttpClient == null) {
            synchronized (RetrofitManager.class) {
                //设置Okhttp缓存地址
                File httpCacheDirectory = new File(GreenTreeApplication.getAppContext().getCacheDir(), "HttpCache");
                //设置缓存
                Cache cache = new Cache(httpCacheDirectory, 1024 * 1024 * 100);
                // This second check runs under the class lock, so two threads that both passed the
                // outer check still build only one client.
                if (sOkHttpClient == null) {
                    //拦截器:在发送网络请求之前，先对request做一些操作。
                    Interceptor interceptor = new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            // Online requests pass through unchanged. Offline ones get
                            // FORCE_CACHE, so OkHttp answers only from the disk cache and does not
                            // try the network.
                            if (NetUtil.isNetworkAvailable()) {
                                Request request = chain.request();
                                Response response = chain.proceed(request);
                                return response;
                            } else {
                                return chain.proceed(chain.request().newBuilder()
                                        .cacheControl(CacheControl.FORCE_CACHE)
                                        .build());
                            }

                        }
                    };

                    sOkHttpClient = new OkHttpClient.Builder()
                            .cache(cache)
                            .connectTimeout(20, TimeUnit.SECONDS)
                            .readTimeout(20, TimeUnit.SECONDS)
                            .writeTimeout(20, TimeUnit.SECONDS)
                            .addInterceptor(interceptor)
                            .addInterceptor(mLoggingInterceptor)
                            .addInterceptor(httpLoggingInterceptor)
                            .build();
                }
            }
        }
        return sOkHttpClient;
    }

    /**
     * Client variant for the Activity constructor: 60-second timeouts, no Cache attached, and a
     * first interceptor that stamps headers. If the no-arg constructor already built the shared
     * client, that client is returned instead, and these headers are never added.
     */
    private OkHttpClient getOkHttpClient(final Context context) {
        if (sOkHttpClient == null) {
            synchronized (RetrofitManager.class) {
                //设置Okhttp缓存地址
                File httpCacheDirectory = new File(GreenTreeApplication.getAppContext().getCacheDir(), "HttpCache");
                //设置缓存
                Cache cache = new Cache(httpCacheDirectory, 1024 * 1024 * 100);
                if (sOkHttpClient == null) {
                    //拦截器:在发送网络请求之前，先对request做一些操作。
                    Interceptor interceptor = new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            // Header values are read on each request, so a change to the stored
                            // login or location shows up on the next call. The screensize header
                            // falls back to 480x800 when the screen preference holds no value.
                            if (NetUtil.isNetworkAvailable()) {
                                //构造具有请求头的Requset
                                Request request = chain.request().newBuilder()
                                        .addHeader("weblogid", GreenTreeCommonHelper.getWebLogId(context))
                                        .addHeader("screensize", context.getSharedPreferences("screen", Activity.MODE_PRIVATE).getString("screenSize", "480x800")).addHeader("platform", "Android")//平台值为Android
                                        .addHeader("macAddress", GreenTreeCommonHelper.getMacAddress(context))//设备Mac地址
                                        .addHeader("clientVer", getVersionName(context))//客户端版本号
                                        .addHeader("protocolVer", "1.2.0")//接口版本号
                                        .addHeader("sourceId", Constans.SOURCE_ID)//渠道ID
                                        .addHeader("subSourceId", "Channel07")//二级渠道
                                        .addHeader("model", "")//设备型号  value 为空
                                        .addHeader("carrier", "")//运营商信息  value 为空
                                        .addHeader("MOBSource", "AC0027")//Android平台为AC0027
                                        .addHeader("versionCode", "1")//当前版本号
                                        .addHeader("deviceId", MyTool.phoneDeviceId(context))//设备ID
                                        .addHeader("session", "1")
                                        .addHeader("osversion", getPassword())
                                        .addHeader("latitude", Constans.KEYWORDS_LATITUDE_NEARBY)
                                        .addHeader("longitude", Constans.KEYWORDS_LONGITUDE_NEARBY)
                                        .addHeader("timestamp", Constans.KEYWORDS_DATE_NEARBY)
                                        .addHeader("address", Constans.KEYWORDS_CITY_NEARBY)
                                        .build();

                                // The rebuilt request, not the original, goes down the chain, so
                                // the later logging interceptors see the added headers.
                                Response response = chain.proceed(request);
                                return response;
                            } else {
                                // Offline requests get none of the headers above, only
                                // FORCE_CACHE.
                                return chain.proceed(chain.request().newBuilder()
                                        .cacheControl(CacheControl.FORCE_CACHE)
                                        .build());

                            }

                        }
                    };

                    sOkHttpClient = new OkHttpClient.Builder()
                            .connectTimeout(60, TimeUnit.SECONDS)
                            .readTimeout(60, TimeUnit.SECONDS)
                            .writeTimeout(60, TimeUnit.SECONDS)
                            .addInterceptor(interceptor)
                            .addInterceptor(mLoggingInterceptor)
                            .addInterceptor(httpLoggingInterceptor)
                            .build();
                }
            }
        }
        return sOkHttpClient;
    }

    /**
     * Lazy singleton that keeps the first Activity's application context and ignores the argument
     * on later calls.
     */
    public static RetrofitManager getInstance(Activity context) {
        if (retrofitManager == null) {
            retrofitManager = new RetrofitManager(context);
        }
        return retrofitManager;
    }

    /**
     * Builds on the cached 20-second client and logs full bodies under the tag messsage=. The
     * context field stays null on this path.
     */
    public RetrofitManager() {

        httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.e("messsage=", message);
            }
        });
        // The level is set before getOkHttpClient places the interceptor in the client chain.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        retrofit = new Retrofit.Builder()
                .baseUrl(Constans.NEWURL)
                .client(getOkHttpClient())
                //设置 Json 转换器
                .addConverterFactory(GsonConverterFactory.create())
                //RxJava 适配器
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        // Retrofit builds the service proxy. Its calls resolve against Constans.NEWURL, parse JSON
        // through Gson and return Rx types through the call adapter.
        kosMosService = retrofit.create(KosMosService.class);
    }

    public RetrofitManager(Activity context) {
        // Stores the application context, so the long-lived singleton and the header interceptor
        // hold no Activity reference. getPassword and the header values read from this field.
        this.context = context.getApplicationContext();
        httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.e("wwwwww", message);
            }
        });
        // headers carry the login password, so they are kept out of the log
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        // getOkHttpClient(context) reads httpLoggingInterceptor, which is why the interceptor is
        // built above before this call.
        retrofit = new Retrofit.Builder()
                .baseUrl(Constans.NEWURL)
                .client(getOkHttpClient(this.context))
                //设置 Json 转换器
                .addConverterFactory(GsonConverterFactory.create())
                //RxJava 适配器
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        kosMosService = retrofit.create(KosMosService.class);
    }


    @NonNull
    private String getCacheControl() {
        return NetUtil.isNetworkAvailable() ? CACHE_CONTROL_AGE : CACHE_CONTROL_CACHE;
    }

    /**
     * Rx map function that turns an HttpResult<T> into its responseData, so subscribers receive T
     * directly and the rest of the wrapper is dropped.
     */
    public static class HttpResultFunc<T> implements Func1<HttpResult<T>, T> {

        @Override
        public T call(HttpResult<T> httpResult) {
            return httpResult.getResponseData();
        }
    }

    public void setHeadersTimestamp(long headersTimestamp) {
        this.headersTimestamp = headersTimestamp;
    }

    /**
     * Returns the stored login password, or the empty string when none is stored or it is blank.
     * It needs the context field, which only the Activity constructor sets.
     */
    public String getPassword() {
        password = "";
        if (LoginState.getLoginPass(context) != null && (!LoginState.getLoginPass(context).equals(""))) {
            password = LoginState.getLoginPass(context);
        }
        return password;
    }

    /**
     * Reads versionName from the app's own PackageInfo with flags 0, using the context passed in
     * rather than the stored field.
     */
    public String getVersionName(Context context) {
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // On failure the earlier versionName is returned, so clientVer falls back to the last
            // good value or to the empty string.
            e.printStackTrace();
        }
        return versionName;
    }


}
