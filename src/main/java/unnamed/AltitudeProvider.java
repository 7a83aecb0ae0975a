package unnamed;

/**
 * Where an altitude value came from.
 */
public enum AltitudeProvider {
    GPS
}
