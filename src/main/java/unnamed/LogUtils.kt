package unnamed

import android.app.Activity

/**
 * The screen width, and the width in dp once a screen has computed it.
 */
object LogUtils {
    /** 0 until computed. */
    @JvmField
    var screenWidthDp = 0f

    /** The width of the display in pixels. */
    @JvmStatic
    fun getScreenWidth(activity: Activity): Float = KmlWriter.getScreenWidth(activity).toFloat()
}
