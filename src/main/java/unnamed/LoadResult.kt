package unnamed

/**
 * The result of a load or save step: whether it succeeded and the code of the step that follows,
 * or the items loaded, or the error that stopped it.
 */
open class LoadResult(val success: Boolean, val code: Int, val items: List<*>?) {
    constructor(success: Boolean, code: Int) : this(success, code, null)
    constructor(items: List<*>?) : this(items != null, 0, items)

    var error: Exception? = null
}
