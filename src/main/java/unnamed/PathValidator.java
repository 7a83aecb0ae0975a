package unnamed;

/**
 * Spherical mercator tile math of the tile layers: degrees to pixel and tile positions at a zoom
 * level, where the world is tileSize << zoom pixels wide, and back.
 */
public final class PathValidator {

    public static double longitudeToPixelX(int zoom, int tileSize, double lon) {
        return (lon + 180.0d) / 360.0d * (((long) tileSize) << zoom);
    }

    /**
     * 0 at about 85.05 degrees north, tileSize << zoom at the south edge.
     */
    public static double latitudeToPixelY(int zoom, int tileSize, double lat) {
        double sin = Math.sin(Math.toRadians(lat));
        return (0.5d - Math.log((1.0d + sin) / (1.0d - sin)) / (4.0d * Math.PI)) * (((long) tileSize) << zoom);
    }

    /**
     * Ground resolution in meters per pixel at this latitude.
     */
    public static double metersPerPixel(double lat, float scale, int zoom, int tileSize) {
        return Math.cos(Math.toRadians(lat)) * 4.007501668557849E7d / ((((long) tileSize) << zoom) * scale);
    }

    /**
     * The tile column of lon, clamped to 0 .. 2^zoom - 1.
     */
    public static long lonToTileX(PathValidator proj, double lon, int zoom, int tileSize) {
        return (long) Math.min(Math.max(longitudeToPixelX(zoom, tileSize, lon) / tileSize, 0.0d), Math.pow(2.0d, zoom) - 1.0d);
    }

    public static int tileIndex(PathValidator proj, double lon, int zoom, int tileSize) {
        return (int) lonToTileX(proj, lon, zoom, tileSize);
    }

    /**
     * The pixel row of lat (see latitudeToPixelY).
     */
    public double latToTileY(int zoom, int tileSize, double lat) {
        return latitudeToPixelY(zoom, tileSize, lat);
    }

    /**
     * The longitude of the west edge of tile column tileX.
     */
    public double tileXToLon(int zoom, int tileSize, long tileX) {
        return (double) (tileX * tileSize) / (((long) tileSize) << zoom) * 360.0d - 180.0d;
    }

    /**
     * The latitude of the north edge of tile row tileY.
     */
    public double tileYToLat(int zoom, int tileSize, long tileY) {
        double y = 0.5d - (double) (tileY * tileSize) / (((long) tileSize) << zoom);
        return 90.0d - Math.toDegrees(2.0d * Math.atan(Math.exp(-y * 2.0d * Math.PI)));
    }
}
