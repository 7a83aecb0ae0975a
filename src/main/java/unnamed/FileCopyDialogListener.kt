package unnamed

import android.net.Uri

/**
 * Host of [CopyFileDialogFragment]: receives the copied file.
 */
interface FileCopyDialogListener {
    fun onUriPicked(uri: Uri)
}
