/*
 * Draws a straight line from the current location to a target point and writes the distance
 * between them as text at the target's screen position. The host sets target and location; nothing
 * is drawn until both are set. Each frame projects both points through the map matrix into the two
 * reused screen points before drawing.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.location.Location;

import com.miberen.mapapp.model.AGeoPoint;

/**
 * The goto line (overlay 7): from the current location to the goto target, with the remaining
 * distance written at the target.
 */
public final class TrackLabelOverlay extends MapOverlay {
    public final Context context;
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on every frame as the projected ends of the line, so drawing allocates no screen
     * points.
     */
    public final ScreenPoint from = new ScreenPoint();
    public final ScreenPoint to = new ScreenPoint();
    public AGeoPoint target;
    public Location location;

    public TrackLabelOverlay(Context context, int color, float textSize) {
        this.context = context.getApplicationContext();
        this.linePaint.setStyle(Paint.Style.STROKE);
        // The line width follows the text size: a text size of 36 gives a 6 px line.
        this.linePaint.setStrokeWidth(textSize / 6.0F);
        this.linePaint.setColor(color);
        this.textPaint.setTextSize(textSize);
        this.textPaint.setColor(color);
    }

    @Override
    public final void drawOverlay(Canvas canvas, MapView mapView, MapViewport2 mapViewport2, Matrix matrix) {
        // Both fields are read once into locals, so the null check and the drawing use the same
        // pair even if they are reassigned meanwhile.
        AGeoPoint target = this.target;
        Location loc = this.location;
        if (target == null || loc == null) {
            return;
        }
        projectPoint(mapView, new AGeoPoint(loc.getLatitude(), loc.getLongitude()), matrix, this.from);
        projectPoint(mapView, target, matrix, this.to);
        canvas.drawLine(this.from.x, this.from.y, this.to.x, this.to.y, this.linePaint);
        double distance = new GeoCalculator().distance(target.latitude, target.longitude, loc.getLatitude(), loc.getLongitude());
        String text = DistanceFormatter.formatDistance(distance, false, null).format(this.context, FormatStyle2.NORMAL);
        // drawText uses x as the left edge and y as the baseline, so the label starts at the
        // target and sits just above it.
        canvas.drawText(text, this.to.x, this.to.y, this.textPaint);
    }
}
