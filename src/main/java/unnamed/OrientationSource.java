package unnamed;

/**
 * Where a heading came from: the magnetic sensor, the GPS bearing, or the bearing between two
 * GPS fixes.
 */
public enum OrientationSource {
    MAG_SENSOR,
    GPS,
    GPS_DELTA
}
