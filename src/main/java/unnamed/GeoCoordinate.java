/*
 * Immutable latitude and longitude pair, stored as given without any range check.
 */
package unnamed;

public final class GeoCoordinate {
    public final double latitude;
    public final double longitude;

    public GeoCoordinate(final double latitude, final double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
