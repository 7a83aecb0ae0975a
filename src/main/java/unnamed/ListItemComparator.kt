package unnamed

import com.miberen.mapapp.model.WayPoint

/**
 * Order of the item lists: folders first, then by date (newest first), by name (kind 5) or by the
 * distance stored in the item's extras under [key].
 */
class ListItemComparator private constructor(val kind: Int, val key: String?) : Comparator<Any?> {

    constructor(kind: Int) : this(kind, null)

    constructor(key: String) : this(0, key)

    override fun compare(a: Any?, b: Any?): Int {
        val x = a as ListItem
        val y = b as ListItem
        if (x.isGroup != y.isGroup) return if (x.isGroup) -1 else 1
        return when {
            key != null -> compareValues(x.extras?.get(key) as Double?, y.extras?.get(key) as Double?)
            kind == 5 -> String.CASE_INSENSITIVE_ORDER.compare(x.name ?: "", y.name ?: "")
            else -> compareValues(timeOf(y), timeOf(x))
        }
    }

    private fun timeOf(item: ListItem): Long = when (item) {
        is Track -> item.time
        is GpsTrackPoint -> item.startTime
        is WayPoint -> item.location.time
        else -> item.id
    }
}
