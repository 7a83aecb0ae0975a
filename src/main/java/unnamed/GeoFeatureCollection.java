/*
 * Holds map features sorted by kind into separate lists, with each added feature pointed back at
 * this collection as its owner. Features enter through add, which marks the cached bounding box
 * dirty, and getBBox rebuilds that box on demand and clears the flag, so repeated calls reuse it
 * until the next add. findById, describe, isEmpty and toGeoJson all read the same per-kind lists.
 * The lines list is never filled by add, and when it is non-empty getBBox and findById report an
 * unsupported case and return null.
 */
package unnamed;

import android.content.Context;

import com.miberen.germany.R;
import com.miberen.mapapp.model.AGeoPoint;
import com.miberen.mapapp.model.BBox84;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.text.StringsKt;

public final class GeoFeatureCollection {
    public boolean boundsDirty = true;
    public DbItemRef owner;
    /**
     * The lists are public, and filling them directly skips the owner link and leaves boundsDirty
     * unchanged.
     */
    public final ArrayList points = new ArrayList();
    public final ArrayList lines = new ArrayList();
    public final ArrayList paths = new ArrayList();
    public final ArrayList polygons = new ArrayList();
    public final ArrayList multiPolygons = new ArrayList();
    /**
     * add never fills this list, and getAllFeatures, describe, isEmpty and toGeoJson all leave it
     * out.
     */
    public final ArrayList others = new ArrayList();
    public final ArrayList listeners = new ArrayList();
    /**
     * getBBox hands out this same object each time, so a caller holding it sees later rebuilds.
     */
    public final BBox84 bounds = new BBox84();

    /**
     * Routes by runtime type, and the earlier branch wins if an object matches more than one
     * check. A type matching none of the four is dropped silently, with no owner set and the box
     * untouched.
     */
    public final void add(BaseOverlay feature) {
        if (feature instanceof PointFeature) {
            feature.owner = this;
            this.points.add((PointFeature) feature);
            this.boundsDirty = true;
        } else if (feature instanceof PolylineShape) {
            PolylineShape geoFeaturePath = (PolylineShape) feature;
            geoFeaturePath.owner = this;
            this.paths.add(geoFeaturePath);
            this.boundsDirty = true;
        } else if (feature instanceof PolygonFeature) {
            PolygonFeature geoFeaturePoly = (PolygonFeature) feature;
            geoFeaturePoly.owner = this;
            this.polygons.add(geoFeaturePoly);
            this.boundsDirty = true;
        } else if (feature instanceof GeoFeatureMultiPolygon) {
            GeoFeatureMultiPolygon geoFeatureMultiPoly = (GeoFeatureMultiPolygon) feature;
            geoFeatureMultiPoly.owner = this;
            this.multiPolygons.add(geoFeatureMultiPoly);
            this.boundsDirty = true;
        }
    }

    /**
     * Builds a new list on each call in a fixed order: points, lines, paths, polygons, then
     * multipolygons. toGeoJson writes features in this order.
     */
    public final ArrayList getAllFeatures() {
        ArrayList features = new ArrayList();
        features.addAll(this.points);
        features.addAll(this.lines);
        features.addAll(this.paths);
        features.addAll(this.polygons);
        features.addAll(this.multiPolygons);
        return features;
    }

    public final BBox84 getBBox() {
        if (!this.boundsDirty) {
            return this.bounds;
        }
        ArrayList pointList = this.points;
        // Point extents come from each point's center and replace the box outright. For example,
        // centers at lat 50, lon 8 and lat 52, lon 10 give minLat 50, maxLat 52, minLon 8 and
        // maxLon 10.
        if (!pointList.isEmpty()) {
            double maxLat = Double.NEGATIVE_INFINITY;
            double maxLon = Double.NEGATIVE_INFINITY;
            double minLat = Double.POSITIVE_INFINITY;
            double minLon = Double.POSITIVE_INFINITY;
            for (Object item : pointList) {
                AGeoPoint center = ((BaseOverlay) item).getCenter();
                double longitude = center.longitude;
                double latitude = center.latitude;
                minLon = Math.min(minLon, longitude);
                maxLon = Math.max(maxLon, longitude);
                minLat = Math.min(minLat, latitude);
                maxLat = Math.max(maxLat, latitude);
            }
            this.bounds.set(maxLat, maxLon, minLat, minLon);
        }
        // With no points the box is not reset, so the shapes below are merged into whatever it
        // already held. Each shape contributes its own stored bounds rather than its vertices.
        if (this.lines.isEmpty()) {
            for (Object item : this.paths) {
                this.bounds.expandToInclude(((PolylineShape) item).bounds);
            }

            for (Object item : this.polygons) {
                this.bounds.expandToInclude(((PolygonFeature) item).bounds);
            }

            for (Object item : this.multiPolygons) {
                this.bounds.expandToInclude(((GeoFeatureMultiPolygon) item).bounds);
            }
            this.boundsDirty = false;
            return this.bounds;
        } else {
            // Line features are not supported here.
            Diagnostics.reportUnsupported();
            // boundsDirty stays set, so every later call reports again while lines is non-empty.
            return null;
        }
    }


