/*
 * Holds the Compose state of a database import screen and starts the import. importFile marks the
 * import as running, then launches a MapActionCoroutine block on the main thread. That block
 * receives this view model together with the activity, its resources, the URI and the application
 * context, so the states below can be reached from it. extractZip writes one zip entry to a file.
 * updateDbStatus sets the ok flag and status text of one database.
 */
package unnamed

import android.app.Activity
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipInputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * View model for importing database files.
 */
class DbImportViewModel : ViewModel() {

    var fileUri: Uri? = null

    val importing = mutableStateOf(false)
    val resultText = mutableStateOf<String?>(null)
    val firstInfo = mutableStateOf("")
    val secondInfo = mutableStateOf("")
    val thirdInfo = mutableStateOf("")
    val db1Ok = mutableStateOf(false)
    val db1Status = mutableStateOf("")
    val db2Ok = mutableStateOf(false)
    val db2Status = mutableStateOf("")
    val db3Ok = mutableStateOf(false)
    val db3Status = mutableStateOf("")
    val db4Ok = mutableStateOf(false)
    val db4Status = mutableStateOf("")
    val db5Ok = mutableStateOf(false)
    val db5Status = mutableStateOf("")
    val db6Ok = mutableStateOf(false)
    val db6Status = mutableStateOf("")
    val selection1 = mutableStateOf(false)
    val selection2 = mutableStateOf(false)
    val selection3 = mutableStateOf(false)
    val selection4 = mutableStateOf(false)
    val selection5 = mutableStateOf(false)
    val extractedFile = mutableStateOf<File?>(null)
    val fileFlag = mutableStateOf(false)

    fun importFile(activity: Activity, uri: Uri?) {
        val appContext = activity.applicationContext
        val r = appContext.resources
        // A null URI returns before importing is set, so the running state is never raised without
        // a launched block.
        if (uri == null) return

        importing.value = true

        CoroutineScope(Dispatchers.Main).launch(block = MapActionCoroutine(
            this,
            r,
            activity,
            uri,
            appContext,
            null,
            6,
        ))
    }

    /**
     * Copy the current content of the given [ZipInputStream] to the given [target].
     */
    fun extractZip(zipStream: ZipInputStream, target: File) {
        // Only the output stream is closed; the ZipInputStream stays open, so the caller can move
        // on to its next entry.
        try {
            FileOutputStream(target).use { fos ->
                LocationProvider2.copy(zipStream, fos)
            }
        } catch (e: Exception) {
            // failures while writing the target are ignored
        }
    }

    /**
     * Writes a result only into the two states passed in, so the caller picks which dbN pair to
     * update.
     */
    fun updateDbStatus(
        targetState: MutableState<Boolean>,
        targetText: MutableState<String>,
        dbExists: Boolean,
        currentDbVersion: Int,
        expectedDbVersion: Int,
        signerText: String
    ) {
        // Ok needs the file and a version at least the expected one. For example, dbExists true,
        // current 5, expected 5 gives true.
        targetState.value = dbExists && currentDbVersion >= expectedDbVersion

        if (!targetState.value) {
            if (!dbExists) {
                targetText.value = "DB file not present."
            } else if (currentDbVersion < expectedDbVersion) {
                // With current 3 and expected 5, this reads "DB versions not matching (5 > 3)".
                targetText.value = "DB versions not matching ($expectedDbVersion > $currentDbVersion)"
            }
        } else {
            targetText.value = signerText
        }
    }

}
