package unnamed

/**
 * Map data that ActionCoroutine2 kind 20 loads off the main thread, then marks loaded and
 * redraws [mapView].
 */
interface MapDataLoader {
    var loaded: Boolean
    var loading: Boolean
    val mapView: MapView?

    fun load()
}
