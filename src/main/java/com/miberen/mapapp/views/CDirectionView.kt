/*
 * Hosts a DirectionView inside CViewBase and links the two. The bottom-left icon built by
 * createBottomLeftView starts as the gray magnet and is handed to the DirectionView as its source
 * indicator. The DirectionView later swaps that icon when the orientation source changes. copyFrom
 * copies the base state and then the direction state.
 */
package com.miberen.mapapp.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.miberen.germany.R

import unnamed.CViewBase
import unnamed.OrientationListener

class CDirectionView
@JvmOverloads constructor(context: Context, attrs: AttributeSet) : CViewBase(context, attrs, false, true) {

    init {
        (bottomLeftIconView as ImageView?)?.let {
            it.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_magnet_gray_24dp))
        }
        (valueView as DirectionView).sourceIndicatorView = bottomLeftIconView as ImageView?
    }

    override fun copyFrom(other: View) {
        super.copyFrom(other)
        if (other is CDirectionView) {
            (valueView as OrientationListener).copyFrom(other.valueView)
        }
    }

    override fun createValueView(context: Context, attrs: AttributeSet?): View {
        return DirectionView(context, attrs)
    }

    override fun createBottomLeftView(context: Context, attrs: AttributeSet?, childCount: Int): View? {
        return CViewBase.createIconView(context, attrs, childCount)
    }

}
