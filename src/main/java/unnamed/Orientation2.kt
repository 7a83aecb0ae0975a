package unnamed

/**
 * Orientation of an HD print-out.
 */
enum class Orientation2 {
    Portrait,
    Landscape
}
