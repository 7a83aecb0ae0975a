package unnamed

import android.app.Activity
import android.content.Context
import android.widget.Toast
import com.miberen.germany.R
import java.io.File
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The file step of the share and export dialog ([ShareDialogFragment], [ExportRequest]): kind 9
 * writes the request's items into the export folder and shows the file's path, kind 10 writes
 * them with the kind's store into the share folder and offers the file to other apps. When no
 * file is written, an error toast is shown.
 */
class ObtainModel private constructor(
    private val context: Context,
    private val request: ExportRequest,
    private val provider: ShapeRepository?,
    private val dir: File,
    private val fileName: String,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {

    /** Export: the file goes into [targetDir]; the application context writes it. */
    constructor(
        context: Context, request: ExportRequest, appContext: Context, targetDir: File, fileName: String,
        completion: Continuation<*>?, kind: Int
    ) : this(appContext, request, null, targetDir, fileName, kind)

    /** Share: [provider] writes the file into [shareDir]; [context] is the activity that shares it. */
    constructor(
        request: ExportRequest, provider: ShapeRepository, context: Context, shareDir: File, fileName: String,
        completion: Continuation<*>?, kind: Int
    ) : this(context, request, provider, shareDir, fileName, kind)

    override suspend fun invoke(scope: CoroutineScope) {
        val file = withContext(Dispatchers.IO) {
            try {
                if (kind == 9) {
                    request.createFile(context, dir, fileName)
                } else {
                    val format = request.format
                    val ids = request.ids
                    if (format != null && ids != null) provider?.createFile(context, format, dir, fileName, ids) else null
                }
            } catch (e: Exception) {
                null
            }
        }
        if (file == null) {
            Toast.makeText(context, R.string.error_occurred, Toast.LENGTH_LONG).show()
            return
        }
        if (kind == 9) {
            Toast.makeText(context, file.absolutePath, Toast.LENGTH_LONG).show()
        } else {
            ExportFileNames.shareFile(
                context as Activity, ExportRequest.toUri(request, context, file), context.getString(R.string.share),
                fileName, null, "application/octet-stream"
            )
        }
    }
}
