/*
 * Static logging helper that writes every message under one tag; info, warning and error always
 * log, while debug output is gated by a process-wide flag set through setDebugMode.
 */
package com.lansanex.android.tools;

import android.util.Log;

/***
 * 日志工具类
 * 提供debugModel变量描述debug状态，调用debug接口时进行debugModel的检测，非debug状态下不进行debug日志打印。
 * 错误、警告、详细信息三种日志级别在任何状态下都会进行日志的打印
 **/
public class GreeTreeLog {
    private static final String TAG = "greetree";

    /**
     * Starts false, so d() prints nothing until setDebugMode(true) is called; the flag is static
     * and shared by all callers.
     */
    private static boolean debugModel = false;

    public static boolean getDebugMode() {
        return debugModel;
    }

    public static void setDebugMode(boolean debug) {
        debugModel = debug;
    }

    /**
     * 详细信息级别的日志输出，无论是否为debug状态都会输出日志信息
     */
    public static void i(String log){
        // Messages that StringUtils.isBlank calls blank are logged as the literal "null." instead;
        // the other three methods do the same.
        if( StringUtils.isBlank(log) )
            Log.i( TAG , "null.");
        else
            Log.i( TAG , log );
    }

    /***
     *
     * 调试级别的日志输出，只有在debug状态下会输出日志
     */
    public static void d(String log){
        if( debugModel ) {
            if (StringUtils.isBlank(log))
                Log.d(TAG, "null.");
            else
                Log.d(TAG, log);
        }
    }

    /**
     * 警告级别的日志输出，无论是否为debug状态都会输出日志信息
     */
    public static void w( String log ) {
        if (StringUtils.isBlank(log))
            Log.w(TAG, "null.");
        else
            Log.w(TAG, log);
    }

    /**
     * 错误级别的日志输出，无论是否为debug状态都会输出日志信息
     */
    public static void e( String log ) {
        if (StringUtils.isBlank(log))
            Log.e(TAG, "null.");
        else
            Log.e(TAG, log);
    }
}
