/*
 * Wraps a CompassView in CViewBase, passing false, true as the base flags. The value view and
 * bottom-left icon come from the two create overrides, and the init block shows a gray magnet icon
 * in that slot when it is not null. copyFrom copies the base state first, then passes the other
 * view's CompassView to this one.
 */
package com.miberen.mapapp.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.miberen.germany.R

import unnamed.CViewBase
import unnamed.CompassView

class CCompassView
@JvmOverloads constructor(context: Context, attrs: AttributeSet) : CViewBase(context, attrs, false, true) {

    init {
        (bottomLeftIconView as ImageView?)?.let {
            it.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_magnet_gray_24dp))
        }
    }

    override fun copyFrom(other: View) {
        super.copyFrom(other)
        if (other is CCompassView) {
            (valueView as CompassView).copyFrom(other.valueView)
        }
    }

    override fun createValueView(context: Context, attrs: AttributeSet?): View {
        return CompassView(context, attrs)
    }

    override fun createBottomLeftView(context: Context, attrs: AttributeSet?, childCount: Int): View? {
        return CViewBase.createIconView(context, attrs, childCount)
    }

}
