/*
 * Writes a list of waypoints to a file as a UTF-8 GPX 1.1 document: a header naming the creator,
 * optional metadata with the document name, then one wpt element per point. Each wpt carries the
 * position, an optional elevation and time, the name and an optional description. Tag and escape
 * helpers come from KmlWriter, and an IOException leaves export unchecked through rethrow.
 */
package unnamed;

import android.content.Context;
import android.location.Location;

import com.miberen.mapapp.model.WayPoint;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;

/**
 * Writes waypoints as GPX 1.1 (kind 1: one wpt per point); creator names the app.
 */
public final class GpxWriter extends KmlWriter {
    public final String creator;
    public final int kind;

    public GpxWriter(String creator, int kind) {
        this.creator = creator;
        this.kind = kind;
    }

    @Override
    public File export(Context context, File file, List list, String name) {
        // Try-with-resources closes the writer and flushes its buffer, also when a write fails
        // partway.
        try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8))) {
            writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
            writer.write("<gpx version=\"1.1\" creator=\"" + escape(creator) + "\" xmlns=\"http://www.topografix.com/GPX/1/1\">\n");
            if (name != null) {
                writer.write(openTag("metadata"));
                writer.write(element("name", escape(name)));
                writer.write(closeTag("metadata"));
            }
            for (Object item : list) {
                // Every list item must be a WayPoint; any other item ends the export with a
                // ClassCastException.
                WayPoint point = (WayPoint) item;
                Location location = point.getLocation();
                // Locale.US keeps a dot as the decimal mark on every device; seven decimals turn
                // 48.1372 into 48.1372000.
                writer.write("<wpt lat=\"" + String.format(Locale.US, "%.7f", location.getLatitude())
                        + "\" lon=\"" + String.format(Locale.US, "%.7f", location.getLongitude()) + "\">\n");
                if (location.hasAltitude()) {
                    writer.write(element("ele", String.format(Locale.US, "%.1f", location.getAltitude())));
                }
                // A time of zero or less counts as unset and gets no time element.
                if (location.getTime() > 0) {
                    writer.write(element("time", LocationUtils.formatDate(location.getTime())));
                }
                writer.write(element("name", escape(point.name)));
                if (point.description != null && !point.description.isEmpty()) {
                    writer.write(element("desc", escape(point.description)));
                }
                writer.write(closeTag("wpt"));
            }
            writer.write(closeTag("gpx"));
        } catch (IOException e) {
            throw GpxWriter.<RuntimeException>rethrow(e);
        }
        return file;
    }

    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
