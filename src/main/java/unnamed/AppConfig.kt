package unnamed

import android.content.Context

/**
 * Another name for [ServiceLocator]'s lookup of the app-specifics object.
 */
object AppConfig {
    @JvmStatic
    fun getInstance(context: Context): MapLayerDbHelper = ServiceLocator.getAppSpecifics(context)
}
