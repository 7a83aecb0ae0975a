package unnamed

/**
 * The ServiceProvider section of a WMTS capabilities document.
 */
class ServiceProvider {
    @JvmField
    var name: String? = null

    @JvmField
    var site: String? = null

    @JvmField
    var contactName: String? = null

    @JvmField
    var email: String? = null

    /**
     * The given details, one a line; blank when the document names none.
     */
    override fun toString(): String =
        listOfNotNull(name, site, contactName, email).filter { it.isNotBlank() }.joinToString("\n")
}
