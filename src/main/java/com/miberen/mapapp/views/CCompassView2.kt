/*
 * Does the same wiring as the other compass wrapper but passes true for both CViewBase flags. The
 * create overrides supply a CompassView and an icon view, and init sets the gray magnet drawable
 * on a non-null icon.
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

class CCompassView2
@JvmOverloads constructor(context: Context, attrs: AttributeSet?) : CViewBase(context, attrs, true, true) {

    init {
        (bottomLeftIconView as ImageView?)?.let {
            it.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_magnet_gray_24dp))
        }
    }

    override fun copyFrom(other: View) {
        super.copyFrom(other)
        // Copying from a view of another class still copies the base state but leaves the compass
        // state untouched.
        if (other is CCompassView2) {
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
