package unnamed

/**
 * A row of the layers_meta table: the layer catalogue version and when it was written.
 */
class LayerMeta2(@JvmField val version: Int, @JvmField val time: Long)
