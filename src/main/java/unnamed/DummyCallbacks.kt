package unnamed

/**
 * The layer list's callbacks while it is attached to no host: they do nothing.
 */
class DummyCallbacks : ManageLayersCallbacks {
    override fun onLayerSelected(layerId: Long) {}
}
