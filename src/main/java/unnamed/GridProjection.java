/*
 * Converts between WGS84 latitude/longitude and UTM. It picks a point's zone and latitude band,
 * projects with the transverse Mercator series, inverts easting and northing back to degrees, and
 * parses text such as "32U 500000 5400000". Results go into a ProjectedPoint or DoublePoint the
 * caller passes, and project can keep the zone already in its target so that several points share
 * one zone's grid.
 */
package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * UTM on the WGS84 ellipsoid: zones of 6 degrees with the Norway and Svalbard exceptions, latitude
 * bands C to X of 8 degrees (X 12), and the transverse Mercator formulas (Snyder) both ways.
 */
public final class GridProjection {

    /**
     * Semi-major axis in meters and flattening; E2 and EP2 are the first and second eccentricity
     * squared derived from F, and K0 is the scale factor on the central meridian.
     */
    private static final double A = 6378137.0;
    private static final double F = 1.0 / 298.257223563;
    private static final double E2 = F * (2.0 - F);
    private static final double EP2 = E2 / (1.0 - E2);
    private static final double K0 = 0.9996;
    private static final String BANDS = "CDEFGHJKLMNPQRSTUVWX";
    private static final Pattern UTM_PATTERN = Pattern.compile("^\\s*(\\d{1,2})\\s*([C-HJ-NP-Xc-hj-np-x])\\s+(\\d+(?:[.,]\\d*)?)\\s+(\\d+(?:[.,]\\d*)?)\\s*$");

    /**
     * A grid zone designation such as "32U": group 1 the zone number, group 2 the band letter.
     */
    public static final Pattern zonePattern = Pattern.compile("^\\s*(\\d{1,2})\\s*([C-HJ-NP-Xc-hj-np-x])\\s*$");

    private final double[] bandCoords = new double[2];

    /**
     * The band letters from south to north.
     */
    public static String[] getZoneNames() {
        String[] names = new String[BANDS.length()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(BANDS.charAt(i));
        }
        return names;
    }

    /**
     * The 21 band edge latitudes from -80 to 84.
     */
    public static double[] getLonBounds() {
        double[] bounds = new double[BANDS.length() + 1];
        for (int i = 0; i < BANDS.length(); i++) {
            // Edge i lies at -80 + 8i, so bounds[19] is 72; the last edge is 84 rather than 80
            // because band X spans 12 degrees.
            bounds[i] = -80.0 + i * 8.0;
        }
        bounds[BANDS.length()] = 84.0;
        return bounds;
    }

    /**
     * Writes the south and north latitude of the band to out[0] and out[1].
     */
    public static void labelToCoords(String band, double[] out) {
        // Only the first character counts, and lower case is accepted: "U" has index 16, giving 48
        // to 56, and "X" has index 19, giving 72 to 84.
        int index = BANDS.indexOf(Character.toUpperCase(band.charAt(0)));
        if (index < 0) {
            throw new IllegalArgumentException("no latitude band: " + band);
        }
        out[0] = -80.0 + index * 8.0;
        out[1] = index == BANDS.length() - 1 ? 84.0 : out[0] + 8.0;
    }

    public static String bandLabel(double lat) {
        // For latitude 50: (50 + 80) / 8 = 16.25, floor 16, letter U. Latitudes outside -80 to 84
        // are clamped into C or X.
        int index = (int) Math.floor((lat + 80.0) / 8.0);
        index = Math.max(0, Math.min(BANDS.length() - 1, index));
        return String.valueOf(BANDS.charAt(index));
    }

    public static int zoneIndex(double lon, double lat) {
        // Both exception areas are tested before the regular rule; longitude 5 at latitude 60
        // gives 32 rather than 31.
        if (lat >= 56.0 && lat < 64.0 && lon >= 3.0 && lon < 12.0) {
            return 32;
        }
        if (lat >= 72.0 && lat < 84.0 && lon >= 0.0 && lon < 42.0) {
            if (lon < 9.0) return 31;
            if (lon < 21.0) return 33;
            if (lon < 33.0) return 35;
            return 37;
        }
        // Longitude 10 gives floor(190 / 6) + 1 = 32; longitude 180 gives 61, which is clamped to
        // 60.
        int zone = (int) Math.floor((lon + 180.0) / 6.0) + 1;
        return Math.max(1, Math.min(60, zone));
    }

