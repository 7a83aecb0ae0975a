/*
 * Compat button that reads the default animation duration resource into a private field when
 * created.
 */
package com.miberen.mapapp.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import com.miberen.germany.R

class FadeButton(ctx: Context, attr: AttributeSet) : AppCompatButton(ctx, attr) {
    private val animDuration =
        resources.getInteger(R.integer.def_anim_duration).toLong()
}
