package unnamed

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import java.util.zip.ZipInputStream

/**
 * State of the restore screen: the picked backup file and which parts of it are restored.
 */
class RestoreViewModel : ViewModel() {

    @JvmField var fileUri: Uri? = null
    @JvmField val hasBackupFile = mutableStateOf(false)
    @JvmField val isRestoring = mutableStateOf(false)
    @JvmField val showDialog = mutableStateOf(false)
    @JvmField val restoreWaypoints = mutableStateOf(true)
    @JvmField val restoreSettings = mutableStateOf(true)
    @JvmField val restoreTracks = mutableStateOf(true)
    @JvmField val restoreRoutes = mutableStateOf(true)
    @JvmField val restoreLayers = mutableStateOf(true)
    @JvmField val restoreShapes = mutableStateOf(true)

    /**
     * Keeps the uri when it opens as a zip file with at least one entry.
     */
    fun importFile(context: Context, uri: Uri?) {
        fileUri = null
        hasBackupFile.value = false
        uri ?: return
        val hasEntries = try {
            context.contentResolver.openInputStream(uri)?.use { ZipInputStream(it).nextEntry != null } ?: false
        } catch (e: Exception) {
            false
        }
        if (hasEntries) {
            fileUri = uri
            hasBackupFile.value = true
        }
    }
}
