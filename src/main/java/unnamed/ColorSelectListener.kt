package unnamed

/**
 * Receives the colour picked in [ColorPaletteDialogFragment].
 */
interface ColorSelectListener {
    fun onColorSelected(color: Int)
}
