package unnamed;

/**
 * The result of an inverse geodesic problem: the distance in meters and the azimuths in degrees
 * at the start and at the end point, both in the direction of travel.
 */
public final class GeodesicResult {
    public final double distance;
    public final double initialBearing;
    public final double finalBearing;

    public GeodesicResult(double distance, double initialBearing, double finalBearing) {
        this.distance = distance;
        this.initialBearing = initialBearing;
        this.finalBearing = finalBearing;
    }
}
