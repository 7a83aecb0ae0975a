/*
 * A vertical LinearLayout whose first child is a title row inflated in init, carrying an optional
 * title, an optional background color and an expand/collapse icon. A click on the row flips
 * expanded, whose setter swaps in the matching animated drawable and starts it, and then reports
 * the new state to expandedStateChangedListener. Children declared in XML are added after this
 * row.
 */
package com.miberen.mapapp.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.miberen.germany.R
import unnamed.ExpandedStateChangedListener

/**
 * Linear layout that expands depending on it's state.
 */
class ExpandableTitledLinearLayout(ctx: Context,
                                   attrs: AttributeSet?) :
    LinearLayout(ctx, attrs) {

    private val expandIcon: ImageView
    /**
     * Setting this only swaps and animates the icon drawable. The listener is called only from a title click.
     */
    var expanded: Boolean = false
        set(value) {
            // Assigning the same value again still replaces the drawable and replays its
            // animation.
            field = value
            // The chosen drawable is assigned here and then started.
            expandIcon.setImageDrawable(ContextCompat.getDrawable(context, if(value) R.drawable.avd_checkable_expandcollapse_collapsed_to_expanded else R.drawable.avd_checkable_expandcollapse_expanded_to_collapsed))
            (expandIcon.drawable as? Animatable)?.start()
        }

    var expandedStateChangedListener: ExpandedStateChangedListener? = null

    /**
     * Kept as a separate flag because TRANSPARENT is itself a possible attribute value; the row
     * background is only overwritten when the attribute was given.
     */
    private var hasTitleBGColor = false
    private var titleBGColor = Color.TRANSPARENT

    init {
        orientation = VERTICAL

        var title: String? = null
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.ExpandableTitledLinearLayout, 0, 0)
            if(typedArray.hasValue(0)) {
                title = typedArray.getString(0)
            }
            if (typedArray.hasValue(1)) {
                titleBGColor = typedArray.getColor(1, Color.TRANSPARENT)
                hasTitleBGColor = true
            }
            typedArray.recycle()
        }

        // Inflated with attachToRoot false so the row keeps its own layout params, then added as a
        // child at the end of init.
        val v = LayoutInflater.from(ctx).inflate(R.layout.expandableview_title, this, false)

        val titleContainer = v.findViewById<ViewGroup>(R.id.title_container)
        if (hasTitleBGColor) {
            titleContainer.setBackgroundColor(titleBGColor)
        }


        val tv = v.findViewById<TextView>(R.id.tv_title)

        title?.also { tv.text = it }

        expandIcon = v.findViewById(R.id.iv_expandcollapse)

        titleContainer.setOnClickListener {
            expanded = !expanded
            // Runs after the setter, so the listener receives the new value with the icon already
            // switched.
            expandedStateChangedListener?.onExpandedStateChanged(expanded)
        }

        addView(v)
    }

}
