/*
 * Label whose value view is an AdjustingTextView inflated from the multi-line layout and tinted
 * with valueColor. It keeps the inherited bottom-left text view.
 */
package com.miberen.mapapp.views

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.miberen.germany.R

/**
 * Label with multi line text.
 */
class MultilineCLabel(context: Context, attrs: AttributeSet?) :
    CLabelWithBottomLeftTextView(context, attrs) {

    override fun createValueView(context: Context, attrs: AttributeSet?): AdjustingTextView {

        val view = View.inflate(context, R.layout.multiline_textview, null) as AdjustingTextView

        view.setTextColor(valueColor)
        return view
    }
}
