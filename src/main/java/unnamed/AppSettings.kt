package unnamed

import android.content.Context
import androidx.preference.PreferenceManager
import java.io.File

/**
 * The storage root the user chose (pref "sdcard.cache.root", else the app's external files dir)
 * and the folders under it, plus checks whose positive answer is kept for the process.
 */
object AppSettings {

    @JvmField
    var proUnlocked = false

    @JvmField
    var importSupported = false

    @JvmField
    var adsRemoved = false

    @JvmField
    var checkPassed = false

    @JvmField
    var flag = false

    /**
     * Read once by the shape list's view model (isEnabled); while it is false the list looks up
     * shape thumbnails. No code of this build sets it.
     */
    @JvmField
    var enabled = false

    @JvmStatic
    fun getCacheRoot(context: Context): File {
        val path = PreferenceManager.getDefaultSharedPreferences(context).getString("sdcard.cache.root", null)
        return if (path != null) File(path) else context.getExternalFilesDir(null) ?: context.filesDir
    }

    /**
     * The folder of the tile caches; each layer caches under its local cache name in it.
     */
    @JvmStatic
    fun getTileCacheRoot(context: Context): File = File(getCacheRoot(context), "tilecache")

    @JvmStatic
    fun getTileCacheDir(context: Context, cacheName: String): File = File(getTileCacheRoot(context), cacheName)

    /**
     * The store page of this app, as a web link or as a market link.
     */
    @JvmStatic
    fun getAppLink(context: Context, web: Boolean): String =
        if (web) "https://play.google.com/store/apps/details?id=" + context.packageName
        else "market://details?id=" + context.packageName
}
