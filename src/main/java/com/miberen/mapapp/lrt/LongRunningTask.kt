/*
 * Holds the shared state of a task run by LongRunningTaskService: the launching activity class,
 * the application context, the progress state, the cancel flag and the last error. Subclasses
 * implement run() and getTitle(). taskService must be assigned before run() is called.
 */
package com.miberen.mapapp.lrt

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import unnamed.TaskState
import java.io.IOException

/**
 * Base class for tasks that might run a while.
 */
abstract class LongRunningTask : Runnable, Parcelable {
    val activityClass: Class<out Activity?>
    @JvmField
    val taskClassName: String
    val appContext: Context
    @JvmField
    var startTime: Long = 0
    var lastError: IOException? = null
    @JvmField
    var state: TaskState = TaskState.Idle
    lateinit var taskService: LongRunningTaskService
    var pendingIntent: PendingIntent? = null
    var isCancelled = false

    constructor(activity: Activity) {
        activityClass = activity.javaClass
        // Without an explicit name, the concrete subclass's class name is used.
        taskClassName = javaClass.name
        appContext = activity.applicationContext
    }

    constructor(activity: Activity, taskClassName: String) {
        activityClass = activity.javaClass
        this.taskClassName = taskClassName
        appContext = activity.applicationContext
    }

    final override fun describeContents() = 0

    /**
     * Nothing is written here, so a parcelled task carries none of these fields.
     */
    final override fun writeToParcel(dest: Parcel, flags: Int) {}

    open fun prepare() {}

    /**
     * get the title
     */
    abstract fun getTitle(context: Context): String

    open fun cancel() {
        isCancelled = true
    }
}
