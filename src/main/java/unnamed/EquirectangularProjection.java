/*
 * Maps longitude and latitude to pixel and tile coordinates on a square grid of gridSize <<
 * zoomLevel pixels per side. The grid spreads 360 degrees across and 180 degrees down, with y
 * growing southward from latitude 90 at pixel row 0. The pixel converters are exact inverses of
 * each other, tile lookups scale by 1 << zoomLevel alone, and tileToLatLon reaches latitude and
 * longitude by way of a shared scratch point.
 */
package unnamed;

import com.miberen.mapapp.model.BBox84;

/**
 * Plate carrée in SRID 4326. Projected x is longitude and y is latitude, so metersToLatLon and
 * latLonToMeters copy the values unchanged.
 */
public final class EquirectangularProjection extends Projection {
    public static final BoundingBox WORLD;
    public final BoundingBox bounds = WORLD;
    /**
     * Scratch point shared by tileToLatLon calls on this instance, guarded by synchronizing on the
     * point itself.
     */
    public final DoublePoint tmpPoint = new DoublePoint();

    static {
        BoundingBox worldBounds = new BoundingBox(-180.0d, -90.0d, 180.0d, 90.0d, 4326);
        // The latLonBounds limit latitude to ±85, while the projected bounds span ±90.
        worldBounds.latLonBounds = new BBox84(85.0d, 180.0d, -85.0d, -180.0d);
        WORLD = worldBounds;
    }

    @Override
    public BoundingBox getBounds() {
        return this.bounds;
    }

    @Override
    public DoublePoint metersToLatLon(double longitude, double latitude, DoublePoint result, boolean isTransverseMercator) {
        result.x = longitude;
        result.y = latitude;
        return result;
    }

    @Override
    public DoublePoint latLonToMeters(double x, double y, DoublePoint result) {
        result.x = x;
        result.y = y;
        return result;
    }

    @Override
    public Projection copy() {
        // A copy shares the static WORLD bounds but gets its own tmpPoint, so copies don't contend
        // for the same lock.
        return new EquirectangularProjection();
    }

    @Override
    public DoublePoint pixelToLatLon(double pixX, double pixY, int zoomLevel, int gridSize, DoublePoint result) {
        // The grid size is widened to long before the shift so that, for example, 256 << 23, which
        // is 2^31, does not overflow an int.
        double mapSize = (double) (((long) gridSize) << zoomLevel);
        result.x = ((pixX / mapSize) - 0.5d) * 360.0d;
        // Example: with mapSize 512, pixY 128 gives -((0.25 - 0.5) * 180) = 45 degrees north, and
        // pixX 384 gives (0.75 - 0.5) * 360 = 90 degrees east.
        result.y = -(((pixY / mapSize) - 0.5d) * 180.0d);
        return result;
    }

    @Override
    public int getEpsgCode() {
        return 4326;
    }

    /**
     * Metres per pixel are the circumference scaled by the cosine of the latitude, divided by the
     * map's pixel width at this zoom and density; at latitude 0, zoom 0, gridSize 256 and density
     * 1 that is about 156543 m.
     */
    @Override
    public double groundResolution(double latitude, float screenDensity, int zoomlevel, int gridSize) {
        // 4.0075e7 m is the equatorial circumference of the earth
        return Math.cos(latitude * 0.017453292519943295d) * 4.007501668557849E7d / ((((long) gridSize) << zoomlevel) * screenDensity);
    }

    public LongPoint latLonToTileExact(double longitude, double latitude, int zoomLevel, int gridSize, LongPoint result, boolean isTransverseMercator) {
        return latLonToTile(longitude, latitude, zoomLevel, gridSize, result, isTransverseMercator);
    }

    public DoublePoint tileToLatLonCorner(long tileX, long tileY, int zoomLevel, int gridSize, DoublePoint result) {
        return tileToLatLon(tileX, tileY, zoomLevel, gridSize, result);
    }

    @Override
    public LongPoint latLonToTile(double longitude, double latitude, int zoomLevel, int gridSize, LongPoint result, boolean isTransverseMercator) {
        // Unlike the pixel methods, this ignores gridSize and counts tiles on a 1 << zoomLevel
        // grid, and the cast to long truncates toward zero; at zoom 2, longitude 0 and latitude 0
        // give tile (2, 2).
        double mapsize = (double) (1L << zoomLevel);
        result.x = (long) (((180.0d + longitude) / 360.0d) * mapsize);
        result.y = (long) (mapsize - (((latitude + 90.0d) / 180.0d) * mapsize));
        return result;
    }

    @Override
    public DoublePoint tileToLatLon(long tileX, long tileY, int zoomLevel, int gridSize, DoublePoint outLatLon) {
        // tileToPoint fills the shared tmpPoint and pixelToLatLon reads it back, so the lock keeps
        // another thread from overwriting the point between the two calls.
        synchronized (this.tmpPoint) {
            tileToPoint(tileX, tileY, gridSize, this.tmpPoint);
            DoublePoint dPoint = this.tmpPoint;
            pixelToLatLon(dPoint.x, dPoint.y, zoomLevel, gridSize, outLatLon);
        }
        return outLatLon;
    }

    @Override
    public DoublePoint latLonToPixel(double longitude, double latitude, int zoomLevel, int gridSize, DoublePoint outPixel) {
        double mapSize = (double) (((long) gridSize) << zoomLevel);
        outPixel.x = ((longitude + 180.0d) / 360.0d) * mapSize;
        outPixel.y = mapSize - (((latitude + 90.0d) / 180.0d) * mapSize);
        return outPixel;
    }

    public DoublePoint pixelToLatLonInverse(double pixX, double pixY, int zoomLevel, int gridSize, DoublePoint outLatLon) {
        double mapsize = (double) (((long) gridSize) << zoomLevel);
        // Same result as pixelToLatLon by other arithmetic: each pixel spans 360 / mapsize degrees
        // of longitude, and latitude counts down from 90 at pixY 0.
        double width = 360.0d / mapsize;
        outLatLon.x = (width * pixX) - 180.0d;
        outLatLon.y = 90.0d - ((pixY / mapsize) * 180.0d);
        return outLatLon;
    }
}
