package unnamed

/**
 * Loads items off the main thread and shows them on it (ActionCoroutine2 kind 21).
 */
interface ListDataLoader {
    fun loadItems(): List<*>

    fun showItems(items: List<*>)
}
