/*
 * Draws the recorded points as one stroked path in screen coordinates, with an optional dot at the
 * first point. Subclasses pass colour and width to the constructor, and setColor and setLineWidth
 * change the one linePaint that both the line and the dot use. Drawing holds the lock on points,
 * so writers that lock the same list cannot change it mid-draw.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.miberen.mapapp.model.AGeoPoint;

import java.util.ArrayList;

/**
 * The track being recorded (overlay 5): its points joined by a line, with a start dot when
 * showStartIcon is on.
 */
public abstract class LiveTrackStyle extends MapOverlay {
    public final ArrayList<AGeoPoint> points = new ArrayList<>();
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on every draw; the reset before each draw clears the previous frame's path.
     */
    public final Path path = new Path();
    public final ScreenPoint screenPoint = new ScreenPoint();
    public boolean showStartIcon;

    public LiveTrackStyle(int color, float lineWidth) {
        this.linePaint.setStyle(Paint.Style.STROKE);
        this.linePaint.setStrokeCap(Paint.Cap.ROUND);
        this.linePaint.setStrokeJoin(Paint.Join.ROUND);
        setColor(color);
        setLineWidth(lineWidth);
    }

    public void setColor(int color) {
        this.linePaint.setColor(color);
    }

    public void setLineWidth(float lineWidth) {
        this.linePaint.setStrokeWidth(lineWidth);
    }

    @Override
    public final void drawOverlay(Canvas canvas, MapView mapView, MapViewport2 mapViewport2, Matrix matrix) {
        synchronized (this.points) {
            if (this.points.isEmpty()) {
                return;
            }
            Path path = this.path;
            path.reset();
            // The first point starts the path with moveTo and each later point adds a segment. A
            // single point gives only a moveTo, so no line shows, though the start dot still can.
            for (int i = 0; i < this.points.size(); i++) {
                projectPoint(mapView, this.points.get(i), matrix, this.screenPoint);
                if (i == 0) {
                    path.moveTo(this.screenPoint.x, this.screenPoint.y);
                } else {
                    path.lineTo(this.screenPoint.x, this.screenPoint.y);
                }
            }
            canvas.drawPath(path, this.linePaint);
            if (this.showStartIcon) {
                projectPoint(mapView, this.points.get(0), matrix, this.screenPoint);
                // The radius is 1.5 times the stroke width: a 6 px line gives a 9 px radius. The
                // paint's STROKE style draws a ring, not a filled disc.
                canvas.drawCircle(this.screenPoint.x, this.screenPoint.y, this.linePaint.getStrokeWidth() * 1.5F, this.linePaint);
            }
        }
    }
}
