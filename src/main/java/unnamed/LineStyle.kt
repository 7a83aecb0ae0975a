package unnamed

import android.graphics.Paint

/**
 * The paint of a line and whether it is drawn at all.
 */
interface LineStyle {
    val paint: Paint

    fun isHidden(): Boolean
}
