package unnamed

import com.miberen.mapapp.TileMapPreviewFragment
import com.miberen.mapapp.model.WayPoint

/**
 * Shows [point] in the waypoint overlay of the preview map [fragment] once its map is ready.
 * [kind] tells the caller's use and changes nothing here.
 */
class AddWaypointAction(
    @JvmField val kind: Int,
    @JvmField val fragment: TileMapPreviewFragment,
    @JvmField val point: WayPoint
) : MapAction {

    override fun execute(mapView: MapView) {
        fragment.waypointOverlay?.addPoint(point)
        mapView.refresh()
    }
}
