package unnamed

import android.content.Context

/**
 * Another name for [ServiceLocator]'s lookup of the app-specifics object.
 */
object AppSpecificsUtils {
    @JvmStatic
    fun getAppSpecifics(context: Context): MapLayerDbHelper = ServiceLocator.getAppSpecifics(context)
}
