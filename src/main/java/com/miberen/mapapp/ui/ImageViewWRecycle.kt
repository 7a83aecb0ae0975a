package com.miberen.mapapp.ui

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import java.lang.ref.WeakReference
import unnamed.AttachedToWindowListener

/**
 * Special ImageView to use with the recycle-ability of [Bitmap]s.
 */
class ImageViewWRecycle(context: Context, attrs: AttributeSet) : AppCompatImageView(context, attrs) {

    /**
     * Held weakly, so this view alone does not keep the bitmap alive.
     */
    var bitmapRef: WeakReference<Bitmap>? = null

    /**
     * Accepts an [AttachedToWindowListener]; the listener is not stored.
     *
     * @param listener
     */
    fun setOnAttachedToWindowListener(listener: AttachedToWindowListener) {
    }

    /**
     * A bitmap recycled at the last detach is dropped, so no draw uses it.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if (bitmapRef?.get()?.isRecycled == true) {
            bitmapRef = null
            setImageDrawable(null)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Recycles the current bitmap if it is still reachable. It must not be drawn anywhere
        // afterwards.
        bitmapRef?.get()?.run {
            recycle()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
    }

    override fun setImageBitmap(bm: Bitmap) {
        // The previous bitmap is recycled before the new one is shown, unless it is the same one.
        bitmapRef?.get()?.takeIf { it !== bm }?.run {
            recycle()
        }

        super.setImageBitmap(bm)

        bitmapRef = WeakReference(bm)
    }
}
