package unnamed;

import java.util.Date;
import java.util.Locale;

/**
 * Reads angles written in degrees, minutes and seconds, and formats time stamps for display.
 */
public final class CacheControlParser {

    /** The base64 alphabet (URL-safe) of the waypoint share link. */
    public static final byte[] ENCODE_TABLE = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_".getBytes(java.nio.charset.StandardCharsets.US_ASCII);

    /**
     * Reads an angle such as 52°31'12.5", 52 31 12.5 or 52°31.208' with an optional N, S, E or W
     * before or after it; S, W or a minus sign give a negative value.
     *
     * @throws NumberFormatException when the text is no such angle
     */
    public static DmsFormatter parse(String text) {
        String s = text.trim().toUpperCase(Locale.US).replace(',', '.');
        boolean negative = false;
        if (!s.isEmpty() && "NSEW".indexOf(s.charAt(0)) >= 0) {
            negative = s.charAt(0) == 'S' || s.charAt(0) == 'W';
            s = s.substring(1).trim();
        } else if (!s.isEmpty() && "NSEW".indexOf(s.charAt(s.length() - 1)) >= 0) {
            negative = s.charAt(s.length() - 1) == 'S' || s.charAt(s.length() - 1) == 'W';
            s = s.substring(0, s.length() - 1).trim();
        }
        if (s.startsWith("-")) {
            negative = !negative;
            s = s.substring(1).trim();
        }
        String[] parts = s.split("[°'\"′″\\s]+");
        if (s.isEmpty() || parts.length > 3) {
            throw new NumberFormatException("no angle: " + text);
        }
        double degrees = Double.parseDouble(parts[0]);
        double minutes = parts.length > 1 ? Double.parseDouble(parts[1]) : 0.0d;
        double seconds = parts.length > 2 ? Double.parseDouble(parts[2]) : 0.0d;
        if (degrees < 0.0d || minutes < 0.0d || minutes >= 60.0d || seconds < 0.0d || seconds >= 60.0d) {
            throw new NumberFormatException("no angle: " + text);
        }
        double value = degrees + minutes / 60.0d + seconds / 3600.0d;
        return new DmsFormatter(negative ? -value : value);
    }

    public static String formatTimestamp(long ms) {
        return DateFormats.dateTimeFormat.format(new Date(ms));
    }
}
