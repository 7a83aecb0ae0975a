/*
 * Turns GeoJSON text into a GeoFeatureCollection of map overlays. read pulls the whole stream into
 * a string and hands it to parse. parse picks a CoordinateTransformer from the crs member, stores
 * it on the reader, and then walks either the features array or a single root geometry.
 * parseGeometry builds a point, line, polygon or multipolygon overlay, sending every coordinate
 * pair through the reader's current transformer into one shared scratch point. The nextId counter,
 * crs and that scratch point are reader state, so concurrent parses on one reader would share
 * them.
 */
package unnamed;

import kotlin.text.StringsKt;
import android.content.Context;
import android.graphics.Path;
import android.net.Uri;

import androidx.activity.ComponentActivity;

import com.miberen.mapapp.model.AGeoPoint;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

/**
 * A simple reader for GeoJson
 */
public final class GeoJsonReader {

    /**
     * Scratch point that the transformer fills for every coordinate; the same instance is handed
     * to addPoint and PointFeature each time.
     */
    public final AGeoPoint tempPoint = new AGeoPoint();
    /**
     * Next generated id for geometries and MultiPolygon members that have no id of their own;
     * reset to 1 by parse.
     */
    public long nextId = 1;
    public final HighlightShapeStyle pathFactory;
    public final CoordFormat2 geometryBuilder;

    public GeoJsonReader(Context ctx) {
        pathFactory = new HighlightShapeStyle(ctx, 1);
        geometryBuilder = new CoordFormat2(23);
    }

    /**
     * Written only when the document has a crs with properties, so after a document without one it
     * keeps the previous document's name; the unsupported crs message reports it.
     */
    public String crsName;
    /**
     * Transformer that parseGeometry reads; parse replaces it before walking any geometry.
     */
    public CoordinateTransformer crs = new Wgs84Transform(16);


