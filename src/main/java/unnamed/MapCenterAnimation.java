/*
 * Moves the map centre along a geodesic. The constructor fixes the distance and bearing once, and
 * each update places the centre a fraction of that distance along the bearing, then pushes it to
 * the surface.
 */
package unnamed;

import com.miberen.mapapp.ScreenTileMapSurfaceView;
import com.miberen.mapapp.model.AGeoPoint;

/**
 * Map center animation.
 */
public final class MapCenterAnimation extends MapAnimation {
    public final AGeoPoint currentCenter;
    public final double targetY;
    public final double totalDistance;
    public final GeodesicSolver projector;

    public MapCenterAnimation(AGeoPoint targetCenter, DistanceInfo startCenter) {
        super(targetCenter, startCenter);
        this.projector = new GeodesicSolver();
        AGeoPoint aGeoPoint = new AGeoPoint();
        this.currentCenter = new AGeoPoint();
        aGeoPoint.setPositionFrom(targetCenter);
        // Both the distance and the initial bearing are computed from targetCenter towards
        // startCenter.
        this.totalDistance = this.projector.distance(targetCenter, startCenter);
        this.targetY = GeodesicSolver.vincentyInverseOfPoints(targetCenter, startCenter).initialBearing;
    }

    @Override
    public final void update(long currTimeMillis) {
        ScreenTileMapSurfaceView sv = (ScreenTileMapSurfaceView) this.surface;
        if (sv == null || (currTimeMillis >= this.totalTime)) {
            return;
        }
        // Progress is elapsed time over duration, shaped by the interpolator: with a 500 ms
        // duration at 250 ms, a linear interpolator moves half of totalDistance.
        float prog = ((float) currTimeMillis) / ((float) this.duration);
        float intp = this.interpolator.getInterpolation(prog);
        this.projector.computeDestination((DistanceInfo) this.target, this.totalDistance * intp, this.targetY, this.currentCenter);
        sv.setMapCenter(this.currentCenter);
    }
}
