package unnamed

import android.content.Context

/**
 * Another name for [ServiceLocator]'s lookup of the app-specifics object.
 */
object AppConfigProvider {
    @JvmStatic
    fun from(context: Context): MapLayerDbHelper = ServiceLocator.getAppSpecifics(context)
}
