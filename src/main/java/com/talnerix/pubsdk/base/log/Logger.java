package com.talnerix.pubsdk.base.log;

import android.util.Log;

/**
 * The publisher SDK's log, written to the Android log under the tag PUBSDK unless a tag is given.
 */
public class Logger {
    private static final String TAG = "PUBSDK";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
