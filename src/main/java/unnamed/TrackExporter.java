/*
 * Writes a list of routes or recorded tracks to a file as XML, in GPX or KML depending on which
 * constructor built the instance. In GPX mode each route becomes an rte element with one lat/lon
 * rtept per point. In KML mode a document header with styles and a schema is written, then one
 * Placemark per request, whose gx:Track holds timestamps, coordinates and accuracy and speed
 * arrays built from the fixes of all its sections. The list's element type must match the mode, or
 * the casts in export fail. The writer is closed on both success and failure, and any failure is
 * rethrown unchanged.
 */
package unnamed;

import android.content.Context;

import com.miberen.mapapp.model.AGeoPoint;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;

/**
 * One class writes two formats: mode 0 writes GPX routes and mode 1 writes KML tracks. The
 * constructor fixes the mode. The two Object fields hold different types per mode, and
 * export's casts depend on that pairing.
 */
public final class TrackExporter extends KmlWriter {
    // 0 = GPX route export, 1 = KML track export
    public final int mode;
    // GPX: attribute names of a route point; KML: accuracy format
    public final Object pointAttributesOrAccuracyFormat;
    // GPX: header writer; KML: speed format
    public final Object escaperOrSpeedFormat;

    /**
     * GPX mode: the version goes into the XmlEscaper that builds the file header, and the names
     * lat and lon are paired by position with the values export builds for each point.
     */
    public TrackExporter(String version) {
        super();
        this.mode = 0;
        String[] pointNames = {"lat", "lon"};
        this.pointAttributesOrAccuracyFormat = pointNames;
        this.escaperOrSpeedFormat = new XmlEscaper(version);
    }

    /**
     * KML mode: US symbols keep a dot as decimal separator on every device locale. Accuracy keeps
     * at most one fraction digit and speed two, with no trailing zeros: 4.26 gives "4.3", 3.14159
     * gives "3.14", 5.0 gives "5".
     */
    public TrackExporter() {
        super();
        this.mode = 1;
        Locale locale = Locale.US;
        this.pointAttributesOrAccuracyFormat = new DecimalFormat("#.#", new DecimalFormatSymbols(locale));
        this.escaperOrSpeedFormat = new DecimalFormat("#.##", new DecimalFormatSymbols(locale));
    }

