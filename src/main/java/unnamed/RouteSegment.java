package unnamed;

/**
 * A route segment from start to end, with the distance of a position from it.
 */
public final class RouteSegment {
    public final RoutePoint start;
    public final RoutePoint end;
    public final double distance;

    public RouteSegment(RoutePoint start, RoutePoint end, double distance) {
        this.start = start;
        this.end = end;
        this.distance = distance;
    }
}
