package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * MGRS/USNG references on WGS84: grid zone, 100 km square letters and up to five digits each for
 * easting and northing, e.g. "32U NV 12345 67890" or "32UNV1234567890".
 */
public final class MgrsConverter {

    /**
     * Groups: 1 zone, 2 band, 3 column letter, 4 row letter, 5 the digits, 6 the northing digits
     * when they stand apart from the easting digits.
     */
    public static final Pattern mgrsPattern = Pattern.compile("^\\s*(\\d{1,2})\\s*([C-HJ-NP-Xc-hj-np-x])\\s*([A-HJ-NP-Za-hj-np-z])\\s*([A-HJ-NP-Va-hj-np-v])\\s*(\\d*)\\s*(\\d*)\\s*$");

    private static final String COLUMN_LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ";
    private static final String ROW_LETTERS = "ABCDEFGHJKLMNPQRSTUV";

    public final MgrsFormatter utm = new MgrsFormatter();

    private final GridProjection projection = new GridProjection();

    /**
     * 0 valid, 1 out of range, 2 bad format, 3 no input.
     */
    public int state;

    /**
     * Easting and northing in meters inside the 100 km square, or null when the digits can't be
     * split into two equal parts of at most five digits.
     */
    public static double[] parseDigits(String first, String second) {
        String easting;
        String northing;
        if (second == null || second.isEmpty()) {
            if (first.length() % 2 != 0) {
                return null;
            }
            easting = first.substring(0, first.length() / 2);
            northing = first.substring(first.length() / 2);
        } else {
            easting = first;
            northing = second;
        }
        if (easting.length() != northing.length() || easting.length() > 5) {
            return null;
        }
        if (easting.isEmpty()) {
            return new double[]{0.0, 0.0};
        }
        double scale = Math.pow(10.0, 5 - easting.length());
        return new double[]{Long.parseLong(easting) * scale, Long.parseLong(northing) * scale};
    }

    /**
     * Writes the longitude of the south west corner of the referenced square to out.x and the
     * latitude to out.y.
     */
    public DoublePoint parse(String text, DoublePoint out) {
        Matcher matcher = mgrsPattern.matcher(text);
        if (!matcher.matches()) {
            this.state = text.trim().isEmpty() ? 3 : 2;
            throw new IllegalArgumentException("no MGRS reference: " + text);
        }
        double[] digits = parseDigits(matcher.group(5), matcher.group(6));
        if (digits == null) {
            this.state = 2;
            throw new IllegalArgumentException("no MGRS reference: " + text);
        }
        int zone = Integer.parseInt(matcher.group(1));
        String band = matcher.group(2).toUpperCase();
        int set = (zone - 1) % 3;
        int column = COLUMN_LETTERS.indexOf(Character.toUpperCase(matcher.group(3).charAt(0))) - set * 8;
        if (zone < 1 || zone > 60 || column < 0 || column > 7) {
            this.state = 1;
            throw new IllegalArgumentException("MGRS reference out of range: " + text);
        }
        int row = ROW_LETTERS.indexOf(Character.toUpperCase(matcher.group(4).charAt(0)));
        row = (row - (zone - 1) % 2 * 5 + 20) % 20;
        double easting = (column + 1) * 100000.0 + digits[0];
        double northing = row * 100000.0 + digits[1];

        // The letters repeat every 2000 km: the band's southern edge on the central meridian has
        // the smallest northing of the band and picks the cycle.
        double[] bandLats = new double[2];
        GridProjection.labelToCoords(band, bandLats);
        ProjectedPoint bandSouth = new ProjectedPoint();
        bandSouth.zone = zone;
        bandSouth.band = band;
        this.projection.project(bandLats[0], GridProjection.centralMeridian(zone), bandSouth, true);
        double minNorthing = bandSouth.northing - 100000.0;
        while (northing < minNorthing) {
            northing += 2000000.0;
        }
        this.state = 0;
        return GridProjection.unproject(zone, GridProjection.isSouth(band), easting, northing, out);
    }

    /**
     * The MGRS reference of the position, parts joined by utm.separator.
     */
    public String format(double lat, double lon) {
        this.projection.project(lat, lon, this.utm, false);
        return this.utm.toString();
    }
}
