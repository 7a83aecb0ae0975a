package com.miberen.mapapp.prefs

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.util.AttributeSet
import androidx.preference.DialogPreference
import com.miberen.germany.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ActionCoroutine2

/**
 * A stored colour shown as a swatch icon. A click asks the fragment's onDisplayPreferenceDialog
 * for the palette dialog; the fragment stores the pick and calls [refreshSwatch].
 */
class ColorPalettePreference(context: Context, attrs: AttributeSet?) : DialogPreference(context, attrs) {

    override fun onAttached() {
        super.onAttached()
        refreshSwatch()
    }

    /**
     * Rebuilds the swatch from the stored colour.
     */
    fun refreshSwatch() {
        CoroutineScope(Dispatchers.Main).launch {
            ActionCoroutine2(this@ColorPalettePreference, 4).run()
        }
    }

    /**
     * A filled circle in the stored colour, sized like a list icon.
     */
    fun createPaletteIcon(): Drawable {
        val size = context.resources.getDimensionPixelSize(R.dimen.dp24)
        val swatch = ShapeDrawable(OvalShape())
        swatch.intrinsicWidth = size
        swatch.intrinsicHeight = size
        swatch.paint.color = sharedPreferences?.getInt(key, Color.GRAY) ?: Color.GRAY
        return swatch
    }
}
