package unnamed

import android.app.Activity
import android.content.Context
import android.widget.Toast
import com.miberen.germany.R
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The share step of the share dialog ([ShareDialogFragment]) for waypoints: writes the request's
 * waypoints in the chosen format into [shareDir] and offers the file to other apps; when no file
 * is written, an error toast is shown.
 */
class ShareWaypointsBlock(
    private val context: Context,
    private val request: ExportRequest,
    private val shareDir: File,
    private val fileName: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val file = withContext(Dispatchers.IO) {
            try {
                request.createFile(context, shareDir, fileName)
            } catch (e: Exception) {
                null
            }
        }
        if (file == null) {
            Toast.makeText(context, R.string.error_occurred, Toast.LENGTH_LONG).show()
            return
        }
        ExportFileNames.shareFile(
            context as Activity, ExportRequest.toUri(request, context, file), context.getString(R.string.share),
            fileName, null, "application/octet-stream"
        )
    }
}
