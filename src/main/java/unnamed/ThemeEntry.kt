package unnamed

/**
 * One entry of the render theme spinner: the label shown and the theme, or the placeholder entry
 * that lets the user pick a theme file.
 */
class ThemeEntry(
    @JvmField val label: String,
    @JvmField val info: ThemeInfo?,
    @JvmField val isPlaceholder: Boolean
) {
    override fun toString(): String = label
}
