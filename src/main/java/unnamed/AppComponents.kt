package unnamed

import android.content.Context

/**
 * Another name for [ServiceLocator]'s lookup of the app-specifics object.
 */
object AppComponents {
    @JvmStatic
    fun get(context: Context): MapLayerDbHelper = ServiceLocator.getAppSpecifics(context)
}
