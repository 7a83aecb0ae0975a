package unnamed

/**
 * What the host of the layer list ([com.miberen.mapapp.ManageLayersListFragment]) is told.
 */
interface ManageLayersCallbacks {
    /** A layer was selected in the list. */
    fun onLayerSelected(layerId: Long)
}
