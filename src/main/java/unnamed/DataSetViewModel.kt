/*
 * Holds Compose-observable progress counters, timing, flags and messages for a zip-writing job. On
 * creation it measures the app's files directory into totalBytes. The companion writes one file at
 * a time into a zip stream supplied by the caller.
 */
package unnamed

import android.app.Application
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import com.miberen.germany.R
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DataSetViewModel(application: Application) : AndroidViewModel(application) {

    val totalBytes = mutableLongStateOf(0L)
    val writtenBytes = mutableLongStateOf(0L)
    val entryCount = mutableLongStateOf(0L)
    val fileCount = mutableIntStateOf(0)
    val startTime = mutableLongStateOf(0L)
    val elapsedTime = mutableLongStateOf(0L)

    val busy = mutableStateOf(false)

    val selectedFile = mutableStateOf<File?>(null)

    val message = mutableStateOf<String?>(null)

    val result = mutableStateOf<Any?>(null)

    val enabled = mutableStateOf(true)
    val cancelled = mutableStateOf(false)

    /**
     * This scope runs on the Main dispatcher, so the size computation launched in init runs on the
     * main thread after the constructor returns.
     */
    val scope = CoroutineScope(Dispatchers.Main)

    init {
        val context = application.applicationContext

        // Read once here and passed to calcDirSize along with filesDir.
        val hasWaypointPhotos = context.resources.getBoolean(R.bool.hasWaypointPhotos)

        scope.launch {
            totalBytes.longValue = CacheInfoActivity.calcDirSize(context.filesDir, hasWaypointPhotos)
        }
    }

    companion object {

        @JvmStatic
        @Throws(IOException::class)
        fun addFileToZip(zos: ZipOutputStream, file: File, parentDirName: String?) {
            FileInputStream(file).use { fis ->
                val entryName = if (parentDirName == null) {
                    file.name
                } else {
                    "$parentDirName/${file.name}"
                }
                // The caller owns zos and must close it. Only the input stream is closed here,
                // also when copying throws, and the IOException propagates.
                zos.putNextEntry(ZipEntry(entryName))
                fis.copyTo(zos)
                zos.closeEntry()
            }
        }
    }
}
