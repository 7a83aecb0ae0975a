package com.miberen.mapapp

import android.app.Activity
import android.content.Context

/**
 * Presenter of the options screen, created when the screen is. It takes its activity's
 * application context, the only thing the options screen of prefs/V11OptionsActivity reads in
 * its onCreate.
 */
class OptionsPresenter(activity: Activity) {
    val context: Context = activity.applicationContext
}
