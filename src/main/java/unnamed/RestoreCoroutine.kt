package unnamed

import android.net.Uri
import android.widget.Toast
import com.miberen.germany.R
import com.miberen.mapapp.backup.JPCRestoreActivity
import com.miberen.mapapp.util.ProcessPhoenix
import java.io.File
import java.io.FileOutputStream
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Restores the ticked databases (over the app's files of the same name) and the waypoint photos
 * (into photosDir, when ticked) from the backup zip off the main thread, then starts the app again
 * on them, or shows the failure on the screen. The backup reader knows no entries for layers,
 * shapes or settings, so those flags restore nothing.
 */
class RestoreCoroutine(
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val viewModel: RestoreViewModel,
    private val activity: JPCRestoreActivity,
    private val uri: Uri,
    private val photosDir: File?,
    private val waypoints: Boolean,
    private val tracks: Boolean,
    private val routes: Boolean,
    @Suppress("UNUSED_PARAMETER") layers: Boolean,
    @Suppress("UNUSED_PARAMETER") shapes: Boolean,
    @Suppress("UNUSED_PARAMETER") settings: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.showDialog.value = false
        viewModel.isRestoring.value = true
        val photos = viewModel.showPhotosOption.value && viewModel.restorePhotos.value
        val error = withContext(Dispatchers.IO) {
            try {
                restoreBackupEntries(activity, uri, waypoints, tracks, routes, photos, photosDir) { zin, target ->
                    FileOutputStream(target).use { zin.copyTo(it) }
                }
                null
            } catch (e: Exception) {
                e
            }
        }
        viewModel.isRestoring.value = false
        if (error != null) {
            viewModel.errorMessage.value = error.localizedMessage ?: activity.getString(R.string.error_occurred)
            return
        }
        Toast.makeText(activity, R.string.finished, Toast.LENGTH_LONG).show()
        // The app's stores still hold the replaced files open, so it starts again on the restored ones.
        ProcessPhoenix.restartApp(activity)
    }
}
