package tools

import android.content.Context
import java.io.File

/**
 * The folder of the waypoint photo thumbnails in the app's cache folder.
 */
object ThumbCache {
    @JvmStatic
    fun getDir(context: Context): File = File(context.cacheDir, "thumbs")
}
