package com.miberen.mapapp.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector

import androidx.appcompat.widget.AppCompatImageView

import java.lang.ref.WeakReference

import kotlin.math.min

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import unnamed.CallbackAdapter
import unnamed.ImageScaleListener
import unnamed.SwitchGestureListener

/**
 * A subclass of a regular [ImageView] that supports scaling and touch panning.
 */
class ScalableImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    /**
     * Transform used by onDraw. Drawing never goes through the base class, so only this matrix
     * positions the image.
     */
    private val imageMatrix = Matrix()
    private val tempMatrix = Matrix()
    /**
     * Running zoom factor. It starts at the fit scale and the scale listener keeps it within
     * 0.5..5.
     */
    private var scale = 1f

    private var viewWidth = 0f
    private var viewHeight = 0f

    private var pivotX: Float = 0f
    private var pivotY: Float = 0f

    private var imageWidth = 0
    private var imageHeight = 0

    private var lastTouchX: Float = 0f
    private var lastTouchY: Float = 0f

    internal var scaleListener: ImageScaleListener? = null

    private val scaleDetector: ScaleGestureDetector
    private val gestureDetector: GestureDetector

    private val viewRect = RectF()
    private val imageRect = RectF()
    private val transformedRect = RectF()

    private val callbackAdapter = CallbackAdapter(0.toByte(), 8)

    private var bitmapRef: WeakReference<Bitmap>? = null

    init {
        scaleDetector = ScaleGestureDetector(context, ScaleListener(this))
        gestureDetector = GestureDetector(getContext(), SwitchGestureListener(this, 1)).apply {
            setIsLongpressEnabled(false)
        }
        scale = 1f
    }

    /**
     * Does nothing until both the view size and a drawable are known. For a 200x100 image in a
     * 400x400 view: dx 100, dy 150, scale min(4, 2) = 2, so the image spans x 0..400 and y
     * 100..300.
     */
    private fun fitToView() {
        drawable?.let { d ->
            if (viewWidth > 0f && viewHeight > 0f) {
                imageMatrix.reset()
                // Get the intrinsic image size
                imageWidth = d.intrinsicWidth
                imageHeight = d.intrinsicHeight

                // Calculate the translation to center the image
                val dx = (viewWidth - imageWidth) / 2f
                val dy = (viewHeight - imageHeight) / 2f

                imageMatrix.setTranslate(dx, dy)
                // Calculate the initial scale to fit the image inside the view
                scale = min(viewHeight / imageHeight, viewWidth / imageWidth)

                // Scaling about the view centre keeps the centred image centred.
                imageMatrix.postScale(scale, scale, pivotX, pivotY)

                // Define the rect for the image boundaries
                imageRect.set(0f, 0f, imageWidth.toFloat(), imageHeight.toFloat())

                invalidate() // Redraw the canvas
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        bitmapRef?.get()?.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        val d = drawable ?: return
        val count = canvas.save()
        // Concatenated after save, so restoreToCount undoes it for later drawing.
        canvas.concat(imageMatrix)
        try {
            d.draw(canvas)
        } finally {
            canvas.restoreToCount(count)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w.toFloat()
        viewHeight = h.toFloat()

        // Calculate the center point of the view
        pivotX = viewWidth / 2f
        pivotY = viewHeight / 2f

        // view area
        viewRect.set(0f, 0f, viewWidth, viewHeight)

        // Center the image and apply scaling
        fitToView()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // If the tap detector handles the event, scaling and panning never see it.
        if (gestureDetector.onTouchEvent(event)) {
            return true
        }
        // Handle scaling gestures
        if (scaleDetector.onTouchEvent(event) && scaleDetector.isInProgress) {
            return true
        }
        // Handle touch events for image movement
        if (event.pointerCount == 1) {
            val x = event.x
            val y = event.y

            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Record the starting touch position
                    lastTouchX = x
                    lastTouchY = y
                    return true
                }

                MotionEvent.ACTION_MOVE -> {
                    val dx = x - lastTouchX
                    val dy = y - lastTouchY

                    // The move is tried on a copy, so imageMatrix changes only when the result
                    // still covers the view.
                    tempMatrix.set(imageMatrix)
                    tempMatrix.postTranslate(dx, dy)

                    // Map the image rect with the temp matrix to check where the image would end up
                    tempMatrix.mapRect(transformedRect, imageRect)

                    // Apply the transformation only if the image still covers the whole view after the move
                    if (transformedRect.left <= 0 && transformedRect.top <= 0 &&
                        transformedRect.right >= viewRect.right && transformedRect.bottom >= viewRect.bottom
                    ) {
                        // The last touch point moves only on an accepted step, so a rejected step
                        // is added to the next move's delta. Uses the same lock as scaling.
                        synchronized(imageMatrix) {
                            imageMatrix.postTranslate(dx, dy)
                        }
                        invalidate()

                        // Update the last touch positions
                        lastTouchX = x
                        lastTouchY = y
                    }
                    return true
                }
            }
        }
        return super.onTouchEvent(event)
    }

    override fun setImageBitmap(bmp: Bitmap?) {
        super.setImageBitmap(bmp)
        // Called after super, so the newly set drawable is measured.
        fitToView()
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        fitToView()
    }

    fun setImageURL(imgURL: String) {
        CoroutineScope(Dispatchers.Main).launch {
        }
    }

    companion object {

        /**
         * Handles the scale gesture events.
         */
        private class ScaleListener(private val imageView: ScalableImageView) : ScaleGestureDetector.SimpleOnScaleGestureListener() {
            override fun onScale(detector: ScaleGestureDetector): Boolean {
                // Apply the scale to the view
                val factor = detector.scaleFactor
                // A zero factor would collapse the matrix.
                if (factor == 0f) {
                    return true
                }

                // Get the current scale factor (zoom level)
                val currentScale: Float = imageView.scale

                // If scaling down (scaleFactor < 1), and the image already fits within the view, don't scale further
                if (factor < 1f && currentScale <= 1f) {
                    return true // Don't shrink the image further if it's at the initial "contain" size
                }

                synchronized(imageView.imageMatrix) {
                    val oldScale = imageView.scale
                    imageView.scale *= factor
                    imageView.scale = imageView.scale.coerceAtMost(maxOf(5f, oldScale)).coerceAtLeast(minOf(.5f, oldScale))
                    if (imageView.scale.isFinite() && imageView.scale > 0f) {
                        // Scales about the view centre, not the gesture focus point.
                        val applied = imageView.scale / oldScale
                        imageView.imageMatrix.postScale(applied, applied, imageView.pivotX, imageView.pivotY)
                    } else {
                        imageView.scale = 1f
                        centerImage(imageView)
                        return true
                    }
                }

                return true
            }
        }

        /**
         * Center image view.
         */
        @JvmStatic
        fun centerImage(imageView: ScalableImageView) {
            // Centres by intrinsic size, then scales about the view centre by the current scale.
            val dx = (imageView.viewWidth - imageView.imageWidth) / 2f
            val dy = (imageView.viewHeight - imageView.imageHeight) / 2f
            synchronized(imageView.imageMatrix) {
                imageView.imageMatrix.apply {
                    reset()
                    setTranslate(dx, dy)
                    postScale(imageView.scale, imageView.scale, imageView.pivotX, imageView.pivotY)
                }
            }
            imageView.invalidate()
        }
    }
}
