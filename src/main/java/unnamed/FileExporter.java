/*
 * Serializes a list into outFile in the format fixed by kind at construction. export switches on
 * kind, opens one stream or writer on outFile per branch, writes the whole document, closes it and
 * returns outFile. If a write fails, the branch closes its stream with the error attached and
 * rethrows, and the outer catch passes the throwable on through rethrow without wrapping it.
 * wayPointToJson and writeZipEntry serve the zip branch, and writeKmlHeader serves the default
 * branch. Each branch casts list elements to its own type, so a list of the wrong type fails with
 * ClassCastException.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import android.content.Context;
import android.location.Location;

import com.miberen.mapapp.model.AGeoPoint;
import com.miberen.mapapp.model.WayPoint;

import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import kotlin.io.CloseableKt;
import kotlin.collections.CollectionsKt;

/**
 * Writes a list to outFile in the format picked by kind. Kind 0 writes a zip of waypoint JSON plus
 * photos. Kind 1 writes KML with one LineString per RouteAlternative. Kind 2 writes a KML gx:Track
 * from exactly one DownloadRequest. Any other kind writes KML for the first MeasurementItem in the list.
 */
public final class FileExporter extends KmlWriter {

    /**
     * Picks the branch of export; it is set once by the constructor and never changed, so one
     * instance always writes the same format.
     */
    public final int kind;

    public FileExporter(int callbackKind) {
        this.kind = callbackKind;
    }

    /**
     * Adds one zip entry and copies is into it; the entry name is built from path, a slash and
     * name when path is non-null, else it is name alone. This method owns is and closes it on both
     * success and failure. The entry is closed last, which the stream needs before the next
     * putNextEntry.
     */
    public static void writeZipEntry(ZipOutputStream zos, InputStream is, String name,
                                     String path) throws IOException {
        String entryName = path != null ? PathBuilderHelpers2.concat(path, "/", name) : name;
        zos.putNextEntry(new ZipEntry(entryName));
        try {
            LocationProvider2.copy(is, zos);
        } catch (Throwable th) {
            // Closes the input while keeping th as the error that propagates; a failure from
            // closing does not replace it.
            CloseableKt.closeFinally(is, th);
            throw th;
        }
        is.close();
        zos.closeEntry();
    }

    /**
     * Builds one JSON object per waypoint for the zip branch. name, desc, mapicon_id (from
     * category) and zoom (from index) are always written, uuid only when non-null, and alt only
     * when the location reports an altitude; lat, lon and timestamp come from the Location, while
     * alt comes from wayPoint.altitude().
     */
    public static JSONObject wayPointToJson(WayPoint wayPoint) throws JSONException {
        // Throws NullPointerException early for a null waypoint.
        wayPoint.getClass();
        Location location = wayPoint.getLocation();
        JSONObject json = new JSONObject();
        json.put("name", wayPoint.name);
        String uuid = wayPoint.uuid;
        if (uuid != null) {
            json.put("uuid", uuid);
        }
        json.put("desc", wayPoint.description);
        json.put("mapicon_id", wayPoint.category);
        json.put("zoom", wayPoint.index);
        if (location.hasAltitude()) {
            json.put("alt", wayPoint.altitude());
        }
        json.put("lat", location.getLatitude());
        json.put("lon", location.getLongitude());
        json.put("timestamp", location.getTime());
        // Records only the photo's file name, not its path, and only if the file exists; this
        // matches the photos/<name> entry the zip branch writes under the same checks, so a reader
        // can find the photo in the archive.
        if (wayPoint.hasExtra("wp_photo_file")) {
            HashMap hashMap = wayPoint.extras;
            File file = (File) (hashMap == null ? null : hashMap.get("wp_photo_file"));
            if (file != null && file.exists()) {
                JSONArray photos = new JSONArray();
                photos.put(file.getName());
                json.put("photoInfoPaths", photos);
            }
        }
        return json;
    }

    /**
     * Opens kml and Document but closes neither; the caller must write both closing tags. The name
     * and description are escaped here.
     */
    public static void writeKmlHeader(BufferedWriter writer, MeasurementItem parsedGpx) throws IOException {
        writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        writer.write("\n");
        writer.write(KmlWriter.openTagWithAttribute("kml", "xmlns", "http://earth.google.com/kml/2.2"));
        writer.write(KmlWriter.openTag("Document"));
        writer.write(KmlWriter.element("name", KmlWriter.escape(parsedGpx.name)));
        String description = parsedGpx.description;
        if (description != null) {
            writer.write(KmlWriter.element("description", KmlWriter.escape(description)));
        }
    }

