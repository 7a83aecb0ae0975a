/*
 * Shows a vertical zoom control with zoom-in and zoom-out buttons and a zoom-level label, inflated
 * from a normal or a large layout, and forwards clicks to onZoomClickListener. A long press calls
 * the same listener method with true. The control consumes every touch it receives and reports
 * focus only when one of its two buttons has it.
 */
package com.miberen.mapapp.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import com.miberen.germany.R

import unnamed.ZoomButtonsSize
import unnamed.ZoomClickListener

/**
 * This view is a custom zoom control implementation.
 */
class SMZoomControls(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Changing the size discards the current children and inflates the other layout. The click
     * handlers read onZoomClickListener at click time, so a listener set earlier keeps working
     * after the swap.
     */
    var size: ZoomButtonsSize = ZoomButtonsSize.Normal
        set(value) {
            if (value != field) {
                removeAllViews()
                inflateButtons(value)
                field = value
            }
        }
    private var zoomInButton: ImageButton? = null
    private var zoomOutButton: ImageButton? = null
    private var zoomLevelView: TextView? = null

    var onZoomClickListener: ZoomClickListener? = null

    /**
     * Constructor.
     */
    init {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SMZoomControls, 0, 0)
            // A "large" value goes through the size setter, which already inflates the large
            // layout, so the childCount check below prevents a second inflation.
            if (typedArray.hasValue(0) && typedArray.getString(0) == "large") {
                size = ZoomButtonsSize.Large
            }
            typedArray.recycle()
        }
        orientation = VERTICAL
        isFocusable = false

        val lp = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val pad = resources.getDimensionPixelSize(R.dimen.dp9)
        this.setPadding(0, 0, pad, 0)
        this.layoutParams = lp
        if (childCount == 0) {
            inflateButtons(size)
        }
    }

    private fun inflateButtons(type: ZoomButtonsSize) {
        val layout = if (type == ZoomButtonsSize.Large) R.layout.zoomcontrols_large else R.layout.zoomcontrols
        // The button and label references are looked up again after each inflation, so after a
        // size change they point to the new layout's views.
        inflate(context, layout, this)

        val zoomLevelView = findViewById<TextView>(R.id.zoomLevel)
        zoomLevelView.setOnClickListener { onZoomClickListener?.onZoomClick() }
        this.zoomLevelView = zoomLevelView
        val zoomInButton = findViewById<ImageButton>(R.id.zoomIn)
        zoomInButton.setOnClickListener { onZoomClickListener?.onZoomInClick() }
        zoomInButton.setOnLongClickListener {
            onZoomClickListener?.onZoomInClick(true)
            true
        }
        this.zoomInButton = zoomInButton
        val zoomOutButton = findViewById<ImageButton>(R.id.zoomOut)
        zoomOutButton.setOnClickListener { onZoomClickListener?.onZoomOutClick() }
        zoomOutButton.setOnLongClickListener {
            onZoomClickListener?.onZoomOutClick(true)
            true
        }
        this.zoomOutButton = zoomOutButton
    }

    override fun hasFocus(): Boolean = (zoomInButton?.hasFocus() == true) || (zoomOutButton?.hasFocus() == true)

    /**
     * Returning true consumes every touch on the control, including its padding, so the touch is
     * not passed to views behind it.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean = true

    /**
     * Enables or disables the "zoom in" button.
     *
     * @param enabled `true` for enabled, `false` for disabled.
     */
    fun setIsZoomInEnabled(enabled: Boolean) {
        zoomInButton?.isEnabled = enabled
    }

    fun setIsZoomOutEnabled(enabled: Boolean) {
        zoomOutButton?.isEnabled = enabled
    }

    fun setZoomLevel(zl: Int) {
        zoomLevelView?.text = zl.toString()
    }
}