    /**
     * Throws JSONException when the text is not a JSON object or when a required member such as
     * type, features or a feature's geometry is missing, because the org.json getters throw on
     * absent keys.
     */
    public static GeoFeatureCollection parse(GeoJsonReader reader, Context ctx, String geoJsonStr, int flags) throws JSONException {
        JSONObject jo;
        JSONObject root = new JSONObject(geoJsonStr);

        // Resetting the counter makes generated ids start at 1 for each document, so parsing the
        // same text twice yields the same ids.
        reader.nextId = 1L;

        CoordinateTransformer tTrans = null;

        // A crs member that is missing or is not an object counts as absent and leads to the
        // default transformer below.
        try {
            jo = root.has("crs") ? root.getJSONObject("crs") : null;
        } catch (Exception e) {
            jo = null;
        }

        JSONObject jop;
        // A crs object without properties makes getJSONObject throw JSONException. The name is
        // matched by suffix, case-sensitively: an ending of CRS84 keeps the default transformer,
        // two suffixes get dedicated transformers, and any other name is looked up by the text
        // after its first EPSG:: marker.
        if (jo != null && (jop = jo.getJSONObject("properties")) != null) {
            reader.crsName = jop.getString("name");

            final String crsName = reader.crsName;
            int logLevel = Constants.logLevel;
            if (!StringsKt.endsWith(crsName, "CRS84", false)) {
                if (StringsKt.endsWith(crsName, "EPSG::3857", false)) {
                    tTrans = new Wgs84Transform(17);
                } else if (StringsKt.endsWith(crsName, "EPSG::2193", false)) {
                    tTrans = new DelegateHolder((byte) 0, 14);
                } else {
                    // For urn:ogc:def:crs:EPSG::25832 the text after the marker is 25832, which
                    // matches the switch and yields an EpsgTransform; an unlisted code such as
                    // EPSG::9999, or a name without the marker, leaves tTrans null and ends in the
                    // unsupported crs error.
                    int idx = StringsKt.indexOf(crsName, "EPSG::", 0, false);
                    if (idx != -1) {
                        String sub = crsName.substring(idx + 6);
                        Proj4Converter tc = Proj4Converter.getInstance();
                        Integer epsgCode;


                        // The switch compares the whole remaining text, so only these exact codes
                        // are accepted and any trailing characters after the digits give null.
                        epsgCode = switch (sub) {
                            case "2180" -> 2180;
                            case "2193" -> 2193;
                            case "2263" -> 2263;
                            case "3006" -> 3006;
                            case "3347" -> 3347;
                            case "3348" -> 3348;
                            case "3395" -> 3395;
                            case "4267" -> 4267;
                            case "4269" -> 4269;
                            case "4283" -> 4283;
                            case "4326" -> 4326;
                            case "4647" -> 4647;
                            case "25830" -> 25830;
                            case "25831" -> 25831;
                            case "25832" -> 25832;
                            case "25833" -> 25833;
                            case "28992" -> 28992;
                            case "32118" -> 32118;
                            default -> null;
                        };

                        if (epsgCode != null) {
                            tTrans = new EpsgTransform(crsName, epsgCode);
                        } else {
                            tTrans = null;
                        }
                    } else {
                        tTrans = null;
                    }
                }
            } else {
                tTrans = new Wgs84Transform(16);
            }
        } else {
            tTrans = new Wgs84Transform(16);
        }
        // The transformer has to be stored on the reader before any geometry is parsed, because
        // parseGeometry reads reader.crs instead of taking it as an argument.
        if (tTrans != null) {
            reader.crs = tTrans;
            String type = root.getString("type");

            // A FeatureCollection is parsed feature by feature; any other root type is treated
            // further down as one bare geometry.
            if (Intrinsics.areEqual(type, "FeatureCollection")) {
                GeoFeatureCollection fc = new GeoFeatureCollection();
                JSONArray features = root.getJSONArray("features");
                int nlen = features.length();

                int featureIndex = 0;
                while (featureIndex < nlen) {
                    JSONObject feature = features.getJSONObject(featureIndex);
                    // Absent or null properties give null tags; an empty properties object gives an
                    // empty map.
                    JSONObject properties = feature.has("properties") && !feature.isNull("properties") ? feature.getJSONObject("properties") : null;
                    HashMap tags;
                    if (properties != null) {
                        tags = new HashMap();
                        // A property is kept only when optStringOrNull yields a string whose text
                        // is not null in any letter case, so properties of name A and x NULL leave
                        // tags holding name only.
                        Iterator it = properties.keys();
                        while (it.hasNext()) {
                            String key = (String) it.next();
                            String pVal = AddressUtils.optStringOrNull(key, properties);
                            if (pVal != null) {
                                String lowerCase = pVal.toLowerCase(Locale.ROOT);
                                if (!lowerCase.equals("null")) {
                                    tags.put(key, pVal);
                                }
                            }
                        }
                    } else {
                        tags = null;
                    }
                    JSONObject geometry = feature.getJSONObject("geometry");
                    // A feature's own id wins; without one, parseGeometry takes the next generated
                    // id.
                    Long id = feature.has("id") ? Long.valueOf(feature.getLong("id")) : null;
                    BaseOverlay g = reader.parseGeometry(ctx, geometry, id);
                    // Unknown geometry types and empty LineStrings come back null and the feature
                    // is skipped, so the collection can hold fewer items than the features array.
                    if (g != null) {
                        // title and description move out of the tags into the overlay's own fields
                        // and are removed from the map, so properties keeps only the remaining
                        // keys.
                        if (tags != null) {
                            String title = (String) tags.get("title");
                            if (title != null) {
                                g.title = title;
                                // If the overlay already has an owning collection with at least
                                // one listener, ThrowHelpers.throwUnsupported is called, and parse
                                // returns null should that call come back.
                                GeoFeatureCollection parent = g.owner;
                                if (parent != null) {
                                    Iterator listenerIt = parent.listeners.iterator();
                                    if (listenerIt.hasNext()) {
                                        listenerIt.next();
                                        ThrowHelpers.throwUnsupported();
                                        return null;
                                    }
                                }

                                tags.remove("title");
                            }
                            String description = (String) tags.get("description");
                            if (description != null) {
                                g.description = description;
                                GeoFeatureCollection parent = g.owner;
                                if (parent != null) {
                                    Iterator listenerIt = parent.listeners.iterator();
                                    if (listenerIt.hasNext()) {
                                        listenerIt.next();
                                        ThrowHelpers.throwUnsupported();
                                        return null;
                                    }
                                }
                                tags.remove("description");
                            }
                        }
                        // properties is set after the overlay is added and stays null when the
                        // feature had no properties object.
                        fc.add(g);
                        g.properties = tags;
                    }
                    featureIndex++;
                }
                return fc;
            }
            // For a bare geometry the root object itself carries type and coordinates; the result
            // holds that one overlay, or is empty when the type is not handled.
            GeoFeatureCollection fc2 = new GeoFeatureCollection();
            BaseOverlay g2 = reader.parseGeometry(ctx, root, null);
            if (g2 != null) {
                fc2.add(g2);
                return fc2;
            }
            return fc2;
        }
        // Reached only when no transformer was chosen.
        ThrowHelpers.throwIllegalStateMessage("Unsupported crs " + reader.crsName);
        return null;
    }

