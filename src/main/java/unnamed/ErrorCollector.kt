package unnamed

/**
 * Collects the errors found while a layer is initialised, so they can be shown afterwards.
 */
class ErrorCollector {
    var title: String? = null

    val errors = ArrayList<String>()

    fun hasErrors() = errors.isNotEmpty()

    fun message() = errors.joinToString("\n")
}