    /**
     * The western longitude of the zone inside the band.
     */
    public static double bandEdge(int zone, String band) {
        if ("V".equals(band) && zone == 32) {
            return 3.0;
        }
        if ("X".equals(band) && zone >= 32 && zone <= 37) {
            // Odd zones start 3 degrees west of their regular edge and even zones 3 degrees east:
            // zone 33 gives 192 - 180 - 3 = 9 and zone 35 gives 21, the breaks that zoneIndex
            // uses.
            return zone % 2 == 0 ? (zone - 1) * 6.0 - 180.0 + 3.0 : (zone - 1) * 6.0 - 180.0 - 3.0;
        }
        return (zone - 1) * 6.0 - 180.0;
    }

    public double[] getBandCoords() {
        return this.bandCoords;
    }

    public void project(DistanceInfo point, ProjectedPoint out) {
        project(point.latitude(), point.longitude(), out, false);
    }

    /**
     * Projects into the zone out already holds, so several points share one grid.
     */
    public void projectInto(DistanceInfo point, ProjectedPoint out) {
        project(point.latitude(), point.longitude(), out, true);
    }

    /**
     * @param keepZone true to keep the zone and band of out instead of the point's own.
     */
    public ProjectedPoint project(double lat, double lon, ProjectedPoint out, boolean keepZone) {
        // A zone below 1 counts as unset, so keepZone on a fresh ProjectedPoint still takes the
        // point's own zone and band.
        if (!keepZone || out.zone < 1) {
            out.zone = zoneIndex(lon, lat);
            out.band = bandLabel(lat);
        }
        double phi = Math.toRadians(lat);
        // lam is the longitude offset from the zone's central meridian in radians; n, t, c and a
        // are the terms of the forward series.
        double lam = Math.toRadians(lon - centralMeridian(out.zone));
        double sin = Math.sin(phi);
        double cos = Math.cos(phi);
        double n = A / Math.sqrt(1.0 - E2 * sin * sin);
        double t = Math.tan(phi) * Math.tan(phi);
        double c = EP2 * cos * cos;
        double a = cos * lam;
        double x = K0 * n * (a + (1.0 - t + c) * a * a * a / 6.0
                + (5.0 - 18.0 * t + t * t + 72.0 * c - 58.0 * EP2) * Math.pow(a, 5) / 120.0) + 500000.0;
        double y = K0 * (meridianArc(phi) + n * Math.tan(phi) * (a * a / 2.0
                + (5.0 - t + 9.0 * c + 4.0 * c * c) * Math.pow(a, 4) / 24.0
                + (61.0 - 58.0 * t + t * t + 600.0 * c - 330.0 * EP2) * Math.pow(a, 6) / 720.0));
        // Southern bands add a false northing of 10,000,000 so that their northings stay positive.
        if (isSouth(out.band)) {
            y += 10000000.0;
        }
        out.easting = x;
        out.northing = y;
        return out;
    }

    /**
     * Writes the longitude to out.x and the latitude to out.y.
     */
    public DoublePoint unproject(ProjectedPoint point, DoublePoint out) {
        return unproject(point.zone, isSouth(point.band), point.easting, point.northing, out);
    }

