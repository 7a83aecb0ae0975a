/*
 * Holds the restore screen's state as Compose state objects, so the UI recomposes when any of them
 * changes. importFile first clears the current file and then reads the backup on the IO
 * dispatcher. On the main-side coroutine it either sets an error message or fills the summary
 * strings. It sets fileUri last, and only when the read succeeds. The restore switches are
 * separate flags that the screen toggles on its own.
 */
package unnamed

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.miberen.germany.R
import java.text.DateFormat
import java.util.Date
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * State of the restore screen: the picked backup file and which parts of it are restored.
 */
class RestoreViewModel : ViewModel() {

    /**
     * Set only after a successful read, so it stays null after a cancelled pick or a failed read.
     */
    @JvmField var fileUri: Uri? = null
    /**
     * Goes true together with fileUri at the end of importFile, so the screen can offer a restore
     * once it is true.
     */
    @JvmField val hasBackupFile = mutableStateOf(false)
    @JvmField val isRestoring = mutableStateOf(false)
    @JvmField val showDialog = mutableStateOf(false)
    /**
     * The restore switches start ticked, so every part they cover is restored unless the user
     * clears it.
     */
    @JvmField val restoreWaypoints = mutableStateOf(true)
    @JvmField val restoreSettings = mutableStateOf(true)
    @JvmField val restoreTracks = mutableStateOf(true)
    @JvmField val restoreRoutes = mutableStateOf(true)
    @JvmField val restoreLayers = mutableStateOf(true)
    @JvmField val restoreShapes = mutableStateOf(true)

    /**
     * The summary strings stay empty until a read succeeds.
     */
    @JvmField val appName = mutableStateOf("")
    @JvmField val appVersion = mutableStateOf("")
    @JvmField val backupTime = mutableStateOf("")
    @JvmField val backupInfo = mutableStateOf<PrintResult?>(null)
    @JvmField val waypointsInfo = mutableStateOf("")
    @JvmField val photosInfo = mutableStateOf("")
    @JvmField val tracksInfo = mutableStateOf("")
    @JvmField val routesInfo = mutableStateOf("")
    @JvmField val measurementsInfo = mutableStateOf("")
    @JvmField val shapesInfo = mutableStateOf("")
    @JvmField val restorePhotos = mutableStateOf(true)
    @JvmField val restoreMeasurements = mutableStateOf(true)
    @JvmField val showPhotosOption = mutableStateOf(false)
    @JvmField val showShapesOption = mutableStateOf(false)
    /**
     * Turns true after every read attempt, whether it succeeds or fails.
     */
    @JvmField val backupLoaded = mutableStateOf(false)
    /**
     * Null when the last read succeeded.
     */
    @JvmField val errorMessage = mutableStateOf<String?>(null)

    /**
     * Reads the backup off the main thread with the restore screen's reader (BackgroundJob 25) and
     * shows what it holds, or why it can't be read.
     */
    @Suppress("UNCHECKED_CAST")
    fun importFile(context: Context, uri: Uri?) {
        // The reset comes first, so a new pick drops the previous file even when that pick is null
        // or its read fails.
        fileUri = null
        hasBackupFile.value = false
        // A null uri, for example from a cancelled picker, stops here and launches no read.
        uri ?: return
        viewModelScope.launch {
            // The holder goes to the job, and its element supplies the error text below when the
            // job returns null.
            val error = Ref.ObjectRef<Exception?>()
            // The job runs under withContext(Dispatchers.IO), so the read happens off the main
            // thread and the coroutine then resumes in viewModelScope.
            val read = BackgroundJob(context, uri, error, null, 25) as suspend CoroutineScope.() -> Any?
            val info = withContext(Dispatchers.IO, read) as PrintResult?
            backupLoaded.value = true
            // With no captured exception, or one with no message, the text falls back to the
            // error_occurred string.
            errorMessage.value = if (info == null) error.element?.localizedMessage ?: context.getString(R.string.error_occurred) else null
            // On failure the summary fields keep whatever they held before.
            info ?: return@launch
            appName.value = info.appName + " (" + info.packageName + ")"
            appVersion.value = info.versionString + " (" + info.versionCode + ")"
            // The timestamp is read as epoch milliseconds and formatted in the default locale's
            // date-time style.
            backupTime.value = DateFormat.getDateTimeInstance().format(Date(info.timestamp))
            // Each count is wrapped in brackets; for example, 12 waypoints gives "(12)".
            waypointsInfo.value = "(" + info.waypointCount + ")"
            photosInfo.value = "(" + info.photoCount + ")"
            tracksInfo.value = "(" + info.trackCount + ")"
            routesInfo.value = "(" + info.routeCount + ")"
            measurementsInfo.value = "(" + info.measurementCount + ")"
            shapesInfo.value = "(" + info.shapeCount + ")"
            showPhotosOption.value = context.resources.getBoolean(R.bool.hasWaypointPhotos)
            backupInfo.value = info
            // These two are set last, so a restorable file appears only after every summary field
            // is filled.
            fileUri = uri
            hasBackupFile.value = true
        }
    }
}
