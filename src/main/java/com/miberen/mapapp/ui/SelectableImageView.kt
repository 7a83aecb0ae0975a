package com.miberen.mapapp.ui

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ViewSwitcher

import androidx.annotation.DrawableRes

import com.miberen.germany.R

/**
 * This view is used to add an icon with support for a selection mode.
 */
class SelectableImageView(ctx: Context, attrs: AttributeSet?) : RelativeLayout(ctx, attrs) {

    /**
     * If `true`, the selection mode is enabled.
     */
    var inSelectMode: Boolean = false
        set(sm) {
            // GONE takes the selection background out of layout entirely, not just out of sight.
            selectionBackground.visibility = if (sm) View.VISIBLE else View.GONE
            field = sm
        }

    private val selectionBackground: View
    private val viewSwitcher: ViewSwitcher
    val imageView: ImageView

    /**
     * Constructor.
     */
    init {
        inflate(ctx, R.layout.selectable_imageview, this)

        selectionBackground = findViewById(R.id.sliv_bg_selectionmode)
        viewSwitcher = findViewById(R.id.sliv_viewswitcher_icon)
        imageView = findViewById(R.id.sliv_imageview)
    }

    /**
     * Set the check state.
     *
     * @param checked If `true`, the check mark is shown instead of the regular image.
     */
    fun setChecked(checked: Boolean) {
        // Child 0 is the regular image and child 1 the check mark, so this depends on the child
        // order in the layout.
        viewSwitcher.displayedChild = if (checked) 1 else 0
    }

    /**
     * Changes the image in child 0 only. The check mark is untouched.
     */
    fun setImageResource(@DrawableRes resId: Int) {
        imageView.setImageResource(resId)
    }

    fun setImageBitmap(bmp: Bitmap) {
        imageView.setImageBitmap(bmp)
    }
}
