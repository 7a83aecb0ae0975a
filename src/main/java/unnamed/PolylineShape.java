package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.miberen.germany.R;
import com.miberen.mapapp.model.AGeoPoint;
import com.miberen.mapapp.model.BBox84;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A polyline shape to overlay a map.
 *
 */
public final class PolylineShape extends BaseOverlay {

    /**
     * Only addPoint keeps bounds in step with this list, and each point is stored as a new
     * AGeoPoint.
     */
    public final ArrayList<DistanceInfo> points = new ArrayList<>();
    public final HighlightShapeStyle style;
    /**
     * Grown by addPoint to enclose every point; draw skips the shape when this box misses the view
     * box.
     */
    public final BBox84 bounds = new BBox84();
    public final AGeoPoint center = new AGeoPoint();
    public final PolylineRenderer geometry = new PolylineRenderer();
    /**
     * Screen distance, from the dp24 dimension, within which a touch counts as a hit on a segment.
     */
    public final float hitTolerance;

    /**
     * Set by draw, so hitTest returns false until the shape has been drawn at least once.
     */
    public MapView mapView;
    public BBox84 viewBox;
    public boolean drawn;

    public PolylineShape(Context ctx, long id, HighlightShapeStyle style) {
        super(id);
        this.style = style;
        final Resources res = ctx.getResources();

        hitTolerance = res.getDimension(R.dimen.dp24);

        final Paint p = new Paint();
        p.setStrokeWidth(res.getDimension(R.dimen.dp3));
        p.setColor(Color.RED);
        p.setAntiAlias(true);
    }

    /**
     * Set the alpha transparency value of the shape's stroke.
     *
     * @param alpha the new alpha value for the shape's stroke. [0f , 1f]
     */
    @Override
    public void setAlpha(float alpha) {
        // Maps 0..1 onto the paint's 0..255 range and truncates, so 0.5 gives 127.
        style.strokePaint.setAlpha((int) (255 * alpha));
    }

    /**
     * Set the color value of the shape's stroke.
     *
     * @param color the new color value for the shape's stroke
     */
    @Override
    public void setColor(int color) {
        style.strokePaint.setColor(color);
    }

    /**
     * Get the alpha transparency value of the shape's stroke.
     *
     * @return the alpha transparency value of the shape's stroke
     */
    @Override
    public float getAlpha() {
        // Returns 127 / 255 ≈ 0.498 after setAlpha(0.5), so a value may not round-trip exactly.
        return style.strokePaint.getAlpha() / 255f;
    }

    /**
     * Tests whether the given screen position lies within the hit tolerance of one of the
     * line segments that were visible when the shape was last drawn.
     *
     * @return True if it was touched, false otherwise.
     */
    @Override
    public boolean hitTest(float x, float y) {
        if (mapView == null || viewBox == null) {
            return false;
        }

        final PolylineRenderer geom = this.geometry;
        final ScreenPoint tileCoords2 = geom.tempPointD;
        final ScreenPoint tileCoords1 = geom.tempPointC;
        final ArrayList<DistanceInfo> points = this.points;

        BBox84 viewBox = this.viewBox;
        if (points == null)
            return false;

        final int size = points.size();
        // Fewer than two points form no segment that could be hit.
        if (size < 2) {
            return false;
        }

        final MapView mapView = this.mapView;

        DistanceInfo geoPt1 = points.get(0);
        // True because tileCoords1 already holds the first point's position. After a segment is
        // skipped, the start of the next visible segment is projected again.
        boolean tmpPrevInBounds = true;

        mapView.toTileCoords(geoPt1, tileCoords1);
        for (int i = 1; i < size; i++) {
            DistanceInfo geoPt2 = points.get(i);
            // Only segments that touch the view box from the last draw are tested.
            if (GeoConstants.segmentVisible(geoPt1, geoPt2, viewBox)) {
                if (!tmpPrevInBounds) {
                    mapView.toTileCoords(geoPt1, tileCoords1);
                }
                mapView.toTileCoords(geoPt2, tileCoords2);

                float vx = tileCoords1.x;
                float vy = tileCoords1.y;
                float wx = tileCoords2.x;
                float wy = tileCoords2.y;
                float l2 = (wx - vx) * (wx - vx) + (wy - vy) * (wy - vy);

                // Calculate t of the projection of point p on line segment vw
                // Consider point p projected on the line defined by v and w.
                // t defines where the projection is on the line.
                // If t is outside the bounds of 0-1 the projection point lies outside the segment defined by the start and endpoints v and w.
                float t = ((x - vx) * (wx - vx) + (y - vy) * (wy - vy)) / l2;

                // Clamps the projection to the segment, so a touch past an end is measured to that
                // end point.
                if (t > 1f) {
                    t = 1f;
                } else if (t < 0f) {
                    t = 0f;
                }

                // For v=(0,0), w=(10,0) and a touch at (5,3), t is 0.5, dx is 0 and dy is 3, a
                // distance of 3.
                float dx = x - (vx + t * (wx - vx));
                float dy = y - (vy + t * (wy - vy));

                if (Math.sqrt(dx * dx + dy * dy) <= hitTolerance) {
                    return true;
                }

                tileCoords1.set(tileCoords2);
            } else {
                tmpPrevInBounds = false;
            }

            geoPt1 = geoPt2;
        }

        return false;
    }

