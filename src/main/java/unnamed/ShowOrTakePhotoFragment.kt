/*
 * Shows a photo in an `ImageView`, either from a URI passed as an argument or from a camera result
 * delivered to `onActivityResult`. `loadPhoto` first looks for a cached thumbnail under the app
 * cache's `thumbs` folder. If one is found and `useThumbCache` is set, it is shown directly.
 * Otherwise the full image is loaded with Picasso and handed to `ImageLoadCallback` together with
 * the thumbnail path. The photo view and the take-photo button share `PhotoClickListener`, told
 * apart by its second argument.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ViewSwitcher
import androidx.core.content.ContextCompat
import androidx.exifinterface.media.ExifInterface
import androidx.fragment.app.Fragment
import com.miberen.germany.R
import com.squareup.picasso.Picasso
import java.io.File

/**
 * Fragment for showing or taking a photo.
 */
class ShowOrTakePhotoFragment : Fragment() {

    lateinit var imageView: ImageView
    var photoUri: Uri? = null
    @JvmField
    var exifInterface: ExifInterface? = null
    /**
     * This is set only when the image came from the thumbnail cache, and it stays null for full
     * loads.
     */
    var thumbFile: File? = null
    var useThumbCache = true

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for `REQUEST_IMAGE_CAPTURE` is shown, and it is the bitmap
        // found under the `data` extra.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_IMAGE_CAPTURE) {
            data?.extras?.also { extras ->
                imageView.setImageBitmap(extras["data"] as Bitmap)
                imageView.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val ll = inflater.inflate(R.layout.frag_show_or_take_photo, container, false)
        val viewSwitcher = ll.findViewById<ViewSwitcher>(R.id.viewswitcher)
        imageView = ll.findViewById(R.id.iv_photo)
        imageView.setOnClickListener(PhotoClickListener(this, 0))

        ll.findViewById<ImageButton>(R.id.bt_take_photo).setOnClickListener(PhotoClickListener(this, 1))

        arguments?.also { args ->
            if (args.containsKey(ARG_ROUNDED_CORNERS) && args.getBoolean(ARG_ROUNDED_CORNERS, false)) {
                imageView.background = ContextCompat.getDrawable(requireContext(), R.drawable.imageview_rounded_corners_bg)
                // Clipping to the outline makes the image take the rounded shape of the background
                // drawable.
                imageView.clipToOutline = true
            }

            if (args.containsKey(ARG_PHOTO_URI)) {
                args.getString(ARG_PHOTO_URI)?.also {
                    // A parse failure is swallowed, so the fragment still returns its view.
                    try {
                        val uri = Uri.parse(it)
                        if (uri != null) {
                            loadPhoto(uri)
                        }
                    } catch (e: Exception) {
                        // an unusable uri leaves the view without a photo
                    }
                }
            }
        }

        return ll
    }

    /**
     * The thumbnail name comes from the URI's last segment. For example, `.../IMG_1.jpg` maps to
     * `cacheDir/thumbs/wp_details_thumb_IMG_1.jpg`. A URI with no last segment returns early,
     * leaving the view visible but empty and `photoUri` unchanged.
     */
    fun loadPhoto(imageUri: Uri) {
        imageView.visibility = View.VISIBLE
        try {
            val ctx = requireContext()
            val thumbSeg = imageUri.lastPathSegment
            val thumbFile = thumbSeg?.let { seg ->
                val tmpThumb = File(ctx.cacheDir, "thumbs")
                if (!tmpThumb.exists()) tmpThumb.mkdir()
                File(tmpThumb, "wp_details_thumb_$seg")
            } ?: return

            // A cached thumbnail is shown as stored, without `fit` or `centerCrop`.
            if (useThumbCache && thumbFile.exists()) {
                val loader = Picasso.get()
                loader.load(Uri.fromFile(thumbFile)).into(imageView, null)
                this.thumbFile = thumbFile
            } else {
                val loader = Picasso.get()
                val request = loader.load(imageUri)
                request.fit()
                request.centerCrop(Gravity.CENTER)
                // The callback receives the thumbnail path, so it can act on the loaded image.
                request.into(imageView, ImageLoadCallback(this, imageUri, 23, thumbFile))
            }
            // This is reached only when no exception was thrown, so `photoUri` tracks the last
            // load that started.
            photoUri = imageUri
        } catch (e: Exception) {
            // loading errors leave the view as it is
        }
    }

    companion object {
        /**
         * Must equal the request code checked in `onActivityResult`.
         */
        const val REQUEST_IMAGE_CAPTURE = 45345

        const val ARG_ROUNDED_CORNERS = "rounded_corners"
        const val ARG_PHOTO_URI = "photo_uri"
    }
}
