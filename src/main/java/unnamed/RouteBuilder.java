/*
 * Keeps each route's points in an insertion-ordered map keyed by route id, filled from
 * RouteDatabase. drawOverlay projects each route's points to the screen, strokes one path per
 * route and then dots its ends. The add, build and draw methods are synchronized on the instance,
 * so the map is not changed during a draw. One Path and one ScreenPoint are reused for every route
 * to avoid allocating while drawing.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.content.ContextCompat;

import com.miberen.germany.R;
import com.miberen.mapapp.model.AGeoPoint;
import com.miberen.mapapp.model.BBox84;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Stored routes on the map (overlay 10): each route's points joined by a line, with a start and
 * an end dot when showStartIcon and showEndIcon are on.
 */
public final class RouteBuilder extends MapOverlay {
    /**
     * Stores the application context, so the overlay holds no activity reference.
     */
    public final Context context;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final int startColor;
    public final int endColor;
    public boolean showStartIcon = true;
    public boolean showEndIcon = true;
    /**
     * Routes are drawn in the order they were added, so later ones lie on top. Putting an id again
     * replaces its points but keeps its position.
     */
    public final LinkedHashMap<Long, ArrayList<AGeoPoint>> routes = new LinkedHashMap<>();
    /**
     * Reset before each route and reused for every route on every draw.
     */
    public final Path path = new Path();
    public final ScreenPoint screenPoint = new ScreenPoint();

    public RouteBuilder(Context context, int color, float lineWidth) {
        this.context = context.getApplicationContext();
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.paint.setStrokeJoin(Paint.Join.ROUND);
        this.paint.setColor(color);
        this.paint.setStrokeWidth(lineWidth);
        // The dot colours are read from resources once, at construction.
        this.startColor = ContextCompat.getColor(context, R.color.route_start);
        this.endColor = ContextCompat.getColor(context, R.color.route_end);
    }

    public final void setRouteColor(int color) {
        this.paint.setColor(color);
    }

    /** All routes are drawn in one colour. */
    public final int getLineColor(long routeId) {
        // routeId is ignored, so every id gets the current line colour.
        return this.paint.getColor();
    }

    /** Adds the routes with these ids, read from the route database. */
    public final synchronized void addRoutes(long[] routeIds) {
        RouteDatabase db = RouteDatabase.getInstance(this.context);
        for (long id : routeIds) {
            // If an id appears twice in the array, the later read replaces the earlier one.
            this.routes.put(id, db.getRoutePoints(id));
        }
    }

    /** Shows only the routes with these ids and returns the box around their points. */
    public final synchronized BBox84 buildRoute(long[] routeIds) {
        // Clearing first leaves only the given ids on the map.
        this.routes.clear();
        addRoutes(routeIds);
        BBox84 box = null;
        for (ArrayList<AGeoPoint> points : this.routes.values()) {
            for (AGeoPoint p : points) {
                // The box starts as the first point's zero-size box and then grows. With no ids,
                // or only empty routes, the method returns null.
                if (box == null) {
                    box = new BBox84(p.latitude, p.longitude, p.latitude, p.longitude);
                } else {
                    box.expandToInclude(new BBox84(p.latitude, p.longitude, p.latitude, p.longitude));
                }
            }
        }
        return box;
    }

    @Override
    public final synchronized void drawOverlay(Canvas canvas, MapView mapView, MapViewport2 mapViewport2, Matrix matrix) {
        // The end dots scale with the line; for example, a 4 px line gives a 6 px radius.
        float radius = this.paint.getStrokeWidth() * 1.5F;
        for (ArrayList<AGeoPoint> points : this.routes.values()) {
            // Skipping empty routes ensures the first-point and last-point lookups below always
            // find a point.
            if (points.isEmpty()) {
                continue;
            }
            Path path = this.path;
            path.reset();
            for (int i = 0; i < points.size(); i++) {
                projectPoint(mapView, points.get(i), matrix, this.screenPoint);
                if (i == 0) {
                    path.moveTo(this.screenPoint.x, this.screenPoint.y);
                } else {
                    path.lineTo(this.screenPoint.x, this.screenPoint.y);
                }
            }
            canvas.drawPath(path, this.paint);
            if (this.showStartIcon) {
                // The first point is projected again because screenPoint holds the last point once
                // the loop ends.
                projectPoint(mapView, points.get(0), matrix, this.screenPoint);
                // iconPaint is shared, so its colour is set before each dot.
                this.iconPaint.setColor(this.startColor);
                canvas.drawCircle(this.screenPoint.x, this.screenPoint.y, radius, this.iconPaint);
            }
            if (this.showEndIcon) {
                projectPoint(mapView, points.get(points.size() - 1), matrix, this.screenPoint);
                this.iconPaint.setColor(this.endColor);
                canvas.drawCircle(this.screenPoint.x, this.screenPoint.y, radius, this.iconPaint);
            }
        }
    }
}
