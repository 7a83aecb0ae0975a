package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import java.io.File

/**
 * Positive purchase and feature answers kept for the process, the app's version, and the
 * storage folders (see [AppSettings]).
 */
object AdsState {

    @JvmField
    var adsRemoved = false

    @JvmField
    var purchased = false

    @JvmField
    var isPro = false

    @JvmField
    var featureEnabled = false

    @JvmField
    var isLayerReceiverInstalled = false

    @JvmStatic
    fun isAdFree(context: Context): Boolean {
        val app = context.applicationContext as Application
        // The same repository the app-specifics object's createLayerFactory hands out.
        return AppServices.getInstance(app).isAdFree(app)
    }

    @JvmStatic
    fun isActivityFinishing(activity: Activity): Boolean = activity.isFinishing || activity.isDestroyed

    @JvmStatic
    fun getVersionName(context: Context): String? =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName

    @JvmStatic
    fun getVersionCode(context: Context): Int {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode.toInt() else info.versionCode
    }

    @JvmStatic
    fun getStorageRoot(context: Context): File = AppSettings.getCacheRoot(context)

    @JvmStatic
    fun sdCacheRoot(context: Context): File = AppSettings.getCacheRoot(context)

    @JvmStatic
    fun getAppRootDir(context: Context): File = AppSettings.getCacheRoot(context)

    @JvmStatic
    fun getStartDir(context: Context): String = AppSettings.getCacheRoot(context).absolutePath

    @JvmStatic
    fun getStorageDir(context: Context): File = AppSettings.getCacheRoot(context)

    /**
     * A folder under the storage root, created when missing.
     */
    @JvmStatic
    fun getStorageDir(context: Context, name: String): File =
        File(AppSettings.getCacheRoot(context), name).also { it.mkdirs() }

    @JvmStatic
    fun getAppDir(context: Context, name: String): File = getStorageDir(context, name)

    @JvmStatic
    fun getExportDir(context: Context, name: String): File = getStorageDir(context, name)

    /**
     * The root the map views read their tile caches from.
     */
    @JvmStatic
    fun getCacheDir(context: Context): File = AppSettings.getCacheRoot(context)

    @JvmStatic
    fun cacheDir(context: Context): File = AppSettings.getTileCacheRoot(context)

    @JvmStatic
    fun getCacheRootDir(context: Context): File = AppSettings.getTileCacheRoot(context)
}
