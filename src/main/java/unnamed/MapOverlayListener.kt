package unnamed

/**
 * A screen told of the map icon the user picked for a waypoint.
 */
interface MapOverlayListener {
    fun onIconSelected(requestCode: Int, drawableId: Int) {}
}
