/*
 * Wraps a FlatCompassView in CViewBase with true for both base flags. An icon view fills the
 * bottom-left slot, and init gives it the gray magnet drawable when it is present. copyFrom copies
 * the base state, then the flat compass state, but only from another CFlatCompassView.
 */
package com.miberen.mapapp.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.miberen.germany.R

import unnamed.CViewBase
import unnamed.FlatCompassView

class CFlatCompassView
@JvmOverloads constructor(context: Context, attrs: AttributeSet?) : CViewBase(context, attrs, true, true) {

    init {
        (bottomLeftIconView as ImageView?)?.let {
            it.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_magnet_gray_24dp))
        }
    }

    override fun copyFrom(other: View) {
        super.copyFrom(other)
        if (other is CFlatCompassView) {
            (valueView as FlatCompassView).copyFrom(other.valueView)
        }
    }

    override fun createValueView(context: Context, attrs: AttributeSet?): View {
        return FlatCompassView(context, attrs)
    }

    override fun createBottomLeftView(context: Context, attrs: AttributeSet?, childCount: Int): View? {
        return CViewBase.createIconView(context, attrs, childCount)
    }

}
