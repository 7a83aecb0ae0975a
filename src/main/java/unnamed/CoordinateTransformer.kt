package unnamed

import com.miberen.mapapp.model.AGeoPoint

/**
 * Converts projected x/y coordinates into the given point's latitude and longitude.
 */
interface CoordinateTransformer {
    fun transform(x: Double, y: Double, point: AGeoPoint)
}
