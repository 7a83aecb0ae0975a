/*
 * Groups the polygons of one multipolygon feature behind a single overlay. Style setters, hit
 * tests and drawing pass to each member polygon in list order, and toGeoJson nests each polygon's
 * rings into one MultiPolygon geometry. The polygons list, bounds and center are public final
 * objects that are changed in place and never replaced.
 */
package unnamed;

import android.graphics.Canvas;

import com.miberen.mapapp.model.AGeoPoint;
import com.miberen.mapapp.model.BBox84;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A multipolygon of a feature collection: its member polygons, their joint bounds and center.
 */
public final class GeoFeatureMultiPolygon extends BaseOverlay {
    public final ArrayList<PolygonFeature> polygons = new ArrayList<>();
    public final BBox84 bounds = new BBox84();
    public final AGeoPoint center = new AGeoPoint();

    public GeoFeatureMultiPolygon(long id) {
        super(id);
    }

    @Override
    public void setAlpha(float alpha) {
        for (PolygonFeature p : polygons) {
            p.setAlpha(alpha);
        }
    }

    @Override
    public void setColor(int color) {
        for (PolygonFeature p : polygons) {
            p.setColor(color);
        }
    }

    @Override
    public float getAlpha() {
        // The first polygon's alpha stands for all of them, since setAlpha gives each the same
        // value; with no polygons the result is fully opaque 1.
        return polygons.isEmpty() ? 1f : polygons.get(0).getAlpha();
    }

    @Override
    public boolean hitTest(float x, float y) {
        // Returns at the first polygon hit; an empty list is never hit.
        for (PolygonFeature p : polygons) {
            if (p.hitTest(x, y)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void draw(Canvas canvas, MapView mapView, BBox84 viewBox, Object dependantObj, boolean isFlinging) {
        // Polygons are drawn in list order, so a later polygon paints over an earlier one where
        // they overlap.
        for (PolygonFeature p : polygons) {
            p.draw(canvas, mapView, viewBox, dependantObj, isFlinging);
        }
    }

    @Override
    public AGeoPoint getCenter() {
        return center;
    }

    @Override
    public JSONObject toGeoJson() throws JSONException {
        JSONArray coords = new JSONArray();
        for (PolygonFeature p : polygons) {
            // One coordinates entry per polygon; an empty list yields an empty coordinates array.
            coords.put(p.ringsToGeoJson());
        }
        JSONObject jo = new JSONObject();
        jo.put("type", "MultiPolygon");
        jo.put("coordinates", coords);
        return jo;
    }

    @Override
    public void setStrokeWidth(float strokeWidth) {
        for (PolygonFeature p : polygons) {
            p.setStrokeWidth(strokeWidth);
        }
    }
}
