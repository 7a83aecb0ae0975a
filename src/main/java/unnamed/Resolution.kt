package unnamed

/**
 * Print resolution of an HD print job in dots per inch.
 */
enum class Resolution(@JvmField val value: Int) {
    DPI300(300);

    val label: String
        get() = "$value dpi"
}
