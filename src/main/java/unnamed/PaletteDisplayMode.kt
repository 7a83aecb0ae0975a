package unnamed

/**
 * How a color palette view shows its colors.
 */
enum class PaletteDisplayMode {
    Circles
}
