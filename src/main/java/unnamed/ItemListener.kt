package unnamed

/**
 * Told when a list row is opened or its item was deleted.
 */
interface ItemListener<T> {
    fun onItemClicked(info: T)

    fun onItemDeleted(deletedId: Long)
}
