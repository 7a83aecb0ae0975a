package unnamed

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.miberen.germany.R
import com.miberen.mapapp.backup.RestoreActivity
import java.io.File
import java.util.zip.ZipInputStream
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Restores the chosen databases (over the app's files of the same name) and waypoint photos (into
 * photosDir) from the backup zip off the main thread, then offers to restart the app (action 6),
 * or shows the failure and closes the screen (action 7).
 */
class RestoreWorkCoroutine(
    private val activity: RestoreActivity,
    private val uri: Uri,
    private val waypoints: Boolean,
    private val tracks: Boolean,
    private val routes: Boolean,
    private val photos: Boolean,
    private val photosDir: File?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewFlipper.displayedChild = 2
        val error = withContext(Dispatchers.IO) {
            try {
                restoreBackupEntries(activity, uri, waypoints, tracks, routes, photos, photosDir) { zin, target ->
                    RestoreActivity.extractEntry(activity, zin, target)
                }
                null
            } catch (e: Exception) {
                e
            }
        }
        val dlg = AlertDialogFragment()
        val args = Bundle()
        args.putBoolean("bt.pos.visible", false)
        if (error == null) {
            args.putString("msg", activity.getString(R.string.finished))
            args.putString("bt.neg.txt", activity.getString(R.string.restart))
            args.putInt("action", 6)
        } else {
            args.putString("title", activity.getString(R.string.error_occurred))
            args.putString("msg", error.localizedMessage)
            args.putString("bt.neg.txt", activity.getString(R.string.ok))
            args.putInt("action", 7)
        }
        dlg.arguments = args
        DialogUtils.showDialog(activity, dlg, "dialog")
    }
}

/**
 * Reads the backup zip at [uri] and hands each ticked entry to [write] with its target: the
 * databases over the app's files of the same name, the waypoint photos into [photosDir].
 */
fun restoreBackupEntries(
    context: Context, uri: Uri, waypoints: Boolean, tracks: Boolean, routes: Boolean, photos: Boolean, photosDir: File?,
    write: (ZipInputStream, File) -> Unit
) {
    ZipInputStream(context.contentResolver.openInputStream(uri)).use { zin ->
        while (true) {
            val entry = zin.nextEntry ?: break
            val name = entry.name ?: continue
            val target = when {
                name == "waypoints.db" && waypoints -> context.getDatabasePath(name)
                name == "tracks.db" && tracks -> context.getDatabasePath(name)
                name == "routes.db" && routes -> context.getDatabasePath(name)
                photos && photosDir != null && !entry.isDirectory && name.startsWith("wp_photos") -> File(photosDir, File(name).name)
                else -> null
            } ?: continue
            target.parentFile?.mkdirs()
            write(zin, target)
        }
    }
}
