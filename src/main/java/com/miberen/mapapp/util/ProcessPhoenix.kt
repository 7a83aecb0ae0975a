package com.miberen.mapapp.util

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * Restarts the app from its launcher activity in a new process, so settings read at start (such
 * as the storage root) take effect.
 */
object ProcessPhoenix {

    @JvmStatic
    fun restartApp(context: Context) {
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
        if (context is Activity) {
            context.finish()
        }
        android.os.Process.killProcess(android.os.Process.myPid())
    }
}
