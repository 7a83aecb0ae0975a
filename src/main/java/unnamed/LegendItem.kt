package unnamed

/**
 * One legend entry of a map layer: the [source] it describes and an optional [label].
 */
class LegendItem(@JvmField val source: LayerAnnotation?, @JvmField val label: String?) : FragmentProvider()
