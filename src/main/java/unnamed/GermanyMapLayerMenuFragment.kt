package unnamed

import android.content.Context

/**
 * The maps tab of the layer toggle dialog: the built-in layers of each federal state come first,
 * one group per state (MapLayerRegistry's groups, in their order).
 */
class GermanyMapLayerMenuFragment : MapLayerMenuBase() {

    /**
     * A state's layers leave [layers], so the world group lists only the layers of no state.
     */
    override fun createAdditionalEntries(ctx: Context, layers: List<LayerInfo2>): List<Any> {
        val groups = ArrayList<Any>()
        for (state in MapLayerRegistry.loadStateGroups(ctx)) {
            val inState = layers.filter { state.classNames.contains(it.className) }
            if (inState.isEmpty()) continue
            val group = ListItem2(state.name, state.id.toLong(), 2)
            for (l in inState) {
                group.addItem(l.toMenuItem())
            }
            groups.add(group)
            (layers as MutableList<LayerInfo2>).removeAll(inState)
        }
        return groups
    }
}
