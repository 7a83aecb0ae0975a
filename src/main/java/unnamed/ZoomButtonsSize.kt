package unnamed

/**
 * The size of the map's zoom and north-up buttons.
 */
enum class ZoomButtonsSize {
    Normal,
    Large
}
