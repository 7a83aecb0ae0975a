package com.miberen.mapapp.prefs

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.preference.DialogPreference

/**
 * A style preference whose icon previews the stored style.
 */
abstract class BaseStyleDialogPreference(context: Context, attrs: AttributeSet?) : DialogPreference(context, attrs) {

    abstract fun createStyleIcon(): Drawable
}
