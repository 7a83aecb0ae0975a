package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Hands a file to other apps.
 */
object FileNames {
    /**
     * Offers the content uri to the apps that take mimeType, under the chooser title; subject and
     * text go along when given.
     */
    @JvmStatic
    fun shareFile(context: Context, uri: Uri, title: String, subject: String?, text: String?, mimeType: String) {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = mimeType
            putExtra(Intent.EXTRA_STREAM, uri)
            subject?.let { putExtra(Intent.EXTRA_SUBJECT, it) }
            text?.let { putExtra(Intent.EXTRA_TEXT, it) }
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        context.startActivity(Intent.createChooser(intent, title))
    }
}
