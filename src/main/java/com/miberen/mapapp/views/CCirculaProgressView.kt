/*
 * Places a CircularProgressValueView into CViewBase as the value view and passes true, false as
 * the base flags. It supplies no bottom-left view, so that slot stays empty.
 */
package com.miberen.mapapp.views

import android.content.Context
import android.util.AttributeSet
import android.view.View

import unnamed.CViewBase
import unnamed.CircularProgressValueView

class CCirculaProgressView
@JvmOverloads constructor(context: Context, attrs: AttributeSet?) : CViewBase(context, attrs, true, false) {

    override fun copyFrom(other: View) {
        super.copyFrom(other)
        if (other is CCirculaProgressView) {
            // both value views are only type-checked, no progress is taken over
            val progressView = valueView as CircularProgressValueView
            val otherValueView: View = other.valueView
        }
    }

    override fun createValueView(context: Context, attrs: AttributeSet?): View {
        return CircularProgressValueView(context, attrs)
    }

    // Returning null leaves the bottom-left slot unfilled, unlike the compass wrappers, which ask
    // CViewBase.createIconView for an icon.
    override fun createBottomLeftView(context: Context, attrs: AttributeSet?, childCount: Int): View? {
        return null
    }
}
