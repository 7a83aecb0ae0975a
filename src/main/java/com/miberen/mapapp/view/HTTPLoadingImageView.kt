package com.miberen.mapapp.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import java.io.IOException
import java.lang.ref.WeakReference
import unnamed.ImageErrorListener
import com.miberen.germany.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Image view that downloads the bitmap from URL.
 */
class HTTPLoadingImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    var userAgent: String? = null

    /**
     * This is weak so the field alone does not keep the bitmap alive. onDetachedFromWindow
     * recycles it only while it is still reachable.
     */
    private var bitmapReference: WeakReference<Bitmap>? = null

    /**
     * The image url to be set.
     */
    var imageURL: String? = null
        set(value) {
            field = value
            // A null URL starts no load and leaves the current image in place.
            field?.also { url ->
                CoroutineScope(Dispatchers.Main).launch {
                    loadScope()
                        .loadImage(url, userAgent)
                        ?.also {
                            /* If the image url has been changed
                             * while waiting for the image download, just dismiss the image.
                             */
                            if (imageURL != url) {
                                // This bitmap was never shown, so it is recycled right away.
                                it.recycle()
                            } else {
                                bitmapReference = WeakReference(it)
                                setImageBitmap(it)
                            }
                        } ?: errorListener?.onError(IOException("Error loading image bitmap!"))
                }
            }
        }

    /**
     * Notified when an error occurred.
     */
    var errorListener: ImageErrorListener? = null

    /**
     * If set to `true`, the image is recycled when the view is detached from the window.
     */
    var recycleOnDetach: Boolean = true

    init {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.HTTPLoadingImageView, 0, 0)
            if (typedArray.hasValue(0))
                // An URL from XML starts loading immediately, while userAgent and errorListener
                // are still null.
                imageURL = typedArray.getString(0)
            typedArray.recycle()
        }
    }

    /**
     * A bitmap recycled at the last detach is dropped, so no draw uses it, and loaded again.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if (bitmapReference?.get()?.isRecycled == true) {
            bitmapReference = null
            setImageDrawable(null)
            // The setter starts the load.
            imageURL = imageURL
        }
    }

    /**
     * @see [View.onDetachedFromWindow]
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        if (recycleOnDetach) {
            // Only the last displayed bitmap is recycled, and only if it is still referenced.
            bitmapReference?.get()?.recycle()
        }
    }
}
