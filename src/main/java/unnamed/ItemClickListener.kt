package unnamed

import java.util.HashSet

/**
 * Clicks and selection changes of a list adapter's rows (MeasurementAdapter).
 */
interface ItemClickListener<T> {
    fun onItemClicked(item: T)

    fun onItemLongClicked(itemId: Long)

    fun onSelectionChanged(selItemIds: HashSet<*>, source: T?)
}
