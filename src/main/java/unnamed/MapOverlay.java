/*
 * Base for layers painted onto a MapView. draw paints nothing when the overlay is hidden or the
 * view's zoom level falls outside the optional zoom range, and otherwise hands the call to the
 * subclass's drawOverlay. projectPoint turns a geographic point into screen coordinates through
 * the view and, when a matrix is given, maps them through it. Visibility round-trips through a
 * Bundle under a prefixed key.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;

import com.miberen.mapapp.model.AGeoPoint;

public abstract class MapOverlay {
    public int index = -1;
    public boolean visible = true;
    public IntPair zoomRange;

    public String getLabel(Context context) {
        return null;
    }

    public void drawLabel(Canvas canvas) {
    }

    public final void projectPoint(MapView mapView, AGeoPoint aGeoPoint, Matrix matrix, ScreenPoint screenPoint) {
        mapView.getTileAt(aGeoPoint.latitude, aGeoPoint.longitude, screenPoint, false);
        if (matrix != null) {
            // One buffer per overlay is reused for every projection, so calls to projectPoint on
            // the same overlay must not overlap.
            float[] fArr = this.pointBuffer;
            fArr[0] = screenPoint.x;
            fArr[1] = screenPoint.y;
            matrix.mapPoints(fArr);
            screenPoint.x = fArr[0];
            screenPoint.y = fArr[1];
        }
    }

    public boolean isVisible() {
        return this.visible;
    }

    public void setVisible(boolean z) {
        this.visible = z;
    }

    /**
     * The key is "<keyPrefix>_visible", so keyPrefix "poi" gives "poi_visible".
     */
    public void saveState(Bundle bundle, String keyPrefix) {
        bundle.putBoolean(prefixKey(keyPrefix, "visible"), isVisible());
    }

    public void restoreState(BaseMapActivity baseMapActivity, Bundle bundle, String keyPrefix) {
        // A missing key reads as false, so restoring from a bundle without it hides the overlay.
        setVisible(bundle.getBoolean(prefixKey(keyPrefix, "visible")));
    }

    public static String prefixKey(String prefix, String key) {
        return prefix + "_" + key;
    }

    public final float[] pointBuffer = new float[2];

    public abstract void drawOverlay(Canvas canvas, MapView mapView, MapViewport2 mapViewport2, Matrix matrix);

    public final void draw(Canvas canvas, MapView mapView, MapViewport2 mapViewport2, Matrix matrix) {
        if (isVisible()) {
            IntPair zoomRange = this.zoomRange;
            if (zoomRange != null) {
                int zl = mapView.getZoomLevel();
                int first = zoomRange.first;
                int second = zoomRange.second;
                // Both bounds are inclusive: with range 5..12, zoom 5 and 12 draw, while 4 or 13
                // return early.
                if (first > zl || zl > second) {
                    return;
                }
            }
            drawOverlay(canvas, mapView, mapViewport2, matrix);
        }
    }
}