    /**
     * Linear search that returns the first feature with a matching id. Points are checked before
     * the lines guard, so a point still matches when lines is non-empty, but any other kind then
     * yields null.
     */
    public final BaseOverlay findById(long id) {
        for (Object item : this.points) {
            BaseOverlay feature = (BaseOverlay) item;
            if (feature.id == id) {
                return feature;
            }
        }
        if (this.lines.isEmpty()) {
            for (Object item : this.paths) {
                PolylineShape geoFeaturePath = (PolylineShape) item;
                if (geoFeaturePath.id == id) {
                    return geoFeaturePath;
                }
            }
            for (Object item : this.polygons) {
                PolygonFeature feature2 = (PolygonFeature) item;
                if (feature2.id == id) {
                    return feature2;
                }
            }
            for (Object item : this.multiPolygons) {
                GeoFeatureMultiPolygon feature3 = (GeoFeatureMultiPolygon) item;
                if (feature3.id == id) {
                    return feature3;
                }
            }
        } else {
            // Line features are not supported here.
            Diagnostics.reportUnsupported();
            return null;
        }
        return null;
    }

    /**
     * Joins one localized plural phrase per non-empty kind. For example, two points and one
     * polygon give the points phrase for 2, then ", ", then the polygons phrase for 1. The size is
     * passed twice: once to pick the plural form and once as the format argument. An empty
     * collection yields "".
     */
    public final String describe(Context context) {
        StringBuilder sb = new StringBuilder();
        ArrayList pointList = this.points;
        if (!pointList.isEmpty()) {
            appendSeparated(sb, context.getResources().getQuantityString(R.plurals.points, pointList.size(), pointList.size()));
        }
        ArrayList lineList = this.lines;
        if (!lineList.isEmpty()) {
            appendSeparated(sb, context.getResources().getQuantityString(R.plurals.lines, lineList.size(), lineList.size()));
        }
        ArrayList pathList = this.paths;
        if (!pathList.isEmpty()) {
            appendSeparated(sb, context.getResources().getQuantityString(R.plurals.paths, pathList.size(), pathList.size()));
        }
        ArrayList polygonList = this.polygons;
        if (!polygonList.isEmpty()) {
            appendSeparated(sb, context.getResources().getQuantityString(R.plurals.polygons, polygonList.size(), polygonList.size()));
        }
        ArrayList multiPolygonList = this.multiPolygons;
        if (!multiPolygonList.isEmpty()) {
            appendSeparated(sb, context.getResources().getQuantityString(R.plurals.multipolygons, multiPolygonList.size(), multiPolygonList.size()));
        }
        return sb.toString();
    }

    public static void appendSeparated(StringBuilder sb, String text) {
        // The separator is skipped at the start and after text already ending in ", ", so it never
        // doubles.
        if (sb.length() > 0 && !StringsKt.endsWith(sb, ", ", false)) {
            sb.append(", ");
        }
        sb.append(text);
    }

    /**
     * Lines and others are not checked, so a collection holding only those counts as empty.
     */
    public final boolean isEmpty() {
        return this.points.isEmpty() && this.polygons.isEmpty() && this.paths.isEmpty() && this.multiPolygons.isEmpty();
    }

    /**
     * Each feature contributes its own geometry JSON and a properties object built from its title,
     * description and property map.
     */
    public final JSONObject toGeoJson() {
        try {
            JSONObject properties;
            JSONObject secJO = new JSONObject();
            secJO.put("type", "FeatureCollection");
            JSONArray jSONArray = new JSONArray();
            ArrayList features = getAllFeatures();

            for (Object item : features) {
                BaseOverlay baseOverlay = (BaseOverlay) item;
                JSONObject featureJO = new JSONObject();
                featureJO.put("type", "Feature");
                featureJO.put("geometry", baseOverlay.toGeoJson());

                JSONObject propsJO = new JSONObject();
                String title = baseOverlay.title;
                if (title != null) {
                    propsJO.put("title", title);
                }
                String description = baseOverlay.description;
                if (description != null) {
                    propsJO.put("description", description);
                }
                HashMap properties2 = baseOverlay.properties;
                if (properties2 != null) {

                    // Map entries are written after title and description, so a "title" key in the
                    // map overwrites the title. A non-String key or value fails the cast.
                    for (Object entryItem : properties2.entrySet()) {
                        Map.Entry entry = (Map.Entry) entryItem;
                        propsJO.put((String) entry.getKey(), (String) entry.getValue());
                    }

                }
                properties = propsJO;
                // An empty properties object is dropped rather than written as {}.
                if (properties.length() <= 0) {
                    properties = null;
                }
                if (properties != null) {
                    featureJO.put("properties", properties);
                }

                jSONArray.put(featureJO);

            }
            secJO.put("features", jSONArray);
            return secJO;
        } catch (Throwable throwable) {
            // Checked JSON errors leave unwrapped. The throw keyword only satisfies the compiler,
            // because sneakyThrow never returns.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows the original exception without wrapping it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so no check happens and callers need no throws
        // clause for checked exceptions.
        throw (T) thrown;
    }
}
