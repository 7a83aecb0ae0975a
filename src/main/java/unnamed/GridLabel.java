package unnamed;

import com.miberen.mapapp.model.AGeoPoint;

/**
 * One label of the coordinate grid: its point in the grid's projection, on the globe and on
 * the screen.
 */
public final class GridLabel {
    public ProjectedPoint projectedPoint;
    public AGeoPoint geoPoint;
    public ScreenPoint screenPoint;
}
