package unnamed

/**
 * @return a mutable list holding [item] alone.
 */
fun <T> wrapInList(item: T): MutableList<T> = mutableListOf(item)
