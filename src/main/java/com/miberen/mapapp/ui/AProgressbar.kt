package com.miberen.mapapp.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * Thin horizontal progress bar of the route calculation and the tiled overlay state. While the
 * work is paused, [pausedProgress] marks where it stopped, drawn as the secondary progress.
 */
class AProgressbar(ctx: Context, attrs: AttributeSet?) :
    ProgressBar(ctx, attrs, android.R.attr.progressBarStyleHorizontal) {

    var pausedProgress: Int
        get() = secondaryProgress
        set(value) {
            secondaryProgress = value
        }
}
