package unnamed

import android.net.Uri

/**
 * The photo URI last handed to the photo viewer or shared through the file provider.
 */
object AppState {
    @JvmField
    var sharedUri: Uri? = null

    @JvmField
    var sharedPhotoUri: Uri? = null
}
