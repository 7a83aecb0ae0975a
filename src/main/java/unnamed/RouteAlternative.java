package unnamed;

import com.miberen.mapapp.model.BBox84;

import java.util.List;

/**
 * One route as it is shown, stored and exported: its list item, bounding box, points, the
 * detailed contour (null when the points are all there is) and its instructions. Gain and loss
 * are the summed climbs and descents of the points' altitudes.
 */
public final class RouteAlternative {
    public GpsTrackPoint track;
    public final BBox84 bbox;
    public final List points;
    public final List contour;
    public final List instructions;
    public double gain;
    public double loss;
    public List surfaces;
    public List roadClasses;

    public RouteAlternative(GpsTrackPoint track, BBox84 bbox, List points, List contour, List instructions) {
        this.track = track;
        this.bbox = bbox;
        this.points = points;
        this.contour = contour;
        this.instructions = instructions;
        // The contour holds the full geometry when there is one.
        List path = contour == null || contour.isEmpty() ? points : contour;
        DistanceInfo last = null;
        for (Object o : path) {
            if (!(o instanceof DistanceInfo) || !((DistanceInfo) o).hasAltitude()) {
                continue;
            }
            DistanceInfo p = (DistanceInfo) o;
            if (last != null) {
                double delta = p.altitude() - last.altitude();
                if (delta > 0) {
                    gain += delta;
                } else {
                    loss -= delta;
                }
            }
            last = p;
        }
    }
}
