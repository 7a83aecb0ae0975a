package unnamed

/**
 * Host of a map preview; told when the preview's map has its size, so it can fill the map.
 */
interface MapPreviewController {
    fun updateMapPreview()
}
