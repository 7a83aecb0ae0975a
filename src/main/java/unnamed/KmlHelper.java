/*
 * Produces the KML fragments that the track export writes. These are the namespace pair for the
 * kml root, the line and icon styles that placemarks refer to by id, gx array fields of the
 * schema, and an ExtendedData block that sums up a track. The string methods build on KmlWriter's
 * tag helpers and return text. writeTrackDetails writes straight to the writer instead.
 */
package unnamed;

import android.content.Context;
import android.text.format.DateUtils;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Locale;

/**
 * KML pieces of the track export: the kml root attributes, the track and icon styles, the schema
 * fields of the per-point values and the track's details as ExtendedData.
 */
public final class KmlHelper {
    /**
     * The two arrays pair by index, as openTagWithAttributes reads them. They declare the default
     * KML namespace and the gx namespace that the gx: elements need.
     */
    public static final String[] KML_ATTRIBUTE_NAMES = {"xmlns", "xmlns:gx"};
    public static final String[] KML_ATTRIBUTE_VALUES = {"http://www.opengis.net/kml/2.2", "http://www.google.com/kml/ext/2.2"};

    private KmlHelper() {
    }

    /**
     * The line style "track" the placemarks refer to (#track).
     */
    public static String trackStyle() {
        return KmlWriter.openTagWithAttribute("Style", "id", "track")
                + KmlWriter.openTag("LineStyle")
                + KmlWriter.element("color", "7f0000ff")
                + KmlWriter.element("width", "4")
                + KmlWriter.closeTag("LineStyle")
                + KmlWriter.closeTag("Style");
    }

    public static String iconStyle(String id, String href) {
        // openTagWithAttribute escapes the id itself, but element writes its value as given, so
        // href is escaped here.
        return KmlWriter.openTagWithAttribute("Style", "id", id)
                + KmlWriter.openTag("IconStyle")
                + KmlWriter.openTag("Icon")
                + KmlWriter.element("href", KmlWriter.escape(href))
                + KmlWriter.closeTag("Icon")
                + KmlWriter.closeTag("IconStyle")
                + KmlWriter.closeTag("Style");
    }

    /**
     * A float array field of the schema, e.g. the accuracy of each point.
     */
    public static String simpleField(String name, String displayName) {
        // The gx:SimpleArrayField tags are written by hand with the type fixed to float, and only
        // the name and the display name are escaped.
        return "<gx:SimpleArrayField name=\"" + KmlWriter.escape(name) + "\" type=\"float\">\n"
                + KmlWriter.element("displayName", KmlWriter.escape(displayName))
                + "</gx:SimpleArrayField>\n";
    }

    public static void writeTrackDetails(Context context, BufferedWriter writer, Track track) throws IOException {
        writer.write(KmlWriter.openTag("ExtendedData"));
        // An entry is written only when it has a value. An empty activity, a time or duration of
        // zero or less, and a point count of zero are left out.
        if (track.activity != null && !track.activity.isEmpty()) {
            ExportUtils.writeData(writer, "Activity", track.activity);
        }
        if (track.time > 0) {
            ExportUtils.writeData(writer, "Date", DateUtils.formatDateTime(context, track.time, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_YEAR));
        }
        // Unlike the other entries, a distance of zero is still written. 1234.56 gives "1235 m",
        // and Locale.US keeps the digits ASCII whatever the device locale.
        if (track.distance >= 0) {
            ExportUtils.writeData(writer, "Distance", String.format(Locale.US, "%.0f m", track.distance));
        }
        if (track.duration > 0) {
            // duration is in milliseconds: 3725000 becomes 3725 seconds, formatted as "1:02:05".
            ExportUtils.writeData(writer, "Duration", DateUtils.formatElapsedTime(track.duration / 1000L));
        }
        if (track.pointCount > 0) {
            ExportUtils.writeData(writer, "Points", Integer.toString(track.pointCount));
        }
        writer.write(KmlWriter.closeTag("ExtendedData"));
    }
}
