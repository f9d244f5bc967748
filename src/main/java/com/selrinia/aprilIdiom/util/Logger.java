/*
 * Writes debug lines and errors, with their stack traces, to the Android log under one shared tag.
 */
package com.selrinia.aprilIdiom.util;

import android.util.Log;

public class Logger {
    private static final String TAG = "aprilIdiom";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void logError(Throwable e) {
        Log.e(TAG, e.getMessage(), e);
    }
}
