package unnamed

/**
 * A row click: kind 4 hands [item] to [callback] (a list's item callback).
 */
class ClickAction(
    private val kind: Int,
    private val callback: Any?,
    private val item: Any?,
) : () -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (callback as (Any?) -> Any?)(item)
    }
}
