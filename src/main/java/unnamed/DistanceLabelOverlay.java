/*
 * Draws one icon at a geographic position: drawOverlay projects the position to screen
 * coordinates, then hands them to the icon's draw call with the scale factor.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.miberen.mapapp.model.AGeoPoint;

/**
 * A marker pin at position (overlay 25), its icon scaled by units (the waypoint icon scale).
 */
public final class DistanceLabelOverlay extends MapOverlay {
    public final MapIconEntry icon;
    /**
     * Reused on every frame, so drawing allocates no point.
     */
    public final ScreenPoint screenPoint = new ScreenPoint();
    public AGeoPoint position;
    public float units = 1.0F;

    public DistanceLabelOverlay(Context context) {
        this.icon = new MapIconProvider(context).getIcon(0);
    }

    @Override
    public final void drawOverlay(Canvas canvas, MapView mapView, MapViewport2 mapViewport2, Matrix matrix) {
        AGeoPoint position = this.position;
        // Until a position is assigned, the overlay draws nothing.
        if (position == null) {
            return;
        }
        // screenPoint is passed as the output of the projection, and its x and y are read right
        // after.
        projectPoint(mapView, position, matrix, this.screenPoint);
        this.icon.draw(canvas, this.screenPoint.x, this.screenPoint.y, this.units, false);
    }
}
