/*
 * Puts a SpeedometerView into CViewBase with an icon view in the bottom-left slot and false for
 * both base flags. copyFrom copies the base state, then the speed state when the source is another
 * CSpeedometerView.
 */
package com.miberen.mapapp.views

import android.content.Context
import android.util.AttributeSet
import android.view.View

import unnamed.CViewBase
import unnamed.SpeedometerView

/**
 * Show the speed in a compact view.
 */
class CSpeedometerView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : CViewBase(context, attrs, false, false) {

    override fun copyFrom(other: View) {
        super.copyFrom(other)
        if (other is CSpeedometerView) {
            (valueView as SpeedometerView).copyFrom(other.valueView)
        }
    }

    override fun createValueView(context: Context, attrs: AttributeSet?): View {
        return SpeedometerView(context, attrs)
    }

    override fun createBottomLeftView(context: Context, attrs: AttributeSet?, childCount: Int): View? {
        return CViewBase.createIconView(context, attrs, childCount)
    }

}
