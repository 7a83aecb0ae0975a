package unnamed

import android.net.Uri

/**
 * The content uri last handed to the camera for a photo.
 */
object SharedFileUris {
    @JvmField
    var lastUri: Uri? = null
}
