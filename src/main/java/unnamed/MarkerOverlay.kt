package unnamed

import com.miberen.mapapp.model.AGeoPoint

/**
 * One marker of an AzimuthOverlay. visibleOnMap is set by the last draw.
 */
class MarkerOverlay(val ownerOverlay: AzimuthOverlay, @JvmField val drawable: MapIconEntry?, lat: Double, lon: Double) {
    @JvmField val position = AGeoPoint(lat, lon)
    @JvmField var visible = true
    @JvmField var visibleOnMap = false
    @JvmField var keepCentered = false
    @JvmField var showInfoText = false
    @JvmField var infoText: String? = null

    fun setPosition(point: AGeoPoint) {
        position.setPositionFrom(point)
    }

    fun setInfoText(text: String?) {
        infoText = text
    }
}
