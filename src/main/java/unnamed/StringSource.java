package unnamed;

/**
 * Turns a position into a place name, or null when none is found.
 */
public interface StringSource {
    String reverseGeocode(double lat, double lon);
}
