/*
 * Writes a list of way points to a KML file in one of two modes fixed by the constructor. Kind 0
 * streams the whole document itself, one Placemark per point through writePlacemark. Kind 1 has
 * KmlWriter.writeWith build doc.kml with its ExportDelegate, then ExportUtils.archive packs that
 * file into the target. Both paths return the target, and any throwable is rethrown unwrapped.
 */
package unnamed;

import android.content.Context;
import android.location.Location;

import com.miberen.mapapp.model.WayPoint;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import kotlin.text.StringsKt;

public final class KmlExporter extends KmlWriter {
    // 0: writes a plain KML file, 1: writes doc.kml next to the target and packs it into the target
    public final int kind;
    // the Context for kind 0, the ExportDelegate for kind 1
    public final Object dependency;

    public KmlExporter() {
        super();
        kind = 1;
        dependency = new ExportDelegate(1);
    }

    public KmlExporter(Context context) {
        super();
        kind = 0;
        this.dependency = context;
    }

    /**
     * Returns the same File it was given; the list is cast unchecked, so an element that is not a
     * WayPoint fails with ClassCastException, which surfaces through rethrow.
     */
    @Override
    public final File export(Context context, File file, List list, String name) {
        try {
            switch (kind) {
                case 0: {
                    try (BufferedWriter writer = new BufferedWriter(new FileWriter(file))) {
                        writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
                        writer.write("<kml xmlns=\"http://earth.google.com/kml/2.2\">\n");
                        writer.write("<Document>\n");
                        for (WayPoint point : (List<WayPoint>) list) {
                            writePlacemark(writer, point);
                        }
                        writer.append("</" + "Document" + ">\n");
                        writer.append("</" + "kml" + ">\n");
                    }
                    return file;
                }
                default: {
                    // A target with no parent folder gives a null parent here, and java.io.File
                    // then resolves doc.kml against the working directory.
                    File docFile = new File(file.getParentFile(), "doc.kml");
                    KmlWriter.writeWith((ExportDelegate) dependency, context, docFile, list);
                    ExportUtils.archive(docFile, file);
                    return file;
                }
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Elements go out in a fixed order: name, optional description, ExtendedData, TimeStamp, then
     * Point; dependency is cast to Context, so this needs the Context-taking constructor.
     */
    public void writePlacemark(BufferedWriter writer, WayPoint point) throws IOException {
        Location location = point.getLocation();
        writer.write(KmlWriter.openTag("Placemark"));
        writer.write(KmlWriter.element("name", KmlWriter.escape(point.name)));
        String description = point.description;
        // With a photo extra, the description becomes a CDATA block with an img tag and, only for
        // non-blank text, an escaped p element.
        if (point.hasExtra("wp_photo_file")) {
            // the photo is referenced relative to the files/ folder
            writer.write(KmlWriter.openTag("description"));
            HashMap extras = point.extras;
            Object photo;
            if (extras == null) {
                photo = null;
            } else {
                photo = extras.get("wp_photo_file");
            }
            File photoFile = (File) photo;
            writer.write("<![CDATA[\n");
            writer.write("<img style=\"max-width:500px;\" src=\"files/" + photoFile.getName() + "\">");
            if (description != null && !StringsKt.isBlank(description)) {
                writer.write("\n");
                writer.write(KmlWriter.element("p", KmlWriter.escape(description)));
            }
            writer.write("]]>\n");
            writer.write(KmlWriter.closeTag("description"));
        } else if (description != null && !StringsKt.isBlank(description)) {
            writer.write(KmlWriter.element("description", KmlWriter.escape(description)));
        }
        Context context = (Context) dependency;
        UnitConfig units = ExportUtils.defaultUnits;
        DateFormats2 labels = new DateFormats2(context);
        writer.write("<ExtendedData>");
        long time = location.getTime();
        ExportUtils.writeData(writer, "Date", labels.formatDate(time));
        ExportUtils.writeData(writer, "Time", labels.formatTime(time));
        // Accuracy and Altitude entries appear only when the Location carries those values;
        // altitude text comes from point.altitude(), while the coordinates below use
        // location.getAltitude().
        if (location.hasAccuracy()) {
            ExportUtils.writeData(writer, "Accuracy", UnitFormat.distance(location.getAccuracy(), units).toString());
        }
        if (location.hasAltitude()) {
            ExportUtils.writeData(writer, "Altitude",
                    UnitFormat.altitude(point.altitude(), units).format(context, FormatStyle2.NORMAL));
        }
        writer.write("</ExtendedData>\n");
        writer.write(KmlWriter.openTag("TimeStamp"));
        writer.write(KmlWriter.element("when", KmlWriter.escape(LocationUtils.formatDate(location.getTime()))));
        writer.write(KmlWriter.closeTag("TimeStamp"));
        writer.write(KmlWriter.openTag("Point"));
        // KML lists longitude first: a point at latitude 52.5, longitude 13.4 is written as the
        // formatted 13.4, then 52.5, then the altitude, comma-separated.
        writer.write(KmlWriter.element("coordinates",
                GeoConstants.formatCoordinate(location.getLongitude()) + "," + GeoConstants.formatCoordinate(location.getLatitude())
                        + "," + GeoConstants.formatAltitude(location.getAltitude())));
        writer.write(KmlWriter.closeTag("Point"));
        writer.write(KmlWriter.closeTag("Placemark"));
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so nothing is checked and the original throwable is thrown; the
        // return type only lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
