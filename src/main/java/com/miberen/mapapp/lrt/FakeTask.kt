/*
 * Simulates work for development. It sleeps a fixed delay per step, reports progress, stops early
 * when cancelled, and then finishes with ok or cancel.
 */
package com.miberen.mapapp.lrt

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import com.miberen.mapapp.CachedMapsListActivity
import com.miberen.mapapp.jpc.JPCCachedMapsListActivity
import unnamed.TaskState

/**
 * Just a dummy for development.
 */
class FakeTask(activity: CachedMapsListActivity, private val totalSteps: Int, private val stepSize: Int, private val stepDelayMillis: Long) : LongRunningTask(activity, FakeTask::class.java.name) {
    init {
        // FLAG_IMMUTABLE is required for PendingIntents on recent Android versions, and
        // FLAG_ONE_SHOT lets the intent be used only once.
        pendingIntent = PendingIntent.getActivity(appContext, 0, Intent(appContext, JPCCachedMapsListActivity::class.java), PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
    }

    override fun getTitle(context: Context): String {
        return "A Fake..."
    }

    override fun run() {
        state = TaskState.Running
        taskService.beginTask(this, totalSteps.toLong())

        var step = 0
        while (step < totalSteps && !isCancelled) {
            SystemClock.sleep(stepDelayMillis)
            val msg = "Fake $step von $totalSteps ..."
            taskService.updateProgress(this, step.toLong(), msg)
            step += stepSize
        }

        val result: Int
        // The result is ok only when step lands exactly on totalSteps. For example, totalSteps 10
        // with stepSize 2 ends at step 10, while a loop stopped by cancellation ends short of it.
        if (step == totalSteps) {
            result = android.R.string.ok
        } else {
            result = android.R.string.cancel
        }

        taskService.finishTask(this, result, result == android.R.string.ok)
        state = TaskState.Finished
    }
}
