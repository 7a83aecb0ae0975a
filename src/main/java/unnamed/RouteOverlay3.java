/*
 * Draws a route's segments on the map. Each dirty segment except the selected one is drawn as a
 * thin translucent black line, then the selected one is drawn on top in the route colour with a
 * filled circle at its start and end. Geometry comes from each segment's callback for the current
 * scale and zoom, and a marker is drawn only when its endpoint lies inside the map view's box.
 * Nothing is drawn while points is null or empty, though the points are not otherwise read here.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import androidx.core.content.ContextCompat;

import com.miberen.germany.R;
import com.miberen.mapapp.model.BBox84;

import java.util.ArrayList;
import kotlin.collections.CollectionsKt;

public final class RouteOverlay3 extends MapOverlay {
    public final Paint routePaint;
    public final Paint casingPaint;
    public final Paint markerPaint;
    public final float markerRadius;
    public final int startColor;
    public final int endColor;
    public final PolylineRenderer renderer;
    /**
     * drawOverlay only reads this list, using selectedIndex to single out one entry.
     */
    public final ArrayList<MapLayerCompletionHandler> segments;

    public ArrayList<DistanceInfo> points;

    /**
     * Defaults to 0; only an upper bound is checked before use, so it must not be negative when
     * drawOverlay runs with points present.
     */
    public int selectedIndex;

    public final BBox84 bounds;
    public final ScreenPoint tmpPoint;
    public MapView mapView;

    public RouteOverlay3(Context ctx) {
        this.renderer = new PolylineRenderer();
        this.bounds = new BBox84();
        this.tmpPoint = new ScreenPoint();

        Paint paint = PathBuilderHelpers2.createAntiAliasedPaint(true);
        paint.setStrokeWidth(ctx.getResources().getDimension(R.dimen.dip6));
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(ContextCompat.getColor(ctx, R.color.route_path));
        // Alpha 196 out of 255 leaves the route about 77% opaque; the casing uses 96, about 38%.
        paint.setAlpha(196);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        this.routePaint = paint;

        Paint casing = PathBuilderHelpers2.createAntiAliasedPaint(true);
        casing.setStrokeWidth(ctx.getResources().getDimension(R.dimen.dip5));
        casing.setStyle(Paint.Style.STROKE);
        casing.setColor(Color.BLACK);
        casing.setAlpha(96);
        this.casingPaint = casing;

        this.markerPaint = PathBuilderHelpers2.createAntiAliasedPaint(true);
        this.markerPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        this.markerRadius = ctx.getResources().getDimension(R.dimen.dip5);
        this.startColor = ContextCompat.getColor(ctx, R.color.route_start);
        this.endColor = ContextCompat.getColor(ctx, R.color.route_end);
        this.segments = new ArrayList<>();
        this.index = 204;
    }

    @Override
    public final String getLabel(Context ctx) {
        return ctx.getString(R.string.new_route);
    }

    @Override
    public final void drawOverlay(Canvas c, MapView mapView, MapViewport2 viewport, Matrix matrix) {
        // Throws NullPointerException on a null map view before anything else happens.
        mapView.getClass();
        ArrayList<DistanceInfo> pts = this.points;
        if (pts == null || pts.isEmpty()) return;

        this.mapView = mapView;
        BBox84 box = this.bounds;
        // The reused bounds box is refilled from the map view on every draw, then passed to the
        // renderer and used for the marker visibility tests.
        mapView.fillBBox(box);

        int zoom = mapView.getZoomLevel();
        float scale = mapView.getBaseScale();
        ArrayList<MapLayerCompletionHandler> segs = this.segments;

        int i = 0;
        for (Object o : segs) {
            // i only goes negative after wrapping past Integer.MAX_VALUE, and that case throws
            // instead of continuing with a bad index.
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }

            MapLayerCompletionHandler seg = (MapLayerCompletionHandler) o;
            // Skipping the selected index keeps that segment from also being drawn in the casing
            // paint.
            if (i != this.selectedIndex && seg.dirty) {
                ArrayList geo = seg.callback.listForZoom(scale, zoom);
                int flags = PolylineRenderer.DEFAULT_VALUE;
                this.renderer.drawPolyline(c, mapView, box, geo, this.casingPaint, null);
            }
            i++;
        }

        if (this.selectedIndex < segs.size()) {
            MapLayerCompletionHandler seg = segs.get(this.selectedIndex);
            if (seg.dirty) {
                ArrayList gp = seg.callback.listForZoom(scale, zoom);
                int flags = PolylineRenderer.DEFAULT_VALUE;
                this.renderer.drawPolyline(c, mapView, box, gp, this.routePaint, null);
                // Kotlin's first and last throw NoSuchElementException on an empty list, so a
                // dirty selected segment must yield at least one point.
                DistanceInfo start = (DistanceInfo) CollectionsKt.first(gp);
                if (box.contains(start)) {
                    // tmpPoint is shared by both markers and overwritten by each toTileCoords
                    // call, so its coordinates hold only until the next conversion.
                    ScreenPoint s = this.tmpPoint;
                    mapView.toTileCoords(start, s);
                    this.markerPaint.setColor(this.startColor);
                    c.drawCircle(s.x, s.y, this.markerRadius, this.markerPaint);
                }
                DistanceInfo end = (DistanceInfo) CollectionsKt.last(gp);
                if (box.contains(end)) {
                    ScreenPoint s = this.tmpPoint;
                    mapView.toTileCoords(end, s);
                    this.markerPaint.setColor(this.endColor);
                    c.drawCircle(s.x, s.y, this.markerRadius, this.markerPaint);
                }
            }
        }
    }
}
