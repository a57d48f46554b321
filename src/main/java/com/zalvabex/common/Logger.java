/*
 * Wraps android.util.Log so that each message goes out under the single tag LOCKER as
 * tag---message. Messages are emitted only when LockscreenSettings.DEBUG is true, while
 * getStackTrace formats a throwable regardless.
 */
package com.zalvabex.common;

import android.util.Log;

import com.zalvabex.common.settings.LockscreenSettings;

public class Logger {

    /**
     * Copied once at class load, and every output method checks it.
     */
    public static final boolean DEBUG = LockscreenSettings.DEBUG;

    public static void info(String tag, String message) {
        if (DEBUG) Log.i("LOCKER", tag + "---" + message);
    }

    public static void infoWithThrowable(String tag, String message, Throwable throwable) {
        if (DEBUG) Log.i("LOCKER", tag + "---" + message, throwable);
    }

    public static String getStackTrace(Throwable exception) {
        return Log.getStackTraceString(exception);
    }

    public static void debug(String tag, String message) {
        if (DEBUG) Log.d("LOCKER", tag + "---" + message);
    }

    public static void warnWithThrowable(String tag, String message, Throwable throwable) {
        if (DEBUG) Log.w("LOCKER", tag + "---" + message, throwable);
    }

    public static void warn(String tag, String message) {
        if (DEBUG) Log.w("LOCKER", tag + "---" + message);
    }

    public static void error(String tag, String message) {
        if (DEBUG) Log.e("LOCKER", tag + "---" + message);
    }
}
