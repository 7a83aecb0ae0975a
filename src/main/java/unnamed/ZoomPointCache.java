package unnamed;

import java.util.ArrayList;

/**
 * A route's points simplified once per zoom band: allPoints unchanged, then finePoints,
 * mediumPoints, coarsePoints and coarsestPoints with tolerances 10, 100, 1000 and 10000. closed is
 * set while the lists are being built; filled once they are.
 */
public final class ZoomPointCache {
    public final ArrayList<RoutePoint> allPoints = new ArrayList<>();
    public final ArrayList<RoutePoint> finePoints = new ArrayList<>();
    public final ArrayList<RoutePoint> mediumPoints = new ArrayList<>();
    public final ArrayList<RoutePoint> coarsePoints = new ArrayList<>();
    public final ArrayList<RoutePoint> coarsestPoints = new ArrayList<>();
    public RoutePoint first;
    public RoutePoint last;
    public boolean closed;
    public boolean filled;
}
