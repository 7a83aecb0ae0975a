package unnamed

import android.content.Context

/**
 * The overlays tab of the layer toggle dialog: the built-in overlays of each federal state come
 * first, one group per state (MapLayerRegistry's groups, in their order).
 */
class GermanyOverlayListFragment : OverlayListFragment() {

    override fun createAdditionalEntries(ctx: Context, layers: List<LayerInfo2>): List<Any> =
        stateGroups(ctx, layers) { createItem(it) }
}
