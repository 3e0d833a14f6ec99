/*
 * Builds one shared OkHttp client and a Retrofit instance that turns the service interface into
 * methods returning RxJava observables with Gson-parsed bodies. Every request passes through three
 * interceptors in the order they were added: the first stamps app and device headers and forces
 * cache use when offline, the second logs timing and headers, and the third logs full bodies. The
 * client sits in a static field, so whichever manager builds it first fixes its cache and
 * interceptors, and those interceptors keep reading that first manager's context. The getInstance
 * overloads hand back one stored manager, so their argument only matters on the first call.
 */
package com.lansanex.android.network;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;

import com.socks.library.KLog;
import com.lansanex.android.activity.GreenTreeApplication;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.GreenTreeCommonHelper;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.tools.GreeTreeLog;
import com.lansanex.android.tools.MyTool;
import com.lansanex.android.tools.NetUtil;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.util.Locale;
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
    /**
     * 60 * 60 * 48 = 172800 seconds, so offline a cached response up to two days past expiry may
     * still be served.
     */
    private static final long CACHE_STALE_SEC = 60 * 60 * 48;
    private static final String CACHE_CONTROL_CACHE = "only-if-cached, max-stale=" + CACHE_STALE_SEC;
    private static final String CACHE_CONTROL_AGE = "max-age=0";
    /**
     * The single manager handed out by every getInstance overload.
     */
    private static volatile RetrofitManager retrofitManager;
    public GreenTreeService greenTreeService;
    private String versionName;
    private Retrofit retrofit;
    private String password;
    public Context context;
    /**
     * Shared by all managers and built once in getOkHttpClient.
     */
    private static volatile OkHttpClient sOkHttpClient;
    /**
     * First in the chain, so the headers it adds are what both logging interceptors see; it reads
     * the context field, which only the Context constructor sets.
     */
    private final Interceptor mRewriteCacheControlInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Context activity = context;
            // The password field is updated only when the stored login password is non-empty.
            if(!LoginState.getLoginPass(activity).equals("")&&LoginState.getLoginPass(activity)!=null) {
                password = LoginState.getLoginPass(activity);
            }
            // If the lookup fails, versionName keeps whatever an earlier request stored.
            try {
                PackageInfo info1 = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                versionName = info1.versionName; // 版本名
            } catch (PackageManager.NameNotFoundException e3) {
                e3.printStackTrace();
            }
            TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            // addHeader appends rather than replaces, so a same-named header already on the
            // request stays alongside; the screen size falls back to 480x800 when none is stored.
            Request request1 = chain.request().newBuilder()
                    .addHeader("weblogid", GreenTreeCommonHelper.getWebLogId(context))
                    .addHeader("screensize", context.getSharedPreferences("screen", Context.MODE_PRIVATE).getString("screenSize", "480x800"))
                    .addHeader("platform", "Android")
                    .addHeader("macAddress", GreenTreeCommonHelper.getMacAddress(context))
                    .addHeader("clientVer", versionName)
                    .addHeader("protocolVer", "1.2.0")
                    .addHeader("sourceId", Constans.SOURCE_ID)
                    .addHeader("subSourceId", "Channel07")
                    .addHeader("model", "")
                    .addHeader("carrier", "")
                    .addHeader("MOBSource", "AC0019")
                    .addHeader("versionCode", "1")
                    .addHeader("deviceId", MyTool.phoneDeviceId(context))
                    .addHeader("session", "1")
                    .addHeader("osversion",LoginState.getLoginPass(activity))
                    .build();
            GreeTreeLog.e("mRewriteCacheControlInterceptor");

            // Offline, FORCE_CACHE makes OkHttp answer only from the disk cache, and with no
            // usable entry it returns a 504 response instead of using the network.
            if (!NetUtil.isNetworkAvailable()) {
                request1 = request1.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
                KLog.d( "no network");
            }
            // Hands the rebuilt request to the next interceptor, the timing logger.
            Response originalResponse = chain.proceed(request1);

            Response response = null;
            if (NetUtil.isNetworkAvailable()) {
                String cacheControl = request1.cacheControl().toString();
                response = originalResponse.newBuilder()
                        .header("Cache-Control", cacheControl)
                        .removeHeader("Pragma")
                        .build();
            } else {
                // Offline, the response is marked public, only-if-cached, max-stale=172800.
                response = originalResponse.newBuilder()
                        .header("Cache-Control", "public, "
                                + CACHE_CONTROL_CACHE)
                        .removeHeader("Pragma")
                        .build();
            }
            return response;
        }
    };
    private final Interceptor mLoggingInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            InetAddress.getLocalHost();
            // The timer starts before proceed, so the elapsed time covers the body logger and the
            // network exchange.
            long t1 = System.nanoTime();
            // the osversion header carries the login password and is kept out of the log
            GreeTreeLog.e(String.format("Sending request %s on %s%n%s",
                    request.url(), chain.connection(), request.headers().newBuilder().removeAll("osversion").build()));

            Response response = chain.proceed(request);

            long t2 = System.nanoTime();
            // Nanoseconds divided by 1e6 give milliseconds, e.g. 12,345,678 ns prints as 12.3ms.
            GreeTreeLog.e(String.format(Locale.getDefault(), "Received response for %s in %.1fms%n%s",
                    response.request().url(), (t2 - t1) / 1e6d, response.headers()));

            return response;
        }
    };

    /**
     * Last in the chain at BODY level; each header arrives as one "name: value" message, so lines
     * starting with osversion: are dropped here.
     */
    private HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
        @Override
        public void log(String message) {
            if (!message.startsWith("osversion:")) {
                GreeTreeLog.e(message+"Retrofit");
            }
        }
    });

    /**
     * Leaves context null; if this manager is the first to build the shared client, its header
     * interceptor has no context to read.
     */
    public RetrofitManager() {
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        retrofit = new Retrofit.Builder()
                .baseUrl(GreenTreeService.URL_LC)
                .client(getOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        greenTreeService = retrofit.create(GreenTreeService.class);

    }

    public RetrofitManager(Context context) {
        // Keeps the application context, so the manager does not hold on to an activity passed in.
        this.context = context.getApplicationContext();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        retrofit = new Retrofit.Builder()
                .baseUrl(GreenTreeService.URL_LC)
                .client(getOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        greenTreeService = retrofit.create(GreenTreeService.class);
    }

    /**
     * Only this manager's Retrofit uses the given URL, which Retrofit requires to end in a slash;
     * the shared OkHttp client is unchanged.
     */
    public RetrofitManager(String baseUrl) {
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(getOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        greenTreeService = retrofit.create(GreenTreeService.class);
    }

    /**
     * Checks the field, locks on the class, creates the Cache, then checks again so that only one
     * thread builds the client. The cache lives in HttpCache under the app cache directory and is
     * capped at 1024 * 1024 * 100 = 104,857,600 bytes.
     */
    private OkHttpClient getOkHttpClient() {
        if (sOkHttpClient == null) {
            synchronized (RetrofitManager.class) {
                Cache cache = new Cache(new File(GreenTreeApplication.getAppContext().getCacheDir(), "HttpCache"),
                        1024 * 1024 * 100);
                if (sOkHttpClient == null) {
                    sOkHttpClient = new OkHttpClient.Builder()
                            .cache(cache)
                            .connectTimeout(60, TimeUnit.SECONDS)
                            .readTimeout(60, TimeUnit.SECONDS)
                            .writeTimeout(60, TimeUnit.SECONDS)
                            .addInterceptor(mRewriteCacheControlInterceptor)
                            .addInterceptor(mLoggingInterceptor)
                            .addInterceptor(httpLoggingInterceptor)
                            .build();

                }
            }
        }
        return sOkHttpClient;
    }

    /**
     * Picks max-age=0 when online and only-if-cached with 48-hour staleness when offline.
     */
    @NonNull
    private String getCacheControl() {
        return NetUtil.isNetworkAvailable() ? CACHE_CONTROL_AGE : CACHE_CONTROL_CACHE;
    }

    /**
     * 获取RetrofitManager
     */
    public static RetrofitManager getInstance() {
        // Once a manager exists it is returned as is and the constructor is not run again.
        if (retrofitManager == null) {
            retrofitManager = new RetrofitManager();
        }
        return retrofitManager;
    }

    /**
     * A later call with a different Context still gets the first manager and its context.
     */
    public static RetrofitManager getInstance(Context context) {
        if (retrofitManager == null) {
            retrofitManager = new RetrofitManager(context);
        }
        return retrofitManager;
    }

    /**
     * A later call with a different base URL still gets the manager built with the first URL.
     */
    public static RetrofitManager getInstance(String baseUrl) {
        if (retrofitManager == null) {
            retrofitManager = new RetrofitManager(baseUrl);
        }
        return retrofitManager;
    }

    /**
     * Passed to RxJava's map to unwrap the response envelope, so subscribers receive only its
     * content.
     */
    public static class HttpResultFunc<T> implements Func1<HttpResult<T>, T> {

        public static String hasRight;

        @Override
        public T call(HttpResult<T> httpResult) {
            return httpResult.getResponseContent();
        }

    }
}
