package unnamed

import android.content.Context

/**
 * Another name for [ServiceLocator]'s lookup of the app-specifics object.
 */
object AppModule {
    @JvmStatic
    fun get(context: Context): MapLayerDbHelper = ServiceLocator.getAppSpecifics(context)
}
