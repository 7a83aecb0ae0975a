package unnamed

/**
 * Told when the selection of a list changes; [item] is the row whose check state changed.
 */
interface SelectionListener<T> {
    fun onSelectionChanged(newSelection: HashSet<Long>, item: T)
}