    /**
     * Writes list to outFile in the format set by kind and returns outFile, or returns null when
     * waypoint JSON cannot be built or after a ThrowHelpers.fail call. Checked I/O exceptions
     * leave through rethrow without being declared.
     */
    @Override
    public final File export(Context context, File outFile, List list, String str) {
        try {
            switch (kind) {
                case 0: {
                    // getClass() on context and list works as a null check, throwing
                    // NullPointerException before any file is touched; the other branches do the
                    // same.
                    context.getClass();
                    list.getClass();
                    JSONArray jsonArray;
                    // All waypoint JSON is built before the zip is opened, so a JSONException
                    // returns null without creating or truncating outFile.
                    try {
                        jsonArray = new JSONArray();
                        Iterator it = list.iterator();
                        while (it.hasNext()) {
                            jsonArray.put(wayPointToJson((WayPoint) it.next()));
                        }
                    } catch (JSONException ignored) {
                        int i = Constants.LOG_LEVEL;
                        return null;
                    }
                    ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(outFile));
                    try {
                        String jsonText = jsonArray.toString();
                        jsonText.getClass();
                        // The JSON text is stored as UTF-8 bytes in an in-memory stream, which
                        // writeZipEntry then copies and closes.
                        byte[] bytes = jsonText.getBytes(StandardCharsets.UTF_8);
                        ByteArrayInputStream byteArrayInputStream =
                                new ByteArrayInputStream(Objects.requireNonNull(bytes));
                        // The waypoint list is the first entry and sits at the archive root, since
                        // path is null.
                        writeZipEntry(zos, byteArrayInputStream, "wp.atlwp", null);
                        // A second pass adds each existing photo under photos/. Two waypoints
                        // whose photos share a file name would produce a duplicate entry name,
                        // which ZipOutputStream rejects with a ZipException.
                        Iterator wayPointIt = list.iterator();
                        while (wayPointIt.hasNext()) {
                            WayPoint wayPoint = (WayPoint) wayPointIt.next();
                            if (wayPoint.hasExtra("wp_photo_file")) {
                                HashMap hashMap = wayPoint.extras;
                                File file = (File) (hashMap == null ? null : hashMap.get("wp_photo_file"));
                                if (file != null && file.exists()) {
                                    FileInputStream fileInputStream = new FileInputStream(file);
                                    try {
                                        FileInputStream fileInputStream2 = fileInputStream;
                                        file.length();
                                        String name = file.getName();
                                        name.getClass();
                                        writeZipEntry(zos, fileInputStream2, name, "photos");
                                    } catch (Throwable th) {
                                        CloseableKt.closeFinally(fileInputStream, th);
                                        throw th;
                                    }
                                    fileInputStream.close();
                                }
                            }
                        }
                    } catch (Throwable error) {
                        try {
                            throw error;
                        } catch (Throwable rethrown) {
                            CloseableKt.closeFinally(zos, error);
                            throw rethrown;
                        }
                    }
                    // Closing finishes the archive by writing its central directory; without this
                    // step the zip would not be readable.
                    zos.close();
                    return outFile;
                }
                // Writes one KML document named after outFile, with one Placemark per
                // RouteAlternative, each holding a single LineString.
                case 1: {
                    context.getClass();
                    list.getClass();
                    FileWriter writer = new FileWriter(outFile);
                    try {
                        writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
                        writer.write("\n");
                        writer.write(KmlWriter.openTagWithAttribute("kml", "xmlns", "http://earth.google.com/kml/2.2"));
                        writer.write(KmlWriter.openTag("Document"));
                        writer.write(KmlWriter.element("name", KmlWriter.escape(outFile.getName())));
                        // Style definitions are written once, before any placemark.
                        writer.write(KmlHelper.trackStyle());
                        String greenStyle = KmlHelper.iconStyle("sh_grn-circle", "http://maps.google.com/mapfiles/kml/paddle/grn-circle.png");
                        writer.write(greenStyle);
                        String redStyle = KmlHelper.iconStyle("sh_red-circle", "http://maps.google.com/mapfiles/kml/paddle/red-circle.png");
                        writer.write(redStyle);
                        for (RouteAlternative ra : (List<RouteAlternative>) list) {
                            writer.write(KmlWriter.openTag("Placemark"));
                            ListItem route = ra.track;
                            List detailList = ra.contour;
                            String routeTypeName = route.name;
                            writer.write(KmlWriter.element("name", KmlWriter.escape(routeTypeName)));
                            // The description comes from the route's track and is written by
                            // ContinuationRunner.writeDescription straight into the same writer.
                            ContinuationRunner.writeDescription(context, writer, ra.track);
                            writer.write(KmlWriter.element("styleUrl", "#track"));
                            writer.write(KmlWriter.openTag("MultiGeometry"));
                            writer.write(KmlWriter.openTag("LineString"));
                            writer.write(KmlWriter.beginTag("coordinates"));
                            // Uses contour when it has at least one point and otherwise falls back
                            // to points; for example, an empty contour list with 50 entries in
                            // points draws those 50 points.
                            List<AGeoPoint> coordList = ((detailList == null || detailList.isEmpty()) ? null : detailList);
                            if (coordList == null) {
                                coordList = ra.points;
                            }
                            // Each point becomes a lon,lat,alt tuple followed by a space, the
                            // comma-and-whitespace form that KML coordinates expect; longitude
                            // comes first.
                            for (AGeoPoint p : coordList) {
                                writer.write(GeoConstants.formatCoordinate(p.longitude));
                                writer.write(",");
                                writer.write(GeoConstants.formatCoordinate(p.latitude));
                                writer.write(",");
                                writer.write(GeoConstants.formatAltitude(p.altitude()));
                                writer.write(" ");
                            }
                            writer.write(KmlWriter.closeTag("coordinates"));
                            writer.write(KmlWriter.closeTag("LineString"));
                            writer.write(KmlWriter.closeTag("MultiGeometry"));
                            writer.write(KmlWriter.closeTag("Placemark"));
                        }
                        // Closes the Document and kml tags opened before the loop; an empty list
                        // still yields a document with styles and no placemarks.
                        writer.write("</" + "Document" + ">\n");
                        writer.write("</" + "kml" + ">\n");
                    } catch (Throwable error) {
                        try {
                            throw error;
                        } catch (Throwable rethrown) {
                            CloseableKt.closeFinally(writer, error);
                            throw rethrown;
                        }
                    }
                    writer.close();
                    return outFile;
                }
                // Accepts exactly one DownloadRequest: an empty list reaches the last fail call,
                // and two or more requests reach the "Only one track" fail call.
                case 2: {
                    context.getClass();
                    list.getClass();
                    if (!list.isEmpty()) {
                        if (list.size() <= 1) {
                            DownloadRequest request = (DownloadRequest) list.get(0);
                            ListItem route = request.item;
                            String name = "Track";
                            // Falls back to the name Track when the request has no item or the
                            // item has no name.
                            if (route != null && route.name != null) {
                                name = route.name;
                            }
                            ArrayList sectionList = request.sections;
                            // Joins the points of all sections, in order, into one list, skipping
                            // sections whose points are null or empty; with no sections at all,
                            // points stays null.
                            ArrayList points = sectionList.size() > 0 ? new ArrayList() : null;
                            if (points != null) {
                                Iterator sectionIt = sectionList.iterator();
                                sectionIt.getClass();
                                while (sectionIt.hasNext()) {
                                    Object next = sectionIt.next();
                                    next.getClass();
                                    TrackSection section = (TrackSection) next;
                                    Collection collection = section.points;
                                    if (collection != null && !collection.isEmpty()) {
                                        ArrayList pointList = section.points;
                                        pointList.getClass();
                                        points.addAll(pointList);
                                    }
                                }
                            }
                            // Both no sections and all-empty sections end here; for example, two
                            // sections with empty point lists leave points at size 0, and no file
                            // is opened.
                            if (points == null || points.size() < 1) {
                                ThrowHelpers.fail("Track contains less than 1 trackpoint");
                                return null;
                            }
                            FileWriter writer = new FileWriter(outFile);
                            BufferedWriter writer1 = new BufferedWriter(writer);
                            try {
                                BufferedWriter bufferedWriter = writer1;
                                bufferedWriter.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
                                bufferedWriter.write("\n");
                                bufferedWriter.write(KmlWriter.openTagWithAttributes("kml",
                                        KmlHelper.KML_ATTRIBUTE_NAMES, KmlHelper.KML_ATTRIBUTE_VALUES, false));
                                bufferedWriter.write(KmlWriter.openTag("Document"));
                                bufferedWriter.write(KmlWriter.element("open", "1"));
                                bufferedWriter.write(KmlWriter.element("visibility", "1"));
                                bufferedWriter.write(ContinuationRunner.lineStyle(-872414977, true));
                                bufferedWriter.write(KmlWriter.openTagWithAttribute("Placemark", "id", "tour"));
                                bufferedWriter.write(KmlWriter.element("name", KmlWriter.escape(name)));
                                bufferedWriter.write(KmlWriter.element("styleUrl", "#track"));
                                bufferedWriter.write(KmlWriter.beginTag("gx:MultiTrack"));
                                // clampToGround makes viewers draw the track on the terrain, so
                                // the written altitudes do not position it.
                                bufferedWriter.write(KmlWriter.element("altitudeMode", "clampToGround"));
                                bufferedWriter.write(KmlWriter.element("gx:interpolate", "1"));
                                bufferedWriter.write(KmlWriter.beginTag("gx:Track"));
                                Iterator pointIt = points.iterator();
                                pointIt.getClass();
                                // Each LocationFix adds one when element and one gx:coord, which
                                // keeps the two counts equal, as gx:Track pairs them by position.
                                // gx:coord takes space-separated lon lat alt, unlike the comma
                                // form used in LineString coordinates.
                                while (pointIt.hasNext()) {
                                    Object next2 = pointIt.next();
                                    next2.getClass();
                                    LocationFix locfix = (LocationFix) next2;
                                    bufferedWriter.write(KmlWriter.element("when", LocationUtils.formatDate(locfix.time)));
                                    String coord = GeoConstants.formatCoordinate(locfix.longitude)
                                            + " " + GeoConstants.formatCoordinate(locfix.latitude)
                                            + " " + GeoConstants.formatAltitude(locfix.altitude);
                                    bufferedWriter.write(KmlWriter.element("gx:coord", coord));
                                }
                                bufferedWriter.write(KmlWriter.closeTag("gx:Track"));
                                bufferedWriter.write(KmlWriter.closeTag("gx:MultiTrack"));
                                bufferedWriter.write(KmlWriter.closeTag("Placemark"));
                                bufferedWriter.write(KmlWriter.closeTag("Document"));
                                bufferedWriter.write(KmlWriter.closeTag("kml"));
                            } catch (Throwable error) {
                                try {
                                    throw error;
                                } catch (Throwable rethrown) {
                                    CloseableKt.closeFinally(writer1, error);
                                    throw rethrown;
                                }
                            }
                            // Closing the BufferedWriter flushes its buffer and closes the
                            // FileWriter beneath it; skipping it could leave the file cut short.
                            writer1.close();
                            return outFile;
                        }
                        ThrowHelpers.fail("Only one track is supported!");
                        return null;
                    }
                    ThrowHelpers.fail("Track must not be null!");
                    return null;
                }
                // Exports only the first MeasurementItem; CollectionsKt.first throws
                // NoSuchElementException for an empty list before outFile is opened, and later
                // items are ignored.
                default: {
                    context.getClass();
                    list.getClass();
                    MeasurementItem parsedGpx = (MeasurementItem) CollectionsKt.first(list);
                    FileWriter writer = new FileWriter(outFile);
                    BufferedWriter writer1 = new BufferedWriter(writer);
                    try {
                        BufferedWriter bufferedWriter = writer1;
                        // writeKmlHeader leaves kml and Document open; they are closed at the end
                        // of this branch.
                        writeKmlHeader(bufferedWriter, parsedGpx);
                        // A type of 1 writes the points as a Polygon outer ring, and any other
                        // value writes them as a LineString; both are tessellated.
                        int trackType = parsedGpx.type;
                        // Defines the yellow pushpin StyleMap, which switches between a normal
                        // icon and a larger highlight icon, and which the Placemark selects
                        // through #m_ylw-pushpin below.
                        bufferedWriter.write("<StyleMap id=\"m_ylw-pushpin\">\n\t<Pair>\n\t\t<key>normal</key>\n\t\t<styleUrl>#s_ylw-pushpin</styleUrl>\n\t</Pair>\n\t<Pair>\n\t\t<key>highlight</key>\n\t\t<styleUrl>#s_ylw-pushpin_hl</styleUrl>\n\t</Pair>\n</StyleMap>\n<Style id=\"s_ylw-pushpin\">\n\t<IconStyle>\n\t\t<scale>1.1</scale>\n\t\t<Icon>\n\t\t\t<href>http://maps.google.com/mapfiles/kml/pushpin/ylw-pushpin.png</href>\n\t\t</Icon>\n\t\t<hotSpot x=\"20\" y=\"2\" xunits=\"pixels\" yunits=\"pixels\"/>\n\t</IconStyle>\n</Style>\n<Style id=\"s_ylw-pushpin_hl\">\n\t<IconStyle>\n\t\t<scale>1.3</scale>\n\t\t<Icon>\n\t\t\t<href>http://maps.google.com/mapfiles/kml/pushpin/ylw-pushpin.png</href>\n\t\t</Icon>\n\t\t<hotSpot x=\"20\" y=\"2\" xunits=\"pixels\" yunits=\"pixels\"/>\n\t</IconStyle>\n</Style>");
                        bufferedWriter.write("\n");
                        bufferedWriter.write(KmlWriter.openTag("Placemark"));
                        bufferedWriter.write(KmlWriter.element("name", KmlWriter.escape(parsedGpx.name)));
                        bufferedWriter.write("<styleUrl>#m_ylw-pushpin</styleUrl>\n");
                        if (trackType == 1) {
                            bufferedWriter.write(KmlWriter.openTag("Polygon"));
                            bufferedWriter.write("<tessellate>1</tessellate>\n\t\t\t<outerBoundaryIs>\n\t\t\t\t<LinearRing>\n\t\t\t\t\t<coordinates>");
                        } else {
                            bufferedWriter.write(KmlWriter.openTag("LineString"));
                            bufferedWriter.write(KmlWriter.element("tessellate", "1"));
                            bufferedWriter.write(KmlWriter.openTag("coordinates"));
                        }
                        // Coordinates are gathered into one string and written in a single call,
                        // each as a lon,lat,alt tuple plus a space.
                        StringBuilder sb = new StringBuilder();
                        Iterator pointIt = parsedGpx.points.iterator();
                        pointIt.getClass();
                        while (pointIt.hasNext()) {
                            Object next3 = pointIt.next();
                            next3.getClass();
                            AGeoPoint p = (AGeoPoint) next3;
                            String s = GeoConstants.formatCoordinate(p.longitude) + "," + GeoConstants.formatCoordinate(p.latitude) + "," + GeoConstants.formatAltitude(p.altitude()) + " ";
                            sb.append(s);
                        }
                        bufferedWriter.write(sb.toString());
                        // The closing tags must mirror the opening choice made by the same
                        // trackType test above, or the XML would be unbalanced.
                        if (trackType == 1) {
                            bufferedWriter.write("</coordinates>\n\t\t\t\t</LinearRing>\n\t\t\t</outerBoundaryIs>        ");
                            bufferedWriter.write("</" + "Polygon" + ">\n");
                        } else {
                            bufferedWriter.write("</" + "coordinates" + ">\n");
                            bufferedWriter.write("</" + "LineString" + ">\n");
                        }
                        bufferedWriter.write("</" + "Placemark" + ">\n");
                        bufferedWriter.write("</" + "Document" + ">\n");
                        bufferedWriter.write("</" + "kml" + ">\n");
                    } catch (Throwable error) {
                        try {
                            throw error;
                        } catch (Throwable rethrown) {
                            CloseableKt.closeFinally(writer1, error);
                            throw rethrown;
                        }
                    }
                    writer1.close();
                    return outFile;
                }
            }
        } catch (Throwable thrown) {
            // Any throwable, checked or not, leaves export unchanged and unwrapped.
            throw rethrow(thrown);
        }
    }

    // Passes checked exceptions on unchanged, as the method declares none
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as it is; the
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
