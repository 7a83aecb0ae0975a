package unnamed

/**
 * The ServiceIdentification section of a WMTS capabilities document.
 */
class ServiceIdentification {
    @JvmField
    var title: String? = null

    @JvmField
    var abstractText: String? = null

    @JvmField
    var fees: String? = null

    @JvmField
    var accessConstraints: String? = null

    /**
     * The abstract, fees and access constraints (those given), one a paragraph; with [withTitle]
     * the title comes first.
     */
    fun getDescription(withTitle: Boolean): String {
        val parts = ArrayList<String>()
        if (withTitle) title?.let { parts.add(it) }
        abstractText?.let { parts.add(it) }
        fees?.let { parts.add("Fees: $it") }
        accessConstraints?.let { parts.add("Access constraints: $it") }
        return parts.filter { it.isNotBlank() }.joinToString("\n\n")
    }
}
