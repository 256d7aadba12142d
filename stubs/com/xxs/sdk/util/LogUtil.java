// Stand-in for the outside helper SDK (com.xxs.sdk), which can't be had: logging wrappers around android.util.Log.
package com.xxs.sdk.util;

import android.util.Log;

/**
 * Forwards to android.util.Log at error, except log at info; null tag becomes "LogUtil".
 */
public class LogUtil {

    private static String tag(String tag) {
        return tag == null ? "LogUtil" : tag;
    }

    public static void e(String tag, String msg) {
        Log.e(tag(tag), String.valueOf(msg));
    }

    public static void e(String tag, Exception e) {
        Log.e(tag(tag), e == null ? "null" : String.valueOf(e.getMessage()), e);
    }

    public static void error(String tag, String msg) {
        Log.e(tag(tag), String.valueOf(msg));
    }

    public static void logError(String tag, String msg) {
        Log.e(tag(tag), String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.i(tag(tag), String.valueOf(msg));
    }
}
