package unnamed

import android.app.Activity
import com.miberen.mapapp.model.AGeoPoint
import com.miberen.mapapp.model.BBox84

/**
 * Draws a route's points as one line on a preview map and zooms to the route's box. Without a
 * box (a route with no stored points) the map keeps its place.
 */
class ActionRunner(private val activity: Activity, private val bbox: BBox84?, private val points: List<AGeoPoint>) : MapAction {

    override fun execute(mapView: MapView) {
        val layer = MapLayer(activity)
        mapView.addOverlayItem(layer, null)
        layer.addFeatures(GeoFeatureCollection().apply {
            add(PolylineShape(activity, LocationProvider2.nextId++, HighlightShapeStyle(activity, 0)).apply {
                points.forEach { p -> addPoint(p) }
            })
        })
        bbox?.also {
            mapView.hasTile(mapView.getZoomForBox(it))
            mapView.setMapCenter(BBox84.centerOf(it))
        }
        mapView.refresh()
    }
}
