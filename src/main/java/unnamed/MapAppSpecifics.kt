package unnamed

import android.content.Context

/**
 * The layer database behind the app-specifics object.
 */
object MapAppSpecifics {
    @JvmStatic
    fun getLayerManager(context: Context): LayerDatabase = MapLayerDbHelper.getAppComponent(context) as LayerDatabase
}
