package com.samsung.android.chartbuilder.common;

import android.util.Log;

/**
 * Logging over android.util.Log. The tag is the string given or the simple class name of the
 * object given; the message is formatted only when arguments follow it.
 */
public final class ChartLog {

    private ChartLog() {
    }

    private static String tag(Object owner) {
        return owner instanceof String ? (String) owner : owner.getClass().getSimpleName();
    }

    private static String format(String fmt, Object... args) {
        return args == null || args.length == 0 ? fmt : String.format(fmt, args);
    }

    public static void debug(Object owner, String fmt, Object... args) {
        Log.d(tag(owner), format(fmt, args));
    }

    public static void debugFormat(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(Object owner, String fmt, Object... args) {
        Log.i(tag(owner), format(fmt, args));
    }

    public static void trace(Object owner, String fmt, Object... args) {
        Log.v(tag(owner), format(fmt, args));
    }

    public static void warn(Object owner, String fmt, Object... args) {
        Log.w(tag(owner), format(fmt, args));
    }

    public static void warn(Object owner, String message, Throwable throwable) {
        Log.w(tag(owner), message, throwable);
    }
}
