/*
 * Writes one CSV line per waypoint into a UTF-8 file: the quoted name and description, then
 * latitude and longitude with seven decimals, then altitude and time. Altitude and time are left
 * empty when the fix lacks them. Numbers use Locale.US, so the decimal separator is always a dot.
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
 * Writes waypoints as CSV with a header line; TextDataParser kind 1 reads it back.
 */
public final class CsvWriter extends KmlWriter {

    @Override
    public File export(Context context, File file, List list, String name) {
        try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8))) {
            writer.write("name,description,latitude,longitude,altitude,time\n");
            for (Object item : list) {
                WayPoint point = (WayPoint) item;
                Location location = point.getLocation();
                // For example, 52.5 and 13.4 become "52.5000000,13.4000000,". A time of 0 or less
                // leaves the last column empty, but its preceding comma is still written.
                writer.write(quote(point.name) + "," + quote(point.description) + ","
                        + String.format(Locale.US, "%.7f,%.7f,", location.getLatitude(), location.getLongitude())
                        + (location.hasAltitude() ? String.format(Locale.US, "%.1f", location.getAltitude()) : "") + ","
                        + (location.getTime() > 0 ? LocationUtils.formatDate(location.getTime()) : "") + "\n");
            }
        } catch (IOException e) {
            throw GpxWriter.<RuntimeException>rethrow(e);
        }
        return file;
    }

    private static String quote(String value) {
        if (value == null) {
            return "";
        }
        // Null becomes an empty, unquoted field; inner quotes are doubled, so a"b becomes "a""b".
        return "\"" + value.replace("\"", "\"\"") + "\"";
    }
}
