/*
 * Draws a circle at the last set location. Its radius is the reported accuracy turned from metres
 * into screen pixels, but never less than minRadius. The fill is drawn before the outline so the
 * stroke stays on top. Nothing is drawn while location is null or has no accuracy.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.location.Location;

import com.miberen.mapapp.model.AGeoPoint;

/**
 * The accuracy circle around the current location: radius = accuracy in meters, at least
 * minRadius pixels, filled and outlined.
 */
public final class AccuracyCircleOverlay extends MapOverlay {
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float minRadius;
    /**
     * Reused on every draw to receive the projected position.
     */
    public final ScreenPoint screenPoint = new ScreenPoint();
    public Location location;

    public AccuracyCircleOverlay(Context context, float strokeWidth, int strokeColor, float minRadius, int fillColor) {
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeWidth(strokeWidth);
        this.strokePaint.setColor(strokeColor);
        this.fillPaint.setColor(fillColor);
        this.minRadius = minRadius;
    }

    @Override
    public final void drawOverlay(Canvas canvas, MapView mapView, MapViewport2 mapViewport2, Matrix matrix) {
        Location loc = this.location;
        if (loc == null || !loc.hasAccuracy()) {
            return;
        }
        projectPoint(mapView, new AGeoPoint(loc.getLatitude(), loc.getLongitude()), matrix, this.screenPoint);
        // Metres divided by metres per pixel gives pixels, which are then multiplied by the base
        // scale. For example, 30 m at 2 m/px with a base scale of 1 gives 15 px, or minRadius if
        // that is larger.
        float radius = Math.max(this.minRadius, (float) (loc.getAccuracy() / mapView.getMetersPerPixel()) * mapView.getBaseScale());
        canvas.drawCircle(this.screenPoint.x, this.screenPoint.y, radius, this.fillPaint);
        canvas.drawCircle(this.screenPoint.x, this.screenPoint.y, radius, this.strokePaint);
    }
}
