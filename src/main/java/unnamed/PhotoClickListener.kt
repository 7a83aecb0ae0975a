package unnamed

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import java.io.File

/**
 * Host of a ShowOrTakePhotoFragment that opens the photo when it is clicked.
 */
interface PhotoClickListener {
    fun onPhotoClick(v: ImageView, photoUri: Uri?, photoFile: File?)
}

/**
 * Clicks of ShowOrTakePhotoFragment: kind 0 (the photo) goes to the host activity, any other kind
 * (the take-photo button) starts the camera, whose picture comes back in onActivityResult.
 */
fun PhotoClickListener(fragment: ShowOrTakePhotoFragment, kind: Int) = View.OnClickListener {
    if (kind == 0) {
        (fragment.activity as? PhotoClickListener)?.onPhotoClick(fragment.imageView, fragment.photoUri, fragment.thumbFile)
    } else {
        fragment.startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), ShowOrTakePhotoFragment.REQUEST_IMAGE_CAPTURE)
    }
}
