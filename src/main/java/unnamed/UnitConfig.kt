package unnamed

/**
 * The units an export writes values in: meters, whatever the user picked for the screen.
 */
class UnitConfig {
    @JvmField
    val setting = UnitSetting(1, DistanceUnit.M)
}
