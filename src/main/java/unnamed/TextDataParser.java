/*
 * Turns a stream of text into WayPoint objects and hands each one, in file order, to the listener
 * returned by PointsParser.reporting for the caller's listener and the progress listener. The kind
 * fixed at construction picks the format. Kind 1 goes through parseCsv, which reads a header to
 * find its columns and cuts every line with split. Any other kind is read as one JSON array, first
 * unwrapping a zip when the stream starts with the bytes P and K.
 */
package unnamed;

import android.content.Context;

import com.miberen.mapapp.model.WayPoint;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads waypoints from text: kind 1 CSV (a header names the columns), kind 0 the app's waypoint
 * file (a JSON array of waypoints, alone or as wp.atlwp in the zip FileExporter kind 0 writes).
 */
public final class TextDataParser extends PointsParser {
    public final int kind;

    public TextDataParser(int kind) {
        this.kind = kind;
    }

    /**
     * Throws IOException on read errors or a zip without wp.atlwp, and JSONException on malformed
     * JSON or an entry without lat or lon; waypoints reported before the failure stay reported.
     */
    @Override
    public void parse(Context context, GpxParserListener listener, InputStream in, GeoElementListener progress) throws IOException, JSONException {
        // All waypoints below go to this wrapped listener, never to listener directly.
        GpxParserListener target = PointsParser.reporting(listener, progress);
        if (kind == 1) {
            parseCsv(new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)), target);
            return;
        }
        // the app's waypoint file: a zip holding wp.atlwp (a JSON array) and photos/
        java.io.PushbackInputStream pin = new java.io.PushbackInputStream(in, 2);
        byte[] magic = new byte[2];
        // read may return fewer than 2 bytes, or -1 on an empty stream; only the bytes actually
        // read are pushed back, and the pushback buffer of 2 holds exactly that many.
        int n = pin.read(magic);
        if (n > 0) {
            pin.unread(magic, 0, n);
        }
        InputStream json = pin;
        // Anything not starting with P K, including a stream shorter than 2 bytes, is read as
        // plain JSON from its first byte.
        if (n == 2 && magic[0] == 'P' && magic[1] == 'K') {
            java.util.zip.ZipInputStream zip = new java.util.zip.ZipInputStream(pin);
            java.util.zip.ZipEntry entry;
            // getNextEntry leaves the zip stream positioned at the matching entry's data, so
            // reading zip afterwards yields only wp.atlwp's bytes.
            while ((entry = zip.getNextEntry()) != null && !entry.getName().equals("wp.atlwp")) {
                // photos are not imported
            }
            if (entry == null) {
                throw new IOException("no waypoints in file");
            }
            json = zip;
        }
        // JSONArray needs the complete text, so all lines are gathered first; the newlines put
        // back between them count as JSON whitespace.
        BufferedReader jsonReader = new BufferedReader(new InputStreamReader(json, StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = jsonReader.readLine()) != null) {
            sb.append(line).append('\n');
        }
        JSONArray array = new JSONArray(sb.toString());
        for (int i = 0; i < array.length(); i++) {
            JSONObject json1 = array.getJSONObject(i);
            // lat and lon are required because getDouble throws when they are missing; a missing
            // timestamp becomes -1 and a missing name becomes the 1-based position, so the third
            // entry is named 3.
            WayPoint wayPoint = new WayPoint(json1.getDouble("lat"), json1.getDouble("lon"), json1.optLong("timestamp", -1L), json1.optString("name", Integer.toString(i + 1)));
            if (json1.has("desc")) {
                wayPoint.description = json1.optString("desc");
            }
            if (json1.has("alt")) {
                wayPoint.setAltitude((float) json1.getDouble("alt"));
            }
            // A missing mapicon_id gives category 0.
            wayPoint.category = json1.optInt("mapicon_id", 0);
            target.onWayPoint(wayPoint);
        }
    }

    /**
     * Maps known header names to column indexes; without both a latitude and a longitude column,
     * the first line is read as data in the fixed order name, latitude, longitude.
     */
    private static void parseCsv(BufferedReader reader, GpxParserListener listener) throws IOException {
        String header = reader.readLine();
        // An empty stream yields no waypoints.
        if (header == null) {
            return;
        }
        // Semicolon is chosen only when the header has a semicolon and no comma: "name;lat;lon"
        // gives ';', while "a;b,c" gives ','.
        char sep = header.indexOf(';') >= 0 && header.indexOf(',') < 0 ? ';' : ',';
        ArrayList<String> columns = split(header, sep);
        int name = -1, desc = -1, lat = -1, lon = -1, alt = -1;
        for (int i = 0; i < columns.size(); i++) {
            // Names match ignoring case and surrounding spaces; when two columns fit the same
            // role, the later one wins because its index overwrites the earlier.
            String col = columns.get(i).trim().toLowerCase(Locale.ROOT);
            if (col.equals("name") || col.equals("title")) name = i;
            else if (col.startsWith("desc")) desc = i;
            else if (col.equals("lat") || col.equals("latitude")) lat = i;
            else if (col.equals("lon") || col.equals("lng") || col.equals("longitude")) lon = i;
            else if (col.equals("alt") || col.equals("altitude") || col.equals("ele") || col.equals("elevation")) alt = i;
        }
        String line;
        // Example: the header "Home,50.1,8.6" matches no column, so it becomes the first data row,
        // named Home at 50.1, 8.6.
        if (lat < 0 || lon < 0) {
            // no header: name, latitude, longitude
            name = 0;
            lat = 1;
            lon = 2;
            line = header;
        } else {
            line = reader.readLine();
        }
        int index = 0;
        while (line != null) {
            ArrayList<String> values = split(line, sep);
            // index counts every data line, skipped ones included, so an unnamed waypoint takes
            // its line's position among the data lines.
            index++;
            try {
                // A line with too few fields to reach both coordinate columns is skipped silently;
                // with lat 1 and lon 2 it needs at least 3 fields.
                if (values.size() > Math.max(lat, lon)) {
                    double la = Double.parseDouble(values.get(lat).trim());
                    double lo = Double.parseDouble(values.get(lon).trim());
                    // The name is used as it stands, untrimmed.
                    String n = name >= 0 && name < values.size() ? values.get(name) : Integer.toString(index);
                    WayPoint wayPoint = new WayPoint(la, lo, -1L, n);
                    if (desc >= 0 && desc < values.size() && !values.get(desc).isEmpty()) {
                        wayPoint.description = values.get(desc);
                    }
                    if (alt >= 0 && alt < values.size() && !values.get(alt).trim().isEmpty()) {
                        // A bad altitude throws NumberFormatException here, which drops the whole
                        // line even though its coordinates parsed.
                        wayPoint.setAltitude(Float.parseFloat(values.get(alt).trim()));
                    }
                    listener.onWayPoint(wayPoint);
                }
            } catch (NumberFormatException e) {
                // a line without numbers is skipped
            }
            line = reader.readLine();
        }
    }

    /**
     * Splits one CSV line; double quotes enclose values, "" is a quote inside them.
     */
    private static ArrayList<String> split(String line, char sep) {
        // One flag tracks quoting: inside quotes a separator is an ordinary character, a doubled
        // quote adds one quote and a single quote ends quoting. A quote anywhere outside starts
        // quoting, so a"b,c" yields the single value ab,c.
        ArrayList<String> values = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < line.length(); i++) {
            char ch = line.charAt(i);
            if (quoted) {
                if (ch == '"') {
                    if (i + 1 < line.length() && line.charAt(i + 1) == '"') {
                        sb.append('"');
                        i++;
                    } else {
                        quoted = false;
                    }
                } else {
                    sb.append(ch);
                }
            } else if (ch == '"') {
                quoted = true;
            } else if (ch == sep) {
                values.add(sb.toString());
                sb.setLength(0);
            } else {
                sb.append(ch);
            }
        }
        // The last field is added after the loop, so every line yields at least one value: an
        // empty line gives one empty string, and a trailing separator gives a final empty value.
        values.add(sb.toString());
        return values;
    }
}
