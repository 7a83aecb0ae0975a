package unnamed

import android.content.Context

/**
 * The overlays tab of the layer toggle dialog: the built-in overlays of each federal state come
 * first, one group per state (MapLayerRegistry's groups, in their order).
 */
class GermanyOverlayListFragment : OverlayListFragment() {

    /**
     * A state's overlays leave [layers], so the world group lists only the overlays of no state.
     */
    override fun createAdditionalEntries(ctx: Context, layers: List<LayerInfo2>): List<Any> {
        val groups = ArrayList<Any>()
        for (state in MapLayerRegistry.loadStateGroups(ctx)) {
            val inState = layers.filter { state.classNames.contains(it.className) }
            if (inState.isEmpty()) continue
            val group = ListItem2(state.name, state.id.toLong(), 2)
            for (l in inState) {
                group.addItem(createItem(l))
            }
            groups.add(group)
            (layers as MutableList<LayerInfo2>).removeAll(inState)
        }
        return groups
    }
}
