package unnamed

import android.content.Context

/**
 * The maps tab of the layer toggle dialog: the built-in layers of each federal state come first,
 * one group per state (MapLayerRegistry's groups, in their order).
 */
class GermanyMapLayerMenuFragment : MapLayerMenuBase() {

    override fun createAdditionalEntries(ctx: Context, layers: List<LayerInfo2>): List<Any> =
        stateGroups(ctx, layers) { it.toMenuItem() }
}

/**
 * One group per federal state (MapLayerRegistry's groups, in their order) with the state's layers
 * made into rows by [toItem]. A state's layers leave [layers], so the world group lists only the
 * layers of no state.
 */
internal fun stateGroups(ctx: Context, layers: List<LayerInfo2>, toItem: (LayerInfo2) -> OverlayItem): List<Any> {
    val groups = ArrayList<Any>()
    for (state in MapLayerRegistry.loadStateGroups(ctx)) {
        val inState = layers.filter { state.classNames.contains(it.className) }
        if (inState.isEmpty()) continue
        val group = ListItem2(state.name, state.id.toLong(), 2)
        for (l in inState) {
            group.addItem(toItem(l))
        }
        groups.add(group)
        (layers as MutableList<LayerInfo2>).removeAll(inState)
    }
    return groups
}
