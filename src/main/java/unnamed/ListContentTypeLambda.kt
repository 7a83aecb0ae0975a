package unnamed

/**
 * Content type of the lazy list items built from [items]: the lists set none, so every item's
 * type is null.
 */
class ListContentTypeLambda(private val items: List<*>, private val kind: Int) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = null
}
