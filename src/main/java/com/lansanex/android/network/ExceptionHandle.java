/*
 * Turns any Throwable from a network call into a ResponeThrowable that carries a numeric code and
 * a user-facing message. handleException checks the error type in a fixed order: HTTP status
 * errors, server-reported ServerException, JSON parsing errors from Gson or org.json, connection
 * failures, SSL handshake failures, and anything else as unknown. The codes come from the nested
 * ERROR constants, except for ServerException, whose own code is passed through.
 */
package com.lansanex.android.network;

import android.util.Log;

import com.google.gson.JsonParseException;

import java.net.ConnectException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

import retrofit2.adapter.rxjava.HttpException;

public class ExceptionHandle {

    private static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;
    private static final int NOT_FOUND = 404;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504;

    public static ResponeThrowable handleException(Throwable e) {
        ResponeThrowable ex;
        Log.i("tag", "e.toString = " + e.toString());            //Log.出某种错误
        if (e instanceof HttpException) {                     //http对应错误
            HttpException httpExceptio = (HttpException) e;
            ex = new ResponeThrowable(e, ERROR.HTTP_ERROR);
            // 401, 403 and 404 share one message and 408 has its own. Every other status, such as
            // 502, falls to the default server-error message, still with HTTP_ERROR as the code.
            switch (httpExceptio.code()) {
                case UNAUTHORIZED:
                case FORBIDDEN:
                case NOT_FOUND:
                    ex.message = "网络请求错误";
                    break;

                case REQUEST_TIMEOUT:
                    ex.message = "网络连接超时";
                    break;

                default:
                    ex.message = "服务器错误";
                    break;
            }
            return ex;
        } else if (e instanceof ServerException) {    //服务器返回的错误
            // Server errors keep the server's own code and message instead of an ERROR constant.
            ServerException resultException = (ServerException) e;
            ex = new ResponeThrowable(resultException, resultException.code);
            ex.message = resultException.message;
            return ex;
        } else if (e instanceof JsonParseException
                || e instanceof JSONException) {
            ex = new ResponeThrowable(e, ERROR.PARSE_ERROR);
            ex.message = "解析错误";            //均视为解析错误
            return ex;
        } else if (e instanceof ConnectException) {
            ex = new ResponeThrowable(e, ERROR.NETWORD_ERROR);
            ex.message = "连接失败";  //均视为网络错误
            return ex;
        } else if (e instanceof javax.net.ssl.SSLHandshakeException) {
            ex = new ResponeThrowable(e, ERROR.SSL_ERROR);
            ex.message = "证书验证失败";
            return ex;
        } else {
            ex = new ResponeThrowable(e, ERROR.UNKNOWN);
            ex.message = "未知错误";          //未知错误
            return ex;
        }
    }

    /**
     * Codes run from 1000 to 1005 with no 1004 constant; ServerException codes are not checked
     * against this range.
     */
    class ERROR {
        /**
         * 未知错误
         */
        public static final int UNKNOWN = 1000;
        /**
         * 解析错误
         */
        public static final int PARSE_ERROR = 1001;
        /**
         * 网络错误
         */
        public static final int NETWORD_ERROR = 1002;
        /**
         * 协议出错
         */
        public static final int HTTP_ERROR = 1003;

        /**
         * 证书出错
         */
        public static final int SSL_ERROR = 1005;
    }

    public static class ResponeThrowable extends Exception {
        public int code;
        /**
         * This public field holds the mapped text. getMessage() still returns the detail set by
         * super(throwable), which is the cause's toString().
         */
        public String message;

        public ResponeThrowable(Throwable throwable, int code) {   //构造方法
            super(throwable);
            this.code = code;
        }
    }

    /**
     * 拿到服务器返回的错误信息
     */
    class ServerException extends RuntimeException {
        int code;
        String message;
    }
}
