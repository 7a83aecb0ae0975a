/*
 * Holds a polygon as geographic points: an outer ring in points, any holes in holes, each ring
 * with its own Path. On each draw these Paths are rebuilt in tile coordinates. addPoint fills
 * whichever list ring holds and widens bounds only for the outer ring. draw also keeps the map
 * view, which inside needs to convert points for hit tests. toGeoJson writes the outer ring first,
 * then the holes.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Path;

import com.miberen.mapapp.model.AGeoPoint;
import com.miberen.mapapp.model.BBox84;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A polygon of a feature collection: the outer ring in points, each hole closed by finishRing.
 * Points go into ring, which is the outer ring until a hole starts.
 */
public final class PolygonFeature extends BaseOverlay {
    public final HighlightShapeStyle style;
    public final ArrayList<AGeoPoint> points = new ArrayList<>();
    public final ArrayList<ArrayList<AGeoPoint>> holes = new ArrayList<>();
    public final ArrayList<Path> holePaths = new ArrayList<>();
    /**
     * The list addPoint fills; it starts as points, and finishRing stores whatever list this and
     * ringPath hold at the time of the call.
     */
    public ArrayList<AGeoPoint> ring = points;
    public Path ringPath = new Path();
    /**
     * Fixed to the first ringPath, so it stays the outer ring's path even after ringPath is given
     * another Path.
     */
    public final Path outerPath = ringPath;
    public final BBox84 bounds = new BBox84();
    public final AGeoPoint center = new AGeoPoint();
    /**
     * Scratch point shared by buildPath and inside; each conversion's x and y are read before the
     * next call overwrites them.
     */
    public final ScreenPoint screenPoint = new ScreenPoint();
    /** Set by draw; hitTest is false until the polygon has been drawn. */
    public MapView mapView;

    public PolygonFeature(long id, HighlightShapeStyle style) {
        super(id);
        this.style = style;
    }

    /** Adds a copy of the point to the current ring; outer ring points widen the bounds. */
    public void addPoint(AGeoPoint p) {
        ring.add(new AGeoPoint(p.latitude, p.longitude));
        if (ring != points) {
            return;
        }
        // The first outer point sets a zero-size box and later ones widen it, e.g. (10,20) then
        // (12,18) give north 12, east 20, south 10, west 18.
        if (points.size() == 1) {
            bounds.set(p.latitude, p.longitude, p.latitude, p.longitude);
        } else {
            bounds.set(Math.max(bounds.getNorth(), p.latitude), Math.max(bounds.getEast(), p.longitude),
                    Math.min(bounds.getSouth(), p.latitude), Math.min(bounds.getWest(), p.longitude));
        }
    }

    /** Keeps the current ring as a hole. */
    public void finishRing() {
        // Appending to both lists together keeps holes and holePaths index-aligned, which draw
        // relies on when it pairs holes.get(i) with holePaths.get(i).
        holes.add(ring);
        holePaths.add(ringPath);
    }

    public void buildPath(MapView mapView, ArrayList<AGeoPoint> pts, Path path) {
        // rewind empties the reused Path, and close adds the edge from the last point back to the
        // first.
        path.rewind();
        for (int i = 0; i < pts.size(); i++) {
            mapView.toTileCoords(pts.get(i), screenPoint);
            if (i == 0) {
                path.moveTo(screenPoint.x, screenPoint.y);
            } else {
                path.lineTo(screenPoint.x, screenPoint.y);
            }
        }
        path.close();
    }

    @Override
    public void setAlpha(float alpha) {
        // An alpha of 0.5 stores 127, so getAlpha then returns about 0.498, not exactly 0.5.
        style.strokePaint.setAlpha((int) (255 * alpha));
    }

    @Override
    public void setColor(int color) {
        style.strokePaint.setColor(color);
    }

    @Override
    public float getAlpha() {
        return style.strokePaint.getAlpha() / 255f;
    }

    /** True when the screen position lies inside the outer ring and in no hole. */
    @Override
    public boolean hitTest(float x, float y) {
        // Without a mapView from an earlier draw, inside could not convert points, so nothing
        // counts as hit.
        if (mapView == null || !inside(points, x, y)) {
            return false;
        }
        for (ArrayList<AGeoPoint> hole : holes) {
            if (inside(hole, x, y)) {
                return false;
            }
        }
        return true;
    }

    public boolean inside(ArrayList<AGeoPoint> pts, float x, float y) {
        boolean in = false;
        int n = pts.size();
        float px = 0f;
        float py = 0f;
        // Starting from the last vertex makes the first edge tested the closing one; an empty ring
        // skips the loop and is outside.
        if (n > 0) {
            mapView.toTileCoords(pts.get(n - 1), screenPoint);
            px = screenPoint.x;
            py = screenPoint.y;
        }
        for (AGeoPoint p : pts) {
            mapView.toTileCoords(p, screenPoint);
            float cx = screenPoint.x;
            float cy = screenPoint.y;
            // The edge must straddle the horizontal line through y, which also keeps py - cy from
            // being zero, and cross it right of x; an odd number of such crossings means inside.
            if ((cy > y) != (py > y) && x < (px - cx) * (y - cy) / (py - cy) + cx) {
                in = !in;
            }
            px = cx;
            py = cy;
        }
        return in;
    }

    @Override
    public void draw(Canvas canvas, MapView mapView, BBox84 viewBox, Object dependantObj, boolean isFlinging) {
        // A polygon whose bounds miss the view is skipped and leaves mapView as it was.
        if (!bounds.intersects(viewBox)) {
            return;
        }
        this.mapView = mapView;
        Path path = (Path) dependantObj;
        path.rewind();
        // Even-odd filling leaves the areas covered by holes unfilled.
        path.setFillType(Path.FillType.EVEN_ODD);
        buildPath(mapView, points, outerPath);
        path.addPath(outerPath);
        for (int i = 0; i < holes.size(); i++) {
            buildPath(mapView, holes.get(i), holePaths.get(i));
            path.addPath(holePaths.get(i));
        }
        if (style.fillPaint != null) {
            canvas.drawPath(path, style.fillPaint);
        }
        canvas.drawPath(path, isFlinging ? style.outlinePaint : style.strokePaint);
    }

    @Override
    public AGeoPoint getCenter() {
        // The center of the bounding box, written into one shared point that each call overwrites.
        bounds.getCenter(center);
        return center;
    }

    public JSONArray ringsToGeoJson() throws JSONException {
        JSONArray rings = new JSONArray();
        rings.put(ringToGeoJson(points));
        for (ArrayList<AGeoPoint> hole : holes) {
            rings.put(ringToGeoJson(hole));
        }
        return rings;
    }

    public static JSONArray ringToGeoJson(ArrayList<AGeoPoint> pts) throws JSONException {
        JSONArray coords = new JSONArray();
        for (AGeoPoint p : pts) {
            JSONArray c = new JSONArray();
            // GeoJSON positions put longitude before latitude.
            c.put(p.longitude);
            c.put(p.latitude);
            coords.put(c);
        }
        return coords;
    }

    @Override
    public JSONObject toGeoJson() throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("type", "Polygon");
        jo.put("coordinates", ringsToGeoJson());
        return jo;
    }

    @Override
    public void setStrokeWidth(float strokeWidth) {
        // The width is scaled by the style, e.g. 4 with widthScale 1.5 becomes 6.
        style.strokePaint.setStrokeWidth(strokeWidth * style.widthScale);
    }
}
