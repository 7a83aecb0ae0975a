package com.miberen.mapapp

import android.util.Log

/**
 * The app's log: errors with or without their exception, and debug lines.
 */
object Logger {
    private const val TAG = "MapApp"

    @JvmStatic
    fun log(msg: String) {
        Log.d(TAG, msg)
    }

    @JvmStatic
    fun logError(msg: String) {
        Log.e(TAG, msg)
    }

    @JvmStatic
    fun logE(msg: String, t: Throwable?) {
        Log.e(TAG, msg, t)
    }

    @JvmStatic
    fun logException(t: Throwable) {
        Log.e(TAG, t.message, t)
    }

    @JvmStatic
    fun e(t: Throwable) {
        Log.e(TAG, t.message, t)
    }
}
