package unnamed

import android.content.Context

/**
 * The app-specifics object that knows the layer classes.
 */
val Context.mapLayerDbHelper: MapLayerDbHelper
    get() = ServiceLocator.getAppSpecifics(this)
