package unnamed

/**
 * A position with its accuracy and time, and whether it is only temporary and whether it is shown.
 */
interface GeoLocation {
    val latitude: Double
    val longitude: Double
    val accuracy: Float
    val time: Long
    val isTemporary: Boolean
    val isVisible: Boolean
}
