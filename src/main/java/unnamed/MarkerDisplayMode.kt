package unnamed

/**
 * How the marker screen groups its markers.
 */
enum class MarkerDisplayMode {
    Categorized
}
