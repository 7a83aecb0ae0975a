package unnamed;

/**
 * A position on the earth as the distance, path and measure code reads it: latitude and longitude
 * in degrees, an optional altitude in meters and an optional time.
 */
public interface DistanceInfo {
    double latitude();

    double longitude();

    boolean hasAltitude();

    float altitude();

    /**
     * True for a point that stands for a stored item (a waypoint), false for a plain position.
     */
    default boolean isEnabled() {
        return false;
    }

    default long getTime() {
        return 0L;
    }

    default double getLatitude() {
        return latitude();
    }

    default double getLongitude() {
        return longitude();
    }

    default float getAccuracy() {
        return 0.0F;
    }

    default boolean hasAccuracy() {
        return false;
    }

    default boolean hasTime() {
        return getTime() > 0L;
    }

    /**
     * True when the point carries a measured value besides its position.
     */
    default boolean hasValue() {
        return false;
    }

    default double getValue() {
        return 0.0;
    }

    /**
     * The length an item stands for (e.g. a route part), in meters; 0 for a plain position.
     */
    default double getDistance() {
        return 0.0;
    }
}
