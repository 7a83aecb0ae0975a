package unnamed

/**
 * State of a map layer, stored by [id] in the "state" column of the layers table.
 */
enum class LayerState(val id: Int) {
    Ok(0),
    Deprecated(1);

    companion object {
        @JvmField
        val byId: Map<Int, LayerState> = entries.associateBy { it.id }
    }
}
