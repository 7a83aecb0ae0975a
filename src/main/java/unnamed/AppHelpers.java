/*
 * Collects static helpers for map overlays, task progress, track colours and KML export. typeIdOf
 * maps an overlay or layer class to a numeric id. showTaskProgress puts a single progress fragment
 * under the tag "pgr_frg". getTrackColor and getTrackColorPref cycle four colours by index.
 * exportFeatures builds a KML DOM from a feature collection, turning each line, polygon or point
 * feature into a Placemark whose coordinate text comes from formatCoordinates, then writes it to
 * the given file. The instance field is volatile, so a value written on one thread is seen by
 * reads on others.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.miberen.germany.R;
import com.miberen.mapapp.lrt.LongRunningTask;

import java.io.File;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import kotlin.text.StringsKt;

public final class AppHelpers implements ShapeExporter, MapDataSetEquality {
    public static volatile AppHelpers instance;

    // Returns the type id for the given class, or -1 if it has none.
    public static final int typeIdOf(Class type) {
        // Matching is by exact class, so a subclass of a listed overlay gets -1. Ids are not
        // contiguous, and both live track styles share 5.
        if (type.equals(AccuracyCircleOverlay.class)) {
            return 1;
        }
        if (type.equals(WayPointOverlay.class)) {
            return 2;
        }
        if (type.equals(TrackOverlay.class)) {
            return 3;
        }
        if (type.equals(LiveTrackStyleSimple.class) || type.equals(LiveTrackStyleAdvanced.class)) {
            return 5;
        }
        if (type.equals(LocationOverlay.class)) {
            return 6;
        }
        if (type.equals(TrackLabelOverlay.class)) {
            return 7;
        }
        if (type.equals(RouteOverlay.class)) {
            return 9;
        }
        if (type.equals(RouteBuilder.class)) {
            return 10;
        }
        // The other two route overlays take 29 and 30, not numbers next to RouteOverlay's 9, so
        // ids cannot be derived from a class's place in this chain.
        if (type.equals(RouteOverlay2.class)) {
            return 29;
        }
        if (type.equals(RouteOverlay3.class)) {
            return 30;
        }
        if (type.equals(RulerOverlay.class)) {
            return 11;
        }
        if (type.equals(GridOverlay.class)) {
            return 12;
        }
        if (type.equals(MeasureModel.class)) {
            return 26;
        }
        if (type.equals(MeasureOverlay.class)) {
            return 102;
        }
        if (type.equals(GridLabelOverlay.class)) {
            return 103;
        }
        if (type.equals(WayPointMarkerOverlay.class)) {
            return 24;
        }
        if (type.equals(DistanceLabelOverlay.class)) {
            return 25;
        }
        if (type.equals(RouteArrowOverlay.class)) {
            return 15;
        }
        if (type.equals(TileCache.class)) {
            return 14;
        }
        if (type.equals(MapLayer.class)) {
            return 27;
        }
        if (type.equals(TileInfoOverlay.class)) {
            return 28;
        }
        if (type.equals(AzimuthOverlay.class)) {
            return 104;
        }
        if (type.equals(TrackedDevicesOverlay.class)) {
            return 105;
        }
        if (type.equals(ScaleBarLayer.class)) {
            return 31;
        }
        // A null type never gets here: the first check calls equals on it and throws
        // NullPointerException.
        return -1;
    }

    /**
     * Shows a progress fragment for the task, replacing any fragment already tagged "pgr_frg" so
     * calls through this method leave at most one attached.
     */
    public static final void showTaskProgress(Activity activity, FragmentManager fragmentManager, LongRunningTask longRunningTask, boolean intermediate) {
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        Fragment findFragmentByTag = fragmentManager.findFragmentByTag("pgr_frg");
        // The removal and the add are in one transaction, so the old and new fragments are never
        // both attached.
        if (findFragmentByTag != null) {
            beginTransaction.remove(findFragmentByTag);
        }
        Fragment taskProgressFragment = new TaskProgressFragment();
        Bundle bundle = new Bundle();
        // The arguments carry the task's class name as its id, a title resolved now from the
        // activity, no message, and the intermediate flag.
        bundle.putString("task.id", longRunningTask.taskClassName);
        bundle.putString("task.title", longRunningTask.getTitle(activity));
        bundle.putString("task.msg", (String) null);
        bundle.putBoolean("task.intermediate", intermediate);
        taskProgressFragment.setArguments(bundle);
        // commitAllowingStateLoss lets this run after the activity has saved its state, at the
        // cost that the change can be lost if the activity is later restored from that state.
        beginTransaction.add(taskProgressFragment, "pgr_frg").commitAllowingStateLoss();
    }

    /**
     * Builds KML coordinate text with longitude first: each point becomes "lon,lat,alt" plus a
     * space, so two points give "lon1,lat1,alt1 lon2,lat2,alt2 " with a trailing space, and an
     * empty list gives an empty string. Every element must be a DistanceInfo, or the loop throws
     * ClassCastException.
     */
    public static String formatCoordinates(List list) {
        StringBuilder sb = new StringBuilder();
        for (DistanceInfo point : (List<DistanceInfo>) list) {
            sb.append(GeoConstants.formatCoordinate(point.getLongitude()));
            sb.append(",");
            sb.append(GeoConstants.formatCoordinate(point.getLatitude()));
            sb.append(",");
            sb.append(GeoConstants.formatAltitude(point.altitude()));
            sb.append(" ");
        }
        return sb.toString();
    }

    /**
     * Cycles blue, green, red, orange by index modulo 4, so index 5 gives slot 1, green. A
     * negative index leaves a negative remainder, for example -1 % 4 is -1, which falls through to
     * the final blue branch.
     */
    public static int getTrackColor(Context context, int i) {
        int slot = i % 4;
        if (slot == 0) {
            return ContextCompat.getColor(context, R.color.track_blue);
        }
        if (slot != 1) {
            if (slot != 2) {
                if (slot != 3) {
                    return ContextCompat.getColor(context, R.color.track_blue);
                }
                return ContextCompat.getColor(context, R.color.track_orange);
            }
            return ContextCompat.getColor(context, R.color.track_red);
        }
        return ContextCompat.getColor(context, R.color.track_green);
    }

    /**
     * Only slot 0 reads the user's chosen colour, defaulting to blue; other slots use the fixed
     * palette. Passing slot instead of i gives the same colour, because slot % 4 equals slot.
     */
    public static int getTrackColorPref(SharedPreferences sharedPreferences, Context context, int i) {
        int slot = i % 4;
        if (slot == 0) {
            return sharedPreferences.getInt("pref_track_style_color", ContextCompat.getColor(context, R.color.track_blue));
        }
        return getTrackColor(context, slot);
    }

    @Override
    public boolean areItemsTheSame(Object o1, Object o2) {
        // Two data sets count as the same item when their longId values match, whatever their
        // other fields; both arguments must be MapDataSetInfo.
        MapDataSetInfo mapDataSetInfo = (MapDataSetInfo) o1;
        return mapDataSetInfo.longId == ((MapDataSetInfo) o2).longId;
    }

    /**
     * Writes the collection as KML into the given file and returns that same file. Any failure,
     * checked or not, is rethrown as the original exception through sneakyThrow, with no throws
     * clause needed.
     */
    @Override
    public File exportFeatures(Context context, File file, GeoFeatureCollection geoFeatureCollection) {
        try {
            DocumentBuilderFactory newInstance = DocumentBuilderFactory.newInstance();
            DocumentBuilder newDocumentBuilder = newInstance.newDocumentBuilder();
            Document newDocument = newDocumentBuilder.newDocument();
            // The tree is kml, then Document, then one Placemark per supported feature, in the
            // collection's iteration order.
            Node kml = newDocument.createElement("kml");
            newDocument.appendChild(kml);
            Node documentElement = newDocument.createElement("Document");
            kml.appendChild(documentElement);
            Iterator it2 = geoFeatureCollection.getAllFeatures().iterator();
            while (it2.hasNext()) {
                BaseOverlay baseOverlay = (BaseOverlay) it2.next();
                // Features matching none of the three types produce no output; a class matching
                // more than one type takes the first branch here.
                if (baseOverlay instanceof PolylineShape) {
                    PolylineShape lineFeature = (PolylineShape) baseOverlay;
                    Node placemark = newDocument.createElement("Placemark");
                    documentElement.appendChild(placemark);
                    String name = lineFeature.title;
                    // A name element is written only for a non-null title containing a
                    // non-whitespace character; a blank title leaves the Placemark unnamed.
                    if (name != null && !StringsKt.isBlank(name)) {
                        Node nameElement = newDocument.createElement("name");
                        nameElement.appendChild(newDocument.createTextNode(name));
                        placemark.appendChild(nameElement);
                    }
                    Node lineString = newDocument.createElement("LineString");
                    Node coordinates = newDocument.createElement("coordinates");
                    List points = Collections.unmodifiableList(lineFeature.points);
                    coordinates.appendChild(newDocument.createTextNode(formatCoordinates(points)));
                    lineString.appendChild(coordinates);
                    placemark.appendChild(lineString);
                } else if (baseOverlay instanceof PolygonFeature) {
                    PolygonFeature polygonFeature = (PolygonFeature) baseOverlay;
                    Node placemark2 = newDocument.createElement("Placemark");
                    documentElement.appendChild(placemark2);
                    String name2 = polygonFeature.title;
                    if (name2 != null && !StringsKt.isBlank(name2)) {
                        Node nameElement = newDocument.createElement("name");
                        nameElement.appendChild(newDocument.createTextNode(name2));
                        placemark2.appendChild(nameElement);
                    }
                    Node polygon = newDocument.createElement("Polygon");
                    Node tessellate = newDocument.createElement("tessellate");
                    // A tessellate value of 1 asks KML viewers to follow the terrain along the
                    // polygon's edges.
                    tessellate.appendChild(newDocument.createTextNode("1"));
                    polygon.appendChild(tessellate);
                    Node outerBoundary = newDocument.createElement("outerBoundaryIs");
                    polygon.appendChild(outerBoundary);
                    Node linearRing = newDocument.createElement("LinearRing");
                    outerBoundary.appendChild(linearRing);
                    Node coordinates = newDocument.createElement("coordinates");
                    // The polygon's points make up its only ring, the outer boundary; no inner
                    // boundaries are written.
                    coordinates.appendChild(newDocument.createTextNode(formatCoordinates(polygonFeature.points)));
                    linearRing.appendChild(coordinates);
                    placemark2.appendChild(polygon);
                } else if (baseOverlay instanceof PointFeature) {
                    PointFeature pointFeature = (PointFeature) baseOverlay;
                    Node placemark3 = newDocument.createElement("Placemark");
                    documentElement.appendChild(placemark3);
                    String name3 = pointFeature.title;
                    if (name3 != null && !StringsKt.isBlank(name3)) {
                        Node nameElement = newDocument.createElement("name");
                        nameElement.appendChild(newDocument.createTextNode(name3));
                        placemark3.appendChild(nameElement);
                    }
                    Node point = newDocument.createElement("Point");
                    Node coordinates = newDocument.createElement("coordinates");
                    // The single point is wrapped in a one-element list so it reuses the same
                    // formatter, giving one "lon,lat,alt " tuple.
                    coordinates.appendChild(newDocument.createTextNode(formatCoordinates(Collections.singletonList(pointFeature.point))));
                    point.appendChild(coordinates);
                    placemark3.appendChild(point);
                }
            }
            DOMSource dOMSource = new DOMSource(newDocument);
            StreamResult streamResult = new StreamResult(file);
            Transformer newTransformer = TransformerFactory.newInstance().newTransformer();
            newTransformer.setOutputProperty("encoding", "utf8");
            // Serialising straight to the file replaces whatever content it had.
            newTransformer.transform(dOMSource, streamResult);
            return file;
        } catch (Throwable thrown) {
            // sneakyThrow always throws itself, so this throw never runs; it only lets the
            // compiler see that the method ends here.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions unchanged without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so no check happens and the original throwable
        // propagates.
        throw (T) thrown;
    }
}
