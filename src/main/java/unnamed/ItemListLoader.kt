package unnamed

/**
 * Loads items off the main thread and shows them on it (ActionCoroutine2 kind 14).
 */
interface ItemListLoader {
    fun loadItems(): List<*>

    fun showItems(items: List<*>)
}