    /**
     * The method to redraw or draw onto the map.
     *
     * @param canvas       the canvas to draw to
     * @param mapView      the map view to draw on
     * @param viewBox      the bounding box, view window of the map
     * @param dependantObj a {@link Path} object
     * @param isFlinging   when set, the outline is drawn beneath the stroke
     */
    @Override
    public void draw(Canvas canvas, MapView mapView, BBox84 viewBox, Object dependantObj, boolean isFlinging) {
        final Path reusablePath = (Path) dependantObj;

        //Check first, if the box intersects.
        if (!bounds.intersects(viewBox)) {
            // The shape is not drawn while its bounds lie outside the view.
            drawn = false;
            return;
        }

        PaintStyle style = this.style;

        final ArrayList<DistanceInfo> points = this.points;

        // The outline is drawn first so the stroke is painted on top of it.
        if (isFlinging) {
            Paint outlinePaint = style.outlinePaint;
            geometry.drawPolyline(canvas, mapView, viewBox, points, outlinePaint, null);
        }

        Paint strokePaint = style.strokePaint;
        geometry.drawPolyline(canvas, mapView, viewBox, points, strokePaint, null);

        // mapView is kept from the first draw, while viewBox is refreshed on every draw for
        // hitTest.
        if (this.mapView == null) {
            this.mapView = mapView;
        }
        this.viewBox = viewBox;
        drawn = true;
    }

    /**
     * @return the geometric center point of this shape.
     */
    @Override
    public AGeoPoint getCenter() {
        BBox84 bounds = this.bounds;
        AGeoPoint center = this.center;

        // Writes into the shared center field, so each call overwrites the point returned by the
        // previous call.
        bounds.getCenter(center);
        return center;
    }

    /**
     * Encode this object as GeoJSON.
     *
     * @return The {@link JSONObject} that represents this object in GeoJSON spec.
     * @throws JSONException GeoJSON cannot be generated for this object
     */
    @Override
    public JSONObject toGeoJson() throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("type", "LineString");

        JSONArray coordsJo = new JSONArray();
        // With no points the result has an empty coordinates array.
        for (DistanceInfo gp : points) {
            JSONArray tmp = new JSONArray();
            // GeoJSON puts longitude before latitude.
            tmp.put(gp.getLongitude());
            tmp.put(gp.getLatitude());
            coordsJo.put(tmp);
        }
        jo.put("coordinates", coordsJo);
        return jo;
    }

    /**
     * Add a point to the poly line path.
     *
     * @param gp the point to add
     */
    public void addPoint(DistanceInfo gp) {
        double lat = gp.getLatitude();
        double lon = gp.getLongitude();
        points.add(new AGeoPoint(lat, lon));

        // The first point resets the box to that point alone, so the box's earlier values are not
        // included.
        if (points.size() == 1) {
            bounds.set(lat, lon, lat, lon);
        } else {
            double maxLat = Math.max(bounds.getNorth(), lat);
            double maxLon = Math.max(bounds.getEast(), lon);

            double minLat = Math.min(bounds.getSouth(), lat);
            double minLon = Math.min(bounds.getWest(), lon);
            // Arguments go in the order north, east, south, west. Adding (51, 7) to N50 E10 S48 W8
            // gives N51 E10 S48 W7.
            bounds.set(maxLat, maxLon, minLat, minLon);
        }
    }

    @Override
    public void setStrokeWidth(float strokeWidth) {
        final PaintStyle style = this.style;
        // The width is scaled by the style, so 4 with a widthScale of 1.5 gives 6.
        style.strokePaint.setStrokeWidth(strokeWidth * style.widthScale);
    }
}