    /**
     * Opens the Uri through the activity's ContentResolver; if that gives a null stream, read
     * returns null.
     */
    public static GeoFeatureCollection readUri(GeoJsonReader reader, ComponentActivity activity, Uri uri) throws IOException {
        return reader.read(activity, activity.getContentResolver().openInputStream(uri));
    }

    /**
     * Reads the whole stream as text with the platform default charset, closing the reader on
     * success and on failure, then parses it. A JSONException from parsing yields null, while an
     * IOException from reading reaches the caller.
     */
    public final GeoFeatureCollection read(ComponentActivity activity, InputStream stream) throws IOException {
        if (stream == null) {
            return null;
        }
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(stream));
            String json;
            try {
                json = kotlin.io.TextStreamsKt.readText(bufferedReader);
            } catch (Throwable t) {
                kotlin.io.CloseableKt.closeFinally(bufferedReader, t);
                throw t;
            }
            bufferedReader.close();
            return parse(this, activity, json, 8);
        } catch (JSONException e) {
            int logLevel = Constants.logLevel;
            return null;
        }
    }

    /**
     * Returns null for any type other than Point, LineString, Polygon or MultiPolygon. A null id
     * takes the current nextId, which then advances by one.
     */
    public final BaseOverlay parseGeometry(Context ctx, JSONObject root, Long id) throws JSONException {
        long id2;
        if (id != null) {
            id2 = id.longValue();
        } else {
            id2 = nextId;
            nextId = 1 + id2;
        }
        String type = root.getString("type");
        if (type != null) {
            // The switch on the String hash only preselects a case; each case still checks equals,
            // so another type that shares a hash falls through to null.
            switch (type.hashCode()) {
                case -2116761119:
                    if (type.equals("MultiPolygon")) {
                        // Each member polygon takes its own id from nextId after the
                        // MultiPolygon's id. With no feature id and nextId 1, the MultiPolygon
                        // gets 1 and its two polygons get 2 and 3, leaving nextId at 4.
                        GeoFeatureMultiPolygon multiGeom = new GeoFeatureMultiPolygon(id2);
                        JSONArray coords;
                        try {
                            // Missing or non-array coordinates give null, and the method then
                            // falls through to return null; the other types throw JSONException in
                            // that case.
                            coords = root.has("coordinates") ? root.getJSONArray("coordinates") : null;
                        } catch (Exception e) {
                            coords = null;
                        }
                        if (coords != null) {
                            geometryBuilder.getClass();
                            int innerLen = coords.length();
                            for (int j = 0; j < innerLen; j++) {
                                PolygonFeature pG = new PolygonFeature(nextId, pathFactory);
                                nextId++;
                                JSONArray polyCoords = coords.getJSONArray(j);
                                int ringCount = polyCoords.length();
                                int ringNo = 0;
                                while (ringNo < ringCount) {
                                    // Ring 0 goes straight into the polygon; each later ring
                                    // starts from a fresh list and Path and is closed with
                                    // finishRing once its points are in.
                                    if (ringNo > 0) {
                                        pG.ring = new ArrayList<>();
                                        pG.ringPath = new Path();
                                    }
                                    JSONArray ringPts = polyCoords.getJSONArray(ringNo);
                                    int ptCount = ringPts.length();
                                    CoordinateTransformer transformation = crs;
                                    AGeoPoint tempPoint = this.tempPoint;
                                    for (int i = 0; i < ptCount; i++) {
                                        JSONArray coord = ringPts.getJSONArray(i);
                                        // Elements 0 and 1 of each position go to the transformer
                                        // as the first and second coordinate; any further element
                                        // is ignored.
                                        transformation.transform(coord.getDouble(0), coord.getDouble(1), tempPoint);
                                        pG.addPoint(tempPoint);
                                    }
                                    if (ringNo > 0) {
                                        pG.finishRing();
                                    }
                                    ringNo++;
                                }
                                // The first polygon sets the bounds and later ones expand them;
                                // the center is recomputed after every polygon, so it matches the
                                // final bounds when the loop ends.
                                if (multiGeom.polygons.isEmpty()) {
                                    multiGeom.bounds.setFrom(pG.bounds);
                                } else {
                                    multiGeom.bounds.expandToInclude(pG.bounds);
                                }
                                multiGeom.bounds.getCenter(multiGeom.center);
                                multiGeom.polygons.add(pG);
                            }
                            return multiGeom;
                        }
                        int logLevel = Constants.logLevel;
                        break;
                    }
                    break;
                case 77292912:
                    if (type.equals("Point")) {
                        // Only the first two numbers of the position are used.
                        JSONArray coords2 = root.getJSONArray("coordinates");
                        crs.transform(coords2.getDouble(0), coords2.getDouble(1), tempPoint);
                        geometryBuilder.getClass();
                        return new PointFeature(ctx, id2, tempPoint);
                    }
                    break;
                case 1267133722:
                    if (type.equals("Polygon")) {
                        // A Polygon without coordinates throws JSONException; an empty coordinates
                        // array yields a PolygonFeature with no points.
                        JSONArray coords3 = root.getJSONArray("coordinates");
                        int ringCount2 = coords3.length();
                        PolygonFeature pG2 = new PolygonFeature(id2, pathFactory);
                        geometryBuilder.getClass();
                        for (int i2 = 0; i2 < ringCount2; i2++) {
                            if (i2 > 0) {
                                pG2.ring = new ArrayList<>();
                                pG2.ringPath = new Path();
                            }
                            JSONArray polyCoords2 = coords3.getJSONArray(i2);
                            int ptCount2 = polyCoords2 != null ? polyCoords2.length() : 0;
                            CoordinateTransformer transformation2 = crs;
                            AGeoPoint tempPoint2 = this.tempPoint;
                            for (int i3 = 0; i3 < ptCount2; i3++) {
                                JSONArray coord2 = polyCoords2.getJSONArray(i3);
                                transformation2.transform(coord2.getDouble(0), coord2.getDouble(1), tempPoint2);
                                pG2.addPoint(tempPoint2);
                            }
                            if (i2 > 0) {
                                pG2.finishRing();
                            }
                        }
                        return pG2;
                    }
                    break;
                case 1806700869:
                    if (type.equals("LineString")) {
                        JSONArray coords4 = root.getJSONArray("coordinates");
                        // An empty LineString yields no overlay. Each line gets its own new
                        // HighlightShapeStyle, while polygons share pathFactory.
                        if (coords4.length() > 0) {
                            PolylineShape lG = new PolylineShape(ctx, id2, new HighlightShapeStyle(ctx, 0));
                            int ptCount3 = coords4.length();
                            CoordinateTransformer transformation3 = crs;
                            AGeoPoint tempPoint3 = this.tempPoint;
                            for (int i4 = 0; i4 < ptCount3; i4++) {
                                JSONArray coord3 = coords4.getJSONArray(i4);
                                transformation3.transform(coord3.getDouble(0), coord3.getDouble(1), tempPoint3);
                                lG.addPoint(tempPoint3);
                            }
                            geometryBuilder.getClass();
                            coords4.length();
                            return lG;
                        }
                        break;
                    }
                    break;
            }
        }
        return null;
    }
}
