/*
 * Label base whose bottom-left slot is a plain single-line TextView. The view is pinned to the
 * bottom-left corner of a RelativeLayout parent and uses the shared label text size.
 */
package com.miberen.mapapp.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import unnamed.CLabelBase

open class CLabelWithBottomLeftTextView
@JvmOverloads constructor(context: Context, attrs: AttributeSet?, addPadding: Boolean = true) : CLabelBase(context, attrs, addPadding) {

    // The third parameter becomes the left padding in pixels. The override is final, so subclasses
    // such as MultilineCLabel keep this text slot.
    final override fun createBottomLeftView(context: Context, attrs: AttributeSet?, addPadding: Int): View? {
        return TextView(context, attrs).apply {
            background = null
            setPadding(addPadding, 0, 0, 0)
            setSingleLine(true)
            // COMPLEX_UNIT_PX applies labelTextSize as raw pixels instead of scaling it as sp.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize)
            layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT).apply {
                addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
                addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE)
            }
        }
    }

}
