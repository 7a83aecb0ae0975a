/*
 * Runs on the restore screen as a suspend block: BackgroundJob reads the backup on Dispatchers.IO
 * and records any failure in a shared Ref, then this code fills RestoreActivity's views from the
 * returned PrintResult. For waypoints, tracks and routes, the backup's database version goes to
 * RestoreActivity.updateRestoreOption next to the version of the installed database file, which
 * dbVersion reads.
 */
package unnamed

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.widget.Toast
import com.miberen.germany.R
import com.miberen.mapapp.backup.RestoreActivity
import java.text.DateFormat
import java.util.Date
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Kind 2 (the restore screen's only one): reads the chosen backup off the main thread
 * (BackgroundJob 25), keeps the result or failure in ref and shows what the backup holds (page 1),
 * or the failure on the file page (page 0).
 */
class MultiStepCoroutine(
    private val activity: RestoreActivity,
    private val ref: CacheRef,
    private val uri: Uri,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        // Handed to the read job so that a failure it records can be read here after withContext
        // returns.
        val error = Ref.ObjectRef<Exception?>()
        val read = BackgroundJob(activity, uri, error, null, 25) as suspend CoroutineScope.() -> Any?
        val info = withContext(Dispatchers.IO, read) as PrintResult?
        ref.value = info
        // Stored on success too, so a failure left from an earlier read is replaced.
        ref.error = error.element
        if (info == null) {
            activity.viewFlipper.displayedChild = 0
            // The generic error string is used when no exception was recorded or the exception has
            // no localized message.
            Toast.makeText(activity, error.element?.localizedMessage ?: activity.getString(R.string.error_occurred), Toast.LENGTH_LONG).show()
            return
        }
        activity.backupAppText.text = info.appName + " (" + info.packageName + ")"
        activity.backupVersionText.text = info.versionString + " (" + info.versionCode + ")"
        // The timestamp is read as epoch milliseconds and shown in the device's default date-time
        // format.
        activity.backupTimeText.text = DateFormat.getDateTimeInstance().format(Date(info.timestamp))
        // The label ends with the item count, e.g. the restore_waypoints text followed by " (12)"
        // for 12 waypoints.
        RestoreActivity.updateRestoreOption(activity, activity.waypointsCB, activity.waypointsLabel, info.hasWaypoints,
            info.waypointsDbVersion, dbVersion(activity, "waypoints.db"), activity.getString(R.string.restore_waypoints) + " (" + info.waypointCount + ")")
        RestoreActivity.updateRestoreOption(activity, activity.tracksCB, activity.tracksLabel, info.hasTracks,
            info.tracksDbVersion, dbVersion(activity, "tracks.db"), activity.getString(R.string.restore_tracks) + " (" + info.trackCount + ")")
        RestoreActivity.updateRestoreOption(activity, activity.routesCB, activity.routesLabel, info.hasRoutes,
            info.routesDbVersion, dbVersion(activity, "routes.db"), activity.getString(R.string.restore_routes) + " (" + info.routeCount + ")")
        // Photos get no version comparison: only the backup's flag enables their box.
        activity.waypointPhotosCB.isEnabled = info.hasPhotos
        activity.waypointPhotosCBTV.text = activity.getString(R.string.restore_waypoint_photos) + " (" + info.photoCount + ")"
        activity.updateRestoreButton()
        activity.viewFlipper.displayedChild = 1
    }

    /**
     * Version of the app's database file of that name, 0 when there is none yet.
     */
    private fun dbVersion(ctx: Context, name: String): Int {
        val file = ctx.getDatabasePath(name)
        // A missing database yields 0 without trying to open it.
        if (!file.exists()) return 0
        return try {
            // Opened read-only and closed by use; any failure to open, such as a corrupt file,
            // also gives 0.
            SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READONLY).use { it.version }
        } catch (e: Exception) {
            0
        }
    }
}