    /**
     * Returns the same outFile it was given once the whole document has been written; the list
     * holds RouteAlternative items in mode 0 and DownloadRequest items otherwise.
     */
    @Override
    public final File export(Context ctx, File outFile, List tracks, String androidVersionInfo) {
        try {
            switch (this.mode) {
                case 0: {
                    FileWriter writer = new FileWriter(outFile);
                    try {
                        // This cast holds only because the GPX constructor stored an XmlEscaper in
                        // this field; the header, built from the output file's name, is written
                        // once before any route.
                        XmlEscaper xmlEscaper = (XmlEscaper) this.escaperOrSpeedFormat;
                        writer.write(xmlEscaper.header(outFile.getName()));
                        for (RouteAlternative routeAlternative : (List<RouteAlternative>) tracks) {
                            writer.write("<" + "rte" + ">\n");
                            Collection collection = routeAlternative.contour;
                            // A non-null, non-empty contour wins over the plain point list; for
                            // example, an empty contour and three points yield three rtept
                            // elements.
                            Iterator iterator = (collection != null && !collection.isEmpty()
                                    ? routeAlternative.contour : routeAlternative.points).iterator();
                            while (iterator.hasNext()) {
                                AGeoPoint aGeoPoint = (AGeoPoint) iterator.next();
                                // Latitude comes first to match the attribute names lat, lon
                                // stored by the GPX constructor.
                                String[] values = new String[]{
                                        GeoConstants.formatCoordinate(aGeoPoint.latitude),
                                        GeoConstants.formatCoordinate(aGeoPoint.longitude)};
                                // Each point is written as an empty start/end tag pair with no
                                // child elements.
                                writer.write(KmlWriter.startTagWithAttributes("rtept",
                                        (String[]) this.pointAttributesOrAccuracyFormat, values, false));
                                writer.write(KmlWriter.endTag("rtept"));
                            }
                            writer.write("</" + "rte" + ">\n");
                        }
                        writer.write("</" + "gpx" + ">\n");
                    } catch (Throwable throwable) {
                        // closeFinally closes the writer but keeps the original exception as the
                        // one thrown, so a failing close cannot hide it.
                        CloseableKt.closeFinally(writer, throwable);
                        throw throwable;
                    }
                    // On success the writer is closed here; the returned file is only complete
                    // after this.
                    writer.close();
                    return outFile;
                }
                default: {
                    FileWriter fileWriter = new FileWriter(outFile);
                    BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
                    try {
                        bufferedWriter.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
                        bufferedWriter.write("\n");
                        bufferedWriter.write(KmlWriter.startTagWithAttributes("kml", KmlHelper.KML_ATTRIBUTE_NAMES,
                                KmlHelper.KML_ATTRIBUTE_VALUES, false));
                        bufferedWriter.write(KmlWriter.openElement("Document"));
                        bufferedWriter.write(KmlWriter.element("open", "1"));
                        bufferedWriter.write(KmlWriter.element("visibility", "1"));
                        bufferedWriter.write(KmlHelper.trackStyle());
                        bufferedWriter.write(KmlHelper.iconStyle("sh_grn-circle",
                                "http://maps.google.com/mapfiles/kml/paddle/grn-circle.png"));
                        bufferedWriter.write(KmlHelper.iconStyle("sh_red-circle",
                                "http://maps.google.com/mapfiles/kml/paddle/red-circle.png"));
                        // The schema gets id "schema", which each placemark's SchemaData later
                        // references as "#schema"; its two fields match the accuracy and speed
                        // arrays.
                        bufferedWriter.write(KmlWriter.startTagWithAttribute("Schema", "id", "schema"));
                        bufferedWriter.write(KmlHelper.simpleField("accuracy", "Accuracy"));
                        bufferedWriter.write(KmlHelper.simpleField("speed", "Speed"));
                        bufferedWriter.write(KmlWriter.endTag("Schema"));
                        // One Placemark per request; when its track is null, only the geometry
                        // part is written, with no name, description or details.
                        for (DownloadRequest downloadRequest : (List<DownloadRequest>) tracks) {
                            Track track = downloadRequest.track;
                            bufferedWriter.write(KmlWriter.openElement("Placemark"));
                            if (track != null) {
                                // Blank names and descriptions are left out entirely; others are
                                // escaped before being placed in the element.
                                if (!StringsKt.isBlank(track.name)) {
                                    bufferedWriter.write(KmlWriter.element("name", KmlWriter.escape(track.name)));
                                }
                                if (!StringsKt.isBlank(track.description)) {
                                    bufferedWriter.write(KmlWriter.element("description",
                                            KmlWriter.escape(track.description)));
                                }
                                KmlHelper.writeTrackDetails(ctx, bufferedWriter, track);
                            }
                            bufferedWriter.write(KmlWriter.element("styleUrl", "#track"));
                            bufferedWriter.write(KmlWriter.startTag("gx:MultiTrack"));
                            bufferedWriter.write(KmlWriter.element("altitudeMode", "clampToGround"));
                            bufferedWriter.write(KmlWriter.element("gx:interpolate", "1"));
                            bufferedWriter.write(KmlWriter.startTag("gx:Track"));
                            bufferedWriter.write(KmlWriter.element("altitudeMode", "clampToGround"));
                            // Fixes from all sections are joined in section order, skipping
                            // sections whose fix list is null or empty. With no sections at all,
                            // fixes stays null and the whole timestamp, coordinate and extended
                            // data block is skipped; with sections that are all empty, the block
                            // is written with empty arrays.
                            ArrayList sections = downloadRequest.sections;
                            ArrayList fixes;
                            if (sections.size() > 0) {
                                fixes = new ArrayList<>();
                                Iterator iterator = sections.iterator();
                                while (iterator.hasNext()) {
                                    TrackSection trackSection = (TrackSection) iterator.next();
                                    Collection sectionFixes = trackSection.fixes;
                                    if (sectionFixes != null && !sectionFixes.isEmpty()) {
                                        fixes.addAll(trackSection.fixes);
                                    }
                                }
                            } else {
                                fixes = null;
                            }
                            if (fixes != null) {
                                // gx:Track takes all when elements before all gx:coord elements,
                                // so the same list is walked in separate passes in the same order;
                                // a date that formats to an empty string writes nothing for that
                                // fix.
                                for (Object element : fixes) {
                                    LocationFix locationFix = (LocationFix) element;
                                    String when = StringsKt.trim((CharSequence) LocationUtils.formatDate(locationFix.time)).toString();
                                    bufferedWriter.write(when.length() > 0 ? "<when>" + when + "</when>\n" : "");
                                }
                                for (Object element : fixes) {
                                    LocationFix locationFix = (LocationFix) element;
                                    // KML coordinates run longitude, latitude, altitude separated
                                    // by spaces, the reverse of the GPX lat/lon order; after
                                    // trimming, the string is empty only when all three parts
                                    // format to empty.
                                    String coord = StringsKt.trim((CharSequence) new StringBuilder(
                                            GeoConstants.formatCoordinate(locationFix.longitude))
                                            .append(" ").append(GeoConstants.formatCoordinate(locationFix.latitude))
                                            .append(" ").append(GeoConstants.formatAltitude(locationFix.altitude))
                                            .toString()).toString();
                                    bufferedWriter.write(coord.length() > 0 ? "<gx:coord>" + coord + "</gx:coord>\n" : "");
                                }
                                // Per-fix accuracy and speed go into one gx:SimpleArrayData each,
                                // under the SchemaData that points at the schema declared in the
                                // header.
                                bufferedWriter.write(KmlWriter.startTag("ExtendedData"));
                                bufferedWriter.write(KmlWriter.startTagWithAttribute("SchemaData", "schemaUrl", "#schema"));
                                bufferedWriter.write(KmlWriter.startTagWithAttribute("gx:SimpleArrayData", "name", "accuracy"));
                                for (Object element : fixes) {
                                    LocationFix locationFix = (LocationFix) element;
                                    // This cast holds only because the KML constructor stored the
                                    // one-digit accuracy format here; a null or blank result
                                    // writes no value.
                                    String formatted = ((DecimalFormat) this.pointAttributesOrAccuracyFormat)
                                            .format(locationFix.accuracy);
                                    String trimmed;
                                    String value;
                                    if (formatted != null && (trimmed = StringsKt.trim((CharSequence) formatted).toString()).length() > 0) {
                                        value = "<gx:value>" + trimmed + "</gx:value>\n";
                                    } else {
                                        value = "";
                                    }
                                    bufferedWriter.write(value);
                                }
                                bufferedWriter.write("</" + "gx:SimpleArrayData" + ">\n");
                                bufferedWriter.write("<" + "gx:SimpleArrayData" + " " + "name" + "=\"" + "speed" + "\">\n");
                                for (Object element : fixes) {
                                    LocationFix locationFix = (LocationFix) element;
                                    // Speed uses the two-digit format from the other field, for
                                    // example 1.666 becomes "1.67".
                                    String formatted = ((DecimalFormat) this.escaperOrSpeedFormat).format(locationFix.speed);
                                    String trimmed;
                                    String value;
                                    if (formatted != null && (trimmed = StringsKt.trim((CharSequence) formatted).toString()).length() > 0) {
                                        value = "<gx:value>" + trimmed + "</gx:value>\n";
                                    } else {
                                        value = "";
                                    }
                                    bufferedWriter.write(value);
                                }
                                bufferedWriter.write("</" + "gx:SimpleArrayData" + ">\n");
                                bufferedWriter.write("</" + "SchemaData" + ">\n");
                                bufferedWriter.write("</" + "ExtendedData" + ">\n");
                            }
                            // These closing tags are written whether or not there were fixes, so
                            // each Placemark stays well formed.
                            bufferedWriter.write("</" + "gx:Track" + ">\n");
                            bufferedWriter.write("</" + "gx:MultiTrack" + ">\n");
                            bufferedWriter.write("</" + "Placemark" + ">\n");
                        }
                        bufferedWriter.write("</" + "Document" + ">\n");
                        bufferedWriter.write("</" + "kml" + ">\n");
                    } catch (Throwable throwable) {
                        // Same close-and-rethrow as the GPX branch, keeping the original
                        // exception.
                        CloseableKt.closeFinally(bufferedWriter, throwable);
                        throw throwable;
                    }
                    // Closing flushes the buffered writer; returning without it could leave the
                    // file truncated.
                    bufferedWriter.close();
                    return outFile;
                }
            }
        } catch (Throwable thrown) {
            // Any Throwable, including the IOException a FileWriter can throw, leaves export as
            // its original type even though export declares no checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw in front of the call.
        throw (T) thrown;
    }
}
