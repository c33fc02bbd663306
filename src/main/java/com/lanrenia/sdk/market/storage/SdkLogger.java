/*
 * Wraps android.util.Log at info, debug and error levels; filtering logcat on MixSDKLog shows
 * every line these methods write.
 */
package com.lanrenia.sdk.market.storage;

import android.util.Log;

/**
 * The SDK's log, all under one tag.
 */
public class SdkLogger {
    private static final String TAG = "MixSDKLog";

    public static void logInfo(String message) {
        Log.i(TAG, message);
    }

    public static void logDebug(String message) {
        Log.d(TAG, message);
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }
}
