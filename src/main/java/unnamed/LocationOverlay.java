/*
 * Draws the last known location as a filled, white-outlined arrow. The owner sets lastLocation,
 * orientation, color and line width. Each draw projects the location to the screen, rebuilds the
 * arrow path there and rotates the canvas about that point.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.location.Location;

import com.miberen.germany.R;
import com.miberen.mapapp.model.AGeoPoint;
import com.miberen.mapapp.model.Orientation;

/**
 * The current location as an arrow pointing in the heading of orientation (north-up without
 * one), outlined in the line width.
 */
public final class LocationOverlay extends MapOverlay {
    public final float size;
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path arrow = new Path();
    public final ScreenPoint screenPoint = new ScreenPoint();
    public Location lastLocation;
    public Orientation orientation;

    public LocationOverlay(Context context) {
        this.size = context.getResources().getDimension(R.dimen.dip24);
        this.outlinePaint.setStyle(Paint.Style.STROKE);
        this.outlinePaint.setColor(0xffffffff);
    }

    public final void setLineWidth(float lineWidth) {
        this.outlinePaint.setStrokeWidth(lineWidth);
    }

    public final void setArrowColor(int color) {
        this.fillPaint.setColor(color);
    }

    @Override
    public final void drawOverlay(Canvas canvas, MapView mapView, MapViewport2 mapViewport2, Matrix matrix) {
        Location loc = this.lastLocation;
        if (loc == null) {
            return;
        }
        projectPoint(mapView, new AGeoPoint(loc.getLatitude(), loc.getLongitude()), matrix, this.screenPoint);
        float x = this.screenPoint.x;
        float y = this.screenPoint.y;
        float h = this.size / 2.0F;
        Path path = this.arrow;
        path.reset();
        // The tip is h above the point, the wing tips are 0.7·h to each side and h below, and the
        // notch is 0.5·h below. For example, a 24 px size gives h = 12: tip at y−12, wings at
        // x±8.4, y+12, notch at y+6.
        path.moveTo(x, y - h);
        path.lineTo(x + h * 0.7F, y + h);
        path.lineTo(x, y + h * 0.5F);
        path.lineTo(x - h * 0.7F, y + h);
        path.close();
        Orientation o = this.orientation;
        canvas.save();
        // Rotates by the heading plus the map rotation about the projected point. save and restore
        // keep this rotation from affecting later drawing.
        canvas.rotate((o != null ? o.value : 0.0F) + mapView.getMapRotation(), x, y);
        canvas.drawPath(path, this.fillPaint);
        // The outline is drawn after the fill, so the white stroke lies on top.
        canvas.drawPath(path, this.outlinePaint);
        canvas.restore();
    }
}
