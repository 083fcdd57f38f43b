package com.fenneto.plugin.utils;

import android.util.Log;

/** The game shell's log, written to the Android log under the tag TZJ. */
public class Logger {
    private static final String TAG = "TZJ";

    public static void LogError(String msg) {
        Log.e(TAG, msg);
    }
}
