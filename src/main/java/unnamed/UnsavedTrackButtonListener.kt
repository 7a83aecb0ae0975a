package unnamed

import android.view.View
import com.miberen.mapapp.UnsavedTrackDataActivity

/**
 * Buttons of [UnsavedTrackDataActivity]: 0 names and saves the unsaved track, 1 deletes it and
 * starts a new recording, 2 goes on recording into it.
 */
class UnsavedTrackButtonListener(private val activity: UnsavedTrackDataActivity, private val kind: Int) :
    View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> DialogUtils.show(activity, TrackSaveDialogFragment(), "dialog")
            1 -> {
                val exportHolder = ExportHolder.getInstance(activity)
                exportHolder.loadUnsavedRecord(activity, System.currentTimeMillis())?.let {
                    exportHolder.deleteTracks(longArrayOf(it.id))
                }
                LocationUtils.checkStartRecordingPreconditions(activity, activity.controller)
                activity.finish()
            }
            else -> {
                LocationUtils.startLocationIfReady(activity, activity.controller)
                activity.finish()
            }
        }
    }
}
