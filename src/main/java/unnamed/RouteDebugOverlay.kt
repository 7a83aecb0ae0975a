package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import com.miberen.mapapp.model.BBox84

/**
 * Draws the debug features of a route turn (AnimatedMapViewFragment): the marker or outline of
 * the turn instruction the route sign shows, held in [features]. [routeInstructions] are the
 * route points of that turn.
 */
class RouteDebugOverlay(ctx: Context) : MapOverlay() {

    @JvmField
    val features = GeoFeatureCollection()

    @JvmField
    var routeInstructions: List<*>? = null

    private val viewBox = BBox84()

    override fun drawOverlay(canvas: Canvas, mapView: MapView, mapViewport2: MapViewport2, matrix: Matrix?) {
        mapView.fillBBox(viewBox)
        synchronized(features) {
            for (item in features.getAllFeatures()) {
                (item as BaseOverlay).draw(canvas, mapView, viewBox, null, mapView.isAnimating)
            }
        }
    }
}
