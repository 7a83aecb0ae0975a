package unnamed

/**
 * How a layer may be shown. The "overlay" column of the layers table holds the index into [all].
 */
enum class LayerType {
    BaseLayer,
    Overlay,
    BaseLayerAndOverlay;

    companion object {
        @JvmField
        val all: List<LayerType> = entries
    }
}