    public static DoublePoint unproject(int zone, boolean south, double easting, double northing, DoublePoint out) {
        // Removes the southern false northing and the scale factor to get the meridian arc; mu and
        // e1 then yield the footpoint latitude phi1.
        double m = (south ? northing - 10000000.0 : northing) / K0;
        double mu = m / (A * (1.0 - E2 / 4.0 - 3.0 * E2 * E2 / 64.0 - 5.0 * E2 * E2 * E2 / 256.0));
        double e1 = (1.0 - Math.sqrt(1.0 - E2)) / (1.0 + Math.sqrt(1.0 - E2));
        double phi1 = mu + (3.0 * e1 / 2.0 - 27.0 * Math.pow(e1, 3) / 32.0) * Math.sin(2.0 * mu)
                + (21.0 * e1 * e1 / 16.0 - 55.0 * Math.pow(e1, 4) / 32.0) * Math.sin(4.0 * mu)
                + (151.0 * Math.pow(e1, 3) / 96.0) * Math.sin(6.0 * mu)
                + (1097.0 * Math.pow(e1, 4) / 512.0) * Math.sin(8.0 * mu);
        double sin = Math.sin(phi1);
        double cos = Math.cos(phi1);
        double c1 = EP2 * cos * cos;
        double t1 = Math.tan(phi1) * Math.tan(phi1);
        double n1 = A / Math.sqrt(1.0 - E2 * sin * sin);
        double r1 = A * (1.0 - E2) / Math.pow(1.0 - E2 * sin * sin, 1.5);
        // d is the scaled offset from the central meridian; with the terms at phi1 it corrects
        // phi1 to phi and gives the longitude offset lam.
        double d = (easting - 500000.0) / (n1 * K0);
        double phi = phi1 - (n1 * Math.tan(phi1) / r1) * (d * d / 2.0
                - (5.0 + 3.0 * t1 + 10.0 * c1 - 4.0 * c1 * c1 - 9.0 * EP2) * Math.pow(d, 4) / 24.0
                + (61.0 + 90.0 * t1 + 298.0 * c1 + 45.0 * t1 * t1 - 252.0 * EP2 - 3.0 * c1 * c1) * Math.pow(d, 6) / 720.0);
        double lam = (d - (1.0 + 2.0 * t1 + c1) * Math.pow(d, 3) / 6.0
                + (5.0 - 2.0 * c1 + 28.0 * t1 - 3.0 * c1 * c1 + 8.0 * EP2 + 24.0 * t1 * t1) * Math.pow(d, 5) / 120.0) / cos;
        // Of the band, only its hemisphere is used. Zone 32 with easting 500000 gives d = 0, lam =
        // 0 and longitude 9.
        out.x = centralMeridian(zone) + Math.toDegrees(lam);
        out.y = Math.toDegrees(phi);
        return out;
    }

    /**
     * Parses "32U 500000 5400000" (zone, band, easting, northing; blanks between them) and writes
     * the longitude to out.x and the latitude to out.y.
     */
    public DoublePoint parse(String text, DoublePoint out) {
        Matcher matcher = UTM_PATTERN.matcher(text);
        if (!matcher.matches()) {
            throw new IllegalArgumentException("no UTM coordinate: " + text);
        }
        int zone = Integer.parseInt(matcher.group(1));
        // The pattern admits zones 0 and 61 to 99, so the range is checked here and fails with
        // IllegalArgumentException, like a text that does not match.
        if (zone < 1 || zone > 60) {
            throw new IllegalArgumentException("no UTM zone: " + zone);
        }
        String band = matcher.group(2).toUpperCase();
        // A comma decimal mark becomes a dot, since parseDouble takes only a dot.
        double easting = Double.parseDouble(matcher.group(3).replace(',', '.'));
        double northing = Double.parseDouble(matcher.group(4).replace(',', '.'));
        return unproject(zone, isSouth(band), easting, northing, out);
    }

    public DoublePoint convert(String text, DoublePoint out) {
        return parse(text, out);
    }

    static boolean isSouth(String band) {
        // Bands C to M, the letters before N, are southern; a null or empty band counts as
        // northern.
        return band != null && !band.isEmpty() && Character.toUpperCase(band.charAt(0)) < 'N';
    }

    static double centralMeridian(int zone) {
        // Zone 32 gives 31 * 6 - 180 + 3 = 9 degrees.
        return (zone - 1) * 6.0 - 180.0 + 3.0;
    }

    private static double meridianArc(double phi) {
        double e4 = E2 * E2;
        double e6 = e4 * E2;
        // Meridian arc length in meters from the equator to latitude phi, as a series in E2.
        return A * ((1.0 - E2 / 4.0 - 3.0 * e4 / 64.0 - 5.0 * e6 / 256.0) * phi
                - (3.0 * E2 / 8.0 + 3.0 * e4 / 32.0 + 45.0 * e6 / 1024.0) * Math.sin(2.0 * phi)
                + (15.0 * e4 / 256.0 + 45.0 * e6 / 1024.0) * Math.sin(4.0 * phi)
                - (35.0 * e6 / 3072.0) * Math.sin(6.0 * phi));
    }
}
