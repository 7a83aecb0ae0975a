/*
 * Draws the route under navigation on the map and tests taps against its points. setRoute stores
 * the route, clears zoomFiltered, and can start a background job that fills ZoomPointCache with
 * point lists for each zoom band. drawOverlay draws the path only while zoomFiltered is true,
 * picking the list for the current zoom and splitting it at the visited index into visited and
 * remaining lines. The start and end circles are drawn on every pass. Each draw refreshes the
 * bounding box and saves the view, and hitTest relies on both.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.core.content.ContextCompat;

import com.miberen.germany.R;
import com.miberen.mapapp.model.AGeoPoint;
import com.miberen.mapapp.model.BBox84;

import java.util.ArrayList;
import java.util.List;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlin.math.MathKt;
import kotlin.collections.CollectionsKt;

public final class RouteOverlay2 extends MapOverlay {
    /**
     * Holds one point list per zoom band, filled by the job that setRoute launches.
     */
    public final ZoomPointCache labelCache;
    /**
     * The view refills this box on each draw, so hitTest checks against the area of the last draw.
     */
    public final BBox84 boundingBox;
    public Route route;
    /**
     * This stays null until the first draw, and hitTest returns false before then.
     */
    public MapView mapView;
    /**
     * The path polyline is drawn only while this is true; setRoute resets it to false.
     */
    public boolean zoomFiltered;
    public final PolylineRenderer pathRenderer;
    public final Paint pathPaint;
    public final Paint visitedPaint;
    /**
     * One scratch point serves both markers, so no object is allocated per frame.
     */
    public final ScreenPoint startPoint;
    public final Paint markerPaint;
    public final int alpha;
    public final float markerRadius;
    public final int startColor;
    public final int endColor;
    public final float hitRadius;
    public final RectF tempRect;
    public final ScreenPoint tempPoint;
    public boolean needsRefresh;

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.route_navigation);
    }

    @Override
    public void drawOverlay(Canvas canvas, MapView view, MapViewport2 mapViewport, Matrix matrix) {
        view.getClass();
        Route route = this.route;
        if (route == null) {
            return;
        }
        List<RoutePoint> points = route.points;
        this.mapView = view;
        BBox84 bounds = this.boundingBox;
        view.fillBBox(bounds);
        if (this.zoomFiltered) {
            // The zoom band uses the zoom level plus the rounded-up base scale. For example, zoom
            // 10 with base scale 1.5 gives 12, which selects finePoints.
            int zoom = view.getZoomLevel() + ((int) Math.ceil(view.getBaseScale()));
            ZoomPointCache labelCache = this.labelCache;
            labelCache.getClass();
            // coarser point lists for lower zoom levels
            List<RoutePoint> pointsToDraw;
            if (zoom < 6) {
                pointsToDraw = labelCache.coarsestPoints;
            } else if (zoom < 9) {
                pointsToDraw = labelCache.coarsePoints;
            } else if (zoom < 12) {
                pointsToDraw = labelCache.mediumPoints;
            } else if (zoom < 17) {
                pointsToDraw = labelCache.finePoints;
            } else {
                pointsToDraw = labelCache.allPoints;
            }
            int visitedIndex = route.getVisitedIndex();
            Paint pathPaint = this.pathPaint;
            // Points with index up to visitedIndex use the visited paint and later points use the
            // path paint. The current position ends the visited line and starts the remaining
            // line, so the two lines meet there.
            if (visitedIndex > 0) {
                AGeoPoint currentPosition = route.currentPosition;
                List<DistanceInfo> pathSegment = new ArrayList<>();
                for (RoutePoint point : pointsToDraw) {
                    if (point.index <= visitedIndex) {
                        pathSegment.add(point);
                    }
                }
                if (!pathSegment.isEmpty()) {
                    ArrayList<DistanceInfo> copy = new ArrayList<>(pathSegment);
                    if (currentPosition != null) {
                        copy.add(currentPosition);
                    }
                    this.pathRenderer.drawPolyline(canvas, view, bounds, copy, this.visitedPaint);
                    copy.size();
                }

                pathSegment = new ArrayList<>();
                for (RoutePoint point : pointsToDraw) {
                    if (point.index > visitedIndex) {
                        pathSegment.add(point);
                    }
                }
                if (!pathSegment.isEmpty()) {
                    ArrayList<DistanceInfo> copy = new ArrayList<>(pathSegment);
                    if (currentPosition != null) {
                        copy.add(0, currentPosition);
                    }
                    this.pathRenderer.drawPolyline(canvas, view, bounds, copy, pathPaint);
                    copy.size();
                }
            } else {
                // When nothing has been visited, the whole list is drawn in the path paint.
                this.pathRenderer.drawPolyline(canvas, view, bounds, new ArrayList<DistanceInfo>(pointsToDraw), pathPaint);
                pointsToDraw.size();
            }
        }

        // first and last throw NoSuchElementException on an empty list, so a route must have at
        // least one point. The markers are drawn even when zoomFiltered is false, and only if they
        // fall inside the bounds.
        RoutePoint firstPoint = CollectionsKt.first(points);
        if (bounds.contains(firstPoint)) {
            view.toTileCoords(firstPoint, this.startPoint);
            this.markerPaint.setColor(this.startColor);
            canvas.drawCircle(this.startPoint.x, this.startPoint.y, this.markerRadius, this.markerPaint);
        }
        RoutePoint lastPoint = CollectionsKt.last(points);
        if (bounds.contains(lastPoint)) {
            view.toTileCoords(lastPoint, this.startPoint);
            this.markerPaint.setColor(this.endColor);
            canvas.drawCircle(this.startPoint.x, this.startPoint.y, this.markerRadius, this.markerPaint);
        }
    }

    /**
     * Returns true when (x, y) lies in a square of half-side hitRadius around the point's screen
     * position. For example, a point at (100, 200) with radius 30 accepts 70–130 by 170–230. It
     * returns false when the point is outside the last drawn bounds or nothing has been drawn yet.
     */
    public final boolean hitTest(RoutePoint point, float x, float y) {
        if (this.boundingBox.contains(point)) {
            MapView mapView = this.mapView;
            if (mapView != null) {
                ScreenPoint tempPoint = this.tempPoint;
                mapView.toTileCoords(point, tempPoint);
                float px = tempPoint.x;
                float py = tempPoint.y;
                RectF rect = this.tempRect;
                // The rectangle starts with zero size, and a negative inset grows it by hitRadius
                // on every side.
                rect.set(px, py, px, py);
                rect.inset(-this.hitRadius, -this.hitRadius);
                return rect.contains(x, y);
            }
            return false;
        }
        return false;
    }

    public RouteOverlay2(Context context) {
        super();
        // 181.05 rounds to 181 of 255, about 71% opacity.
        this.alpha = MathKt.roundToInt(181.04999999999998);
        Paint pathPaint = PathBuilderHelpers2.createAntiAliasedPaint(true);
        pathPaint.setStrokeWidth(context.getResources().getDimension(R.dimen.dip6));
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setColor(ContextCompat.getColor(context, R.color.route_path));
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        // Alpha is applied after setColor because setColor replaces the alpha with the color's
        // own.
        pathPaint.setAlpha(alpha);
        this.pathPaint = pathPaint;

        // The visited paint copies the stroke settings of the path paint; alpha is set again after
        // setColor for the same reason.
        this.visitedPaint = new Paint(this.pathPaint);
        visitedPaint.setColor(ContextCompat.getColor(context, R.color.route_path_visited));
        visitedPaint.setAlpha(alpha);

        Paint markerPaint = PathBuilderHelpers2.createAntiAliasedPaint(true);
        markerPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.markerPaint = markerPaint;

        this.labelCache = new ZoomPointCache();
        this.boundingBox = new BBox84();
        this.pathRenderer = new PolylineRenderer();
        this.startPoint = new ScreenPoint();
        this.markerRadius = context.getResources().getDimension(R.dimen.dip6);
        this.startColor = ContextCompat.getColor(context, R.color.route_start);
        this.endColor = ContextCompat.getColor(context, R.color.route_end);
        context.getApplicationContext();
        this.index = 203;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.RED);
        paint.setTextSize(context.getResources().getDimension(R.dimen.sp12));
        context.getResources().getDimension(R.dimen.dip64);
        Paint paint2 = new Paint();
        paint2.setAntiAlias(true);
        paint2.setStrokeWidth(context.getResources().getDimension(R.dimen.dip2));
        paint2.setColor(Color.MAGENTA);
        Paint paint3 = new Paint();
        paint3.setStyle(Paint.Style.FILL_AND_STROKE);
        context.getResources().getDimension(R.dimen.dip8);
        this.tempRect = new RectF();
        this.tempPoint = new ScreenPoint();
        // This is the half-size of the touch square used by hitTest.
        this.hitRadius = context.getResources().getDimension(R.dimen.dp21);
    }

    /**
     * A null route clears the stored route so that drawOverlay draws nothing, and the cache is
     * left as it is.
     */
    public void setRoute(Route route) {
        if (route != null) {
            this.zoomFiltered = false;
            List points = route.points;
            CallbackDispatcher callback = new CallbackDispatcher(this, 20);
            ZoomPointCache labelCache = this.labelCache;
            labelCache.getClass();
            points.getClass();
            // A non-null route launches the background build unless one is still running: closed is
            // set until the running build ends.
            if (!labelCache.closed) {
                labelCache.closed = true;
                // The build runs on the Default dispatcher in a new CoroutineScope and reports
                // through the CallbackDispatcher created above.
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BackgroundJob(labelCache, points, callback, null, 26));
            }
        }
        this.route = route;
    }
}
