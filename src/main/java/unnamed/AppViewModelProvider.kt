/*
 * Every lookup goes to the app-specifics object from ServiceLocator, or to
 * MapLayerDbHelper.getAppComponent for the two companion calls. The instance keeps only the
 * context it was built with.
 */
package unnamed

import android.app.Application
import android.content.Context

/**
 * Hands the app's repositories to view models and list screens, from the app-specifics object.
 */
class AppViewModelProvider(private val context: Context) {

    /**
     * This lookup uses the constructor's context; the application argument goes only to the
     * factory call.
     */
    fun getFeatureChecker(application: Application): CacheRepository? =
        ServiceLocator.getAppSpecifics(context).createLayerFactory(application)

    fun getMapController(context: Context): MapController? =
        ServiceLocator.getAppSpecifics(context).createLayerStore(context)

    companion object {
        @JvmStatic
        fun getDatabase(context: Context): LayerProvider = MapLayerDbHelper.getAppComponent(context)

        @JvmStatic
        fun getLayerProvider(context: Context): LayerProvider = MapLayerDbHelper.getAppComponent(context)
    }
}
