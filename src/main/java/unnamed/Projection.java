package unnamed;

/**
 * A map projection: converts between WGS84 degrees (x = longitude, y = latitude), projected
 * coordinates, world pixels and tile indexes. World pixels at a zoom span tileSize << zoom, with
 * pixel y growing southward from the top edge.
 */
public abstract class Projection {

    /** Projected coordinates to degrees; with clamp set, the result is held to ±180 / ±90. */
    public abstract DoublePoint metersToLatLon(double x, double y, DoublePoint reuse, boolean clamp);

    /** Degrees to projected coordinates. */
    public abstract DoublePoint latLonToMeters(double lon, double lat, DoublePoint reuse);

    /** Degrees to world pixels at this zoom. */
    public abstract DoublePoint latLonToPixel(double lon, double lat, int zoom, int tileSize, DoublePoint reuse);

    /** World pixels to degrees. */
    public abstract DoublePoint pixelToLatLon(double px, double py, int zoom, int tileSize, DoublePoint reuse);

    /** Meters per pixel at this latitude. */
    public abstract double groundResolution(double lat, float scale, int zoom, int tileSize);

    public abstract int getEpsgCode();

    /** The extent of the projection in projected coordinates. */
    public abstract BoundingBox getBounds();

    /** A new instance with its own scratch state, for use on another thread. */
    public abstract Projection copy();

    /** World pixels to projected coordinates. */
    public DoublePoint metersToPixel(double px, double py, int zoom, int tileSize, DoublePoint reuse) {
        pixelToLatLon(px, py, zoom, tileSize, reuse);
        return latLonToMeters(reuse.x, reuse.y, reuse);
    }

    /** Degrees to the tile that holds them. */
    public LongPoint latLonToTile(double lon, double lat, int zoom, int tileSize, LongPoint reuse, boolean clamp) {
        DoublePoint pixel = latLonToPixel(lon, lat, zoom, tileSize, new DoublePoint());
        return pixelToTile(pixel.x, pixel.y, zoom, tileSize, reuse, clamp);
    }

    /** Projected coordinates to the tile that holds them. */
    public LongPoint metersToTile(double x, double y, int zoom, int tileSize, LongPoint reuse, boolean clamp) {
        DoublePoint lonLat = metersToLatLon(x, y, new DoublePoint(), false);
        return latLonToTile(lonLat.x, lonLat.y, zoom, tileSize, reuse, clamp);
    }

    /** The top-left corner of a tile in degrees. */
    public DoublePoint tileToLatLon(long tileX, long tileY, int zoom, int tileSize, DoublePoint reuse) {
        DoublePoint pixel = tileToPoint(tileX, tileY, tileSize, new DoublePoint());
        return pixelToLatLon(pixel.x, pixel.y, zoom, tileSize, reuse);
    }

    /** The world pixel of a tile's top-left corner. */
    public static DoublePoint tileToPoint(long tileX, long tileY, int tileSize, DoublePoint reuse) {
        reuse.x = (double) (tileX * tileSize);
        reuse.y = (double) (tileY * tileSize);
        return reuse;
    }

    /**
     * The tile that holds a world pixel. With clamp set, the index is held to 0 .. 2^zoom - 1;
     * otherwise pixels left of or above the world give negative indexes.
     */
    public LongPoint pixelToTile(double px, double py, int zoom, int tileSize, LongPoint reuse, boolean clamp) {
        double tx = Math.floor(px / tileSize);
        double ty = Math.floor(py / tileSize);
        if (clamp) {
            double max = (double) ((1L << zoom) - 1L);
            tx = Math.min(Math.max(tx, 0.0d), max);
            ty = Math.min(Math.max(ty, 0.0d), max);
        }
        reuse.x = (long) tx;
        reuse.y = (long) ty;
        return reuse;
    }
}
