/*
 * Puts the children declared in the layout into an inner vertical LinearLayout below an inflated
 * title row. The group's children then become the title row followed by that content. The title
 * row and its toggle icon exist from construction, but contentView stays null until inflation has
 * finished.
 */
package com.miberen.mapapp.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.miberen.germany.R

/**
 * Vertical group with a title row; the children given in the layout form its content, which the
 * title row shows or hides.
 */
class TitledGroupView(ctx: Context, attrs: AttributeSet?) : LinearLayout(ctx, attrs) {

    @JvmField
    var expanded = true

    @JvmField
    val toggleIcon: ImageView

    @JvmField
    var contentView: View? = null

    private val titleRow: View = LayoutInflater.from(ctx).inflate(R.layout.expandableview_title, this, false)

    init {
        orientation = VERTICAL
        toggleIcon = titleRow.findViewById(R.id.iv_expandcollapse)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        val content = LinearLayout(context)
        content.orientation = VERTICAL
        // Index 0 is taken each time until none are left, which keeps the declared order. A child
        // must be removed from this parent before another layout can accept it.
        while (childCount > 0) {
            val child = getChildAt(0)
            removeViewAt(0)
            content.addView(child)
        }
        addView(titleRow)
        addView(content, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        contentView = content
    }
}
