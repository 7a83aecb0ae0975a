package unnamed

import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.lifecycleScope
import com.squareup.picasso.Callback
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Picasso callback of ShowOrTakePhotoFragment: once the full photo is shown, its EXIF data is read
 * and the shown image is written to thumbFile as the cached thumbnail.
 */
class ImageLoadCallback(val fragment: ShowOrTakePhotoFragment, val imageUri: Uri, kind: Int, val thumbFile: File) : Callback {

    override fun onSuccess() {
        try {
            fragment.requireContext().contentResolver.openInputStream(imageUri)?.use { fragment.exifInterface = ExifInterface(it) }
        } catch (e: Exception) {
            // without EXIF data the thumbnail is written unturned
        }
        fragment.lifecycleScope.launch(block = WaypointLoadCoroutine(fragment, thumbFile, null, 7) as suspend CoroutineScope.() -> Unit)
    }

    override fun onError(e: Exception) {
    }
}
