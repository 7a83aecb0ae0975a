package unnamed

/**
 * Outcome of registering a compass view for sensor updates.
 */
enum class SensorState {
    REGISTERED,
    NO_SENSOR
}
