package unnamed

/**
 * The plugin coordinate formats of AddWaypointFromCoordinatesActivity. No layer of the provider
 * list is a [layers.PluginLayer] in this build (each provider's cast throws first), so a plugin
 * branch that is reached fails here.
 */
object PluginLayerHandler {

    @JvmStatic
    fun handlePluginLayer() {
        throw UnsupportedOperationException("plugin layers are not part of this build")
    }
}
