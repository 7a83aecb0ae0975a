package unnamed

/**
 * Paper sizes of an HD print job; [widthMm] is the long side, [heightMm] the short one.
 */
enum class PaperSize(
    @JvmField val id: String,
    @JvmField val label: String,
    @JvmField val widthMm: Int,
    @JvmField val heightMm: Int
) {
    DIN_A0("A0", "DIN A0", 1189, 841),
    DIN_A1("A1", "DIN A1", 841, 594),
    DIN_A2("A2", "DIN A2", 594, 420),
    DIN_A3("A3", "DIN A3", 420, 297),
    DIN_A4("A4", "DIN A4", 297, 210);

    @JvmField
    val width: Int = widthMm

    @JvmField
    val height: Int = heightMm
}
