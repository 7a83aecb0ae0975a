package unnamed

/**
 * A row of the WMS layer list (WmsLayerListAdapter): the layer and whether it is selected.
 */
class LayerRow(@JvmField val layer: LayerItem, @JvmField var selected: Boolean)
