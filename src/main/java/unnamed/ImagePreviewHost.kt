package unnamed

import android.graphics.Bitmap
import androidx.fragment.app.Fragment

/**
 * A screen whose bitmap ActionCoroutine2 kind 23 creates off the main thread and shows in an
 * [ImageDialogFragment].
 */
abstract class ImagePreviewHost : Fragment() {
    abstract fun createBitmap(): Bitmap?
}
