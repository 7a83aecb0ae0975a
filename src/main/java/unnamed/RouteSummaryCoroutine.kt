/*
 * Holds two suspend helpers for the backup screen. updateCounts waits for the stored item counts
 * on the IO dispatcher, then fills the count views and enables the export button. shareFile points
 * an import request at a shared file, first copying it to a local file served through a
 * FileProvider when a file type is known. It then either starts an import right away or hands the
 * list of candidate formats back to the request.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.core.content.FileProvider
import androidx.lifecycle.viewModelScope

import com.miberen.germany.R
import com.miberen.mapapp.backup.BackupActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.io.File
import java.util.Objects

class RouteSummaryCoroutine {

    suspend fun updateCounts(
        activity: BackupActivity,
        promoReady: Boolean,
        routesTV: TextView,
        streetsTV: TextView,
        waypointsTV: TextView,
        plusTV: TextView,
        exportBtn: Button
    ) {
        withContext(Dispatchers.IO) {
            MessagesDbHelper.awaitCounts(activity, promoReady)
        }

        // These writes run after the IO block returns, back on the caller's dispatcher, which is
        // expected to be the main thread for view access.
        routesTV.text = activity.routeCount.toString()
        streetsTV.text = activity.streetCount.toString()
        waypointsTV.text = activity.waypointCount.toString()

        // The plus count is shown only when promoReady is true; otherwise its view is hidden.
        if (promoReady) {
            plusTV.text = activity.plusCount.toString()
        } else {
            plusTV.visibility = View.GONE
        }

        // Export is enabled if at least one of the three counts is positive; for example, routes
        // 0, streets 0 and waypoints 3 enables it.
        exportBtn.isEnabled = !(activity.routeCount <= 0 && activity.streetCount <= 0 && activity.waypointCount <= 0)
    }


    suspend fun shareFile(context: Context, importRequest: ImportRequest, fileUri: Uri, fileHasFmt: SharingFile, useOriginal: Boolean, createdFiles: List<ImportFormat>, activity: Activity) {
        importRequest.uri = fileUri

        // copy the shared content into a local file unless the original uri is used
        val fileType = fileHasFmt.value as SharedFileType?
        if (fileType != null && !useOriginal) {
            val outFile: File? = withContext(Dispatchers.IO) {
                FileResolver.createFile(context, fileType, fileUri)
            }
            if (outFile != null) {
                // The authority is the package name from the targetPackage resource plus
                // ".SharedFilesProvider", and it has to match the provider declared for the app.
                val authority = context.getString(R.string.targetPackage) + ".SharedFilesProvider"
                val sharedUri = FileProvider.getUriForFile(context, authority, outFile)
                Objects.toString(sharedUri)
                importRequest.uri = sharedUri
            }
        }

        // A single candidate format starts the import at once, in the request's viewModelScope,
        // using the application context. Zero or several candidates are published to formats
        // instead.
        val detectedFileFormat = if (createdFiles.size == 1) createdFiles[0] else null
        if (detectedFileFormat != null) {
            val applicationContext = activity.applicationContext
            importRequest.viewModelScope.launch {
                FileImportManager(applicationContext).importFile(
                    detectedFileFormat,
                    importRequest.uri,
                    activity
                )
            }
        } else {
            importRequest.formats.value = createdFiles
        }
    }

}
