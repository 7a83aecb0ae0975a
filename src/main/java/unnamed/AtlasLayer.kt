package unnamed

/**
 * A layer whose tile source is configured by the layer-config service under its atl id.
 */
interface AtlasLayer {
    val atlId: String?
}
