package unnamed

import android.content.Context

/**
 * Drawing helper of the route instructions screen: the context that the overlays of a picked
 * instruction are made with, and the calculator that offsets a segment's outline to both sides.
 */
class DependencyTracker(@JvmField val context: Context, val kind: Int) {
    @JvmField val geoCalc = GeoCalculator()
}
