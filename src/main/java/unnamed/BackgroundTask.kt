package unnamed

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import com.miberen.germany.R
import java.io.File
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Imports the photo the user picked for a waypoint: copies [uri] into the app's pictures
 * directory, off the main thread, and hands the copy's shared Uri and its File to [listener]
 * (TaggedDelegate kinds 5, 13, 14; MultiCallback for the waypoint details). When the copy fails,
 * the listener gets the error message instead. [completion] is always null and not used.
 */
class BackgroundTask(
    private val context: Context,
    private val listener: PhotoResultListener,
    private val uri: Uri,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val result = withContext(Dispatchers.IO) {
            try {
                val resolver = context.contentResolver
                // The extension follows the picked image's type; jpg if it is unknown.
                val ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri)) ?: "jpg"
                val file = File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "img_" + System.currentTimeMillis() + "." + ext)
                val input = resolver.openInputStream(uri) ?: throw java.io.FileNotFoundException(uri.toString())
                input.use { inp ->
                    file.outputStream().use { out -> inp.copyTo(out) }
                }
                val authority = context.getString(R.string.targetPackage) + ".SharedFilesProvider"
                Pair(Pair(FileProvider.getUriForFile(context, authority, file), file), null)
            } catch (e: Exception) {
                Pair(null, e.message ?: context.getString(R.string.error_occurred))
            }
        }
        listener.handlePhotoResult(result.first, result.second)
    }
}
