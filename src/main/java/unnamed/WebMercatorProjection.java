/*
 * Converts between degrees, EPSG 3857 meters, global pixels and tile indices in the spherical
 * Mercator projection. Pixel space is tileSize << zoom wide and high, with y growing down from the
 * top edge at originY, while meters grow upward. Each method writes into the caller's reuse point
 * and returns it. Tile conversions that pass through scratchPoint lock on it, so concurrent calls
 * do not overwrite each other's intermediate value.
 */
package unnamed;

import com.miberen.mapapp.model.BBox84;

public final class WebMercatorProjection extends Projection {

    public static final BoundingBox WEB_MERCATOR_BOUNDS;
    public final DoublePoint scratchPoint = new DoublePoint();
    public final double originX = WEB_MERCATOR_BOUNDS.minX;
    /**
     * Width of the bounds in meters; the bounds of ±2.003750834E7 give 4.007501668E7.
     */
    public final double worldWidth = Math.max(WEB_MERCATOR_BOUNDS.maxX, this.originX) - Math.min(WEB_MERCATOR_BOUNDS.maxX, WEB_MERCATOR_BOUNDS.minX);
    public final double originY = WEB_MERCATOR_BOUNDS.maxY;
    public final double worldHeight = Math.max(WEB_MERCATOR_BOUNDS.minY, this.originY) - Math.min(WEB_MERCATOR_BOUNDS.minY, WEB_MERCATOR_BOUNDS.maxY);
    public final double metersPerDegree = 111319.49077777777d;
    public final double degToRad = 0.017453292519943295d;
    public final double halfDegToRad = 0.008726646259971648d;
    public final int epsgCode = 3857;
    public final BoundingBox bounds = WEB_MERCATOR_BOUNDS;

    static {
        BoundingBox boundingBoxWithEpsgCode = new BoundingBox(-2.003750834E7d, -2.003750834E7d, 2.003750834E7d, 2.003750834E7d, 3857);
        boundingBoxWithEpsgCode.latLonBounds = new BBox84(85.0d, 180.0d, -85.0d, -180.0d);
        WEB_MERCATOR_BOUNDS = boundingBoxWithEpsgCode;
    }

    public final double latToYTile(int zoom, int tileSizePX, double lat) {
        double sin = Math.sin(lat * this.degToRad);
        // Global pixel y from the top. Latitude 0 gives sin 0 and log 1 = 0, hence half the world
        // height, for example 128 at zoom 0 with 256-pixel tiles. Northern latitudes give smaller
        // y.
        return (0.5d - (Math.log((1.0d + sin) / (1.0d - sin)) / 12.566370614359172d)) * (((long) tileSizePX) << zoom);
    }

    @Override
    public DoublePoint metersToLatLon(double x, double y, DoublePoint reuse, boolean errorVal) {
        double lon = x / this.metersPerDegree;
        // Inverse of latLonToMeters: y = 0 gives atan(1) / halfDegToRad - 90 = 90 - 90 = 0. With
        // errorVal set, the results are clamped to ±180 and ±90.
        double lat = (Math.atan(Math.pow(Math.E, (y / this.metersPerDegree) * this.degToRad)) / this.halfDegToRad) - 90.0d;
        if (errorVal) {
            reuse.x = Math.min(Math.max(-180.0d, lon), 180.0d);
            reuse.y = Math.min(Math.max(-90.0d, lat), 90.0d);
        } else {
            reuse.x = lon;
            reuse.y = lat;
        }
        return reuse;
    }

    @Override
    public DoublePoint latLonToMeters(double lon, double lat, DoublePoint reuse) {
        reuse.x = lon * this.metersPerDegree;
        // Latitude 0 gives tan 45° = 1 and log 1 = 0, so the equator maps to y = 0.
        reuse.y = (Math.log(Math.tan((lat + 90.0d) * this.halfDegToRad)) / this.degToRad) * this.metersPerDegree;
        return reuse;
    }

    @Override
    public DoublePoint latLonToPixel(double lon, double lat, int zoom, int tileSize, DoublePoint reuse) {
        // Longitude 0 at zoom 1 with 256-pixel tiles gives 180 / 360 * 512 = 256, the horizontal
        // middle.
        reuse.x = (lon + 180.0d) / 360.0d * (((long) tileSize) << zoom);
        reuse.y = latToYTile(zoom, tileSize, lat);
        return reuse;
    }

    @Override
    public DoublePoint metersToPixel(double px, double py, int zoom, int tileSize, DoublePoint reuse) {
        double res = ((long) tileSize) << zoom;
        // Maps global pixels to meters: pixel 0,0 gives originX, originY, the top-left corner. y
        // is subtracted because meters grow upward.
        reuse.x = this.worldWidth / res * px + this.originX;
        reuse.y = this.originY - py / res * this.worldHeight;
        return reuse;
    }

    @Override
    public DoublePoint pixelToLatLon(double px, double py, int zoom, int tileSize, DoublePoint reuse) {
        double res = ((long) tileSize) << zoom;
        reuse.x = (px / res - 0.5d) * 360.0d;
        // Pixel y at half the world height gives exp(0) = 1, atan = pi / 4 and latitude 0. Pixel y
        // 0 gives about 85.05, the northern edge.
        reuse.y = 90.0d - Math.atan(Math.exp(-(0.5d - py / res) * 6.283185307179586d)) * 360.0d / Math.PI;
        return reuse;
    }

    @Override
    public double groundResolution(double latRaw, float scale, int zoom, int tileSize) {
        // Meters per pixel shrink with the cosine of latitude: at latitude 60 the result is half
        // the equator value for the same zoom, tile size and scale.
        return Math.cos(latRaw * 0.017453292519943295d) * 4.007501668557849E7d / ((((long) tileSize) << zoom) * scale);
    }

    @Override
    public DoublePoint tileToLatLon(long tileX, long tileY, int zoom, int tileSize, DoublePoint reuse) {
        synchronized (this.scratchPoint) {
            // tileToPoint fills the scratch point, which is then read as global pixel coordinates.
            tileToPoint(tileX, tileY, tileSize, this.scratchPoint);
            DoublePoint tmpDP = this.scratchPoint;
            pixelToLatLon(tmpDP.x, tmpDP.y, zoom, tileSize, reuse);
        }
        return reuse;
    }

    @Override
    public LongPoint latLonToTile(double lonRaw, double latRaw, int zoom, int tileSize, LongPoint reuse, boolean errorValue) {
        long ty;
        double pixelWidth = ((long) tileSize) << zoom;
        double tx = ((lonRaw + 180.0d) / 360.0d) * pixelWidth;
        if (errorValue) {
            // With errorValue the index is clamped to 0 to 2^zoom - 1: longitude 180 at zoom 2
            // gives tile 4, clamped to 3.
            double tx2 = Math.min(Math.max(tx / ((double) tileSize), 0.0d), Math.pow(2.0d, zoom) - 1.0d);
            reuse.x = (long) tx2;
        } else if (tx < 0.0d) {
            // Without clamping, a negative position steps one lower before truncation toward zero,
            // so -0.5 tiles becomes tile -1, not 0.
            reuse.x = (long) ((tx / ((double) tileSize)) - 1.0d);
        } else {
            reuse.x = (long) (tx / ((double) tileSize));
        }
        double ty2 = latToYTile(zoom, tileSize, latRaw);
        if (errorValue) {
            double ty3 = Math.min(Math.max(ty2 / ((double) tileSize), 0.0d), Math.pow(2.0d, zoom) - 1.0d);
            ty = (long) ty3;
        } else if (ty2 < 0.0d) {
            ty = (long) ((ty2 / ((double) tileSize)) - 1.0d);
        } else {
            ty = (long) (ty2 / ((double) tileSize));
        }
        reuse.y = ty;
        return reuse;
    }

    public DoublePoint tileToMeters(long tileX, long tileY, int zoom, int tileSize, DoublePoint reuse) {
        synchronized (this.scratchPoint) {
            tileToPoint(tileX, tileY, tileSize, this.scratchPoint);
            DoublePoint tmpDP = this.scratchPoint;
            metersToPixel(tmpDP.x, tmpDP.y, zoom, tileSize, reuse);
        }
        return reuse;
    }

    @Override
    public LongPoint metersToTile(double px, double py, int zoom, int tileSize, LongPoint reuse, boolean errorValue) {
        synchronized (this.scratchPoint) {
            DoublePoint tmpDP = this.scratchPoint;
            double res = this.worldWidth / (((long) tileSize) << zoom);
            double res2 = this.worldHeight / (((long) tileSize) << zoom);
            tmpDP.x = (px - this.originX) / res;
            // Inverse of the pixel-to-meters step. y is negated because pixels grow downward, then
            // pixelToTile picks the tile.
            tmpDP.y = -((py - this.originY) / res2);
            pixelToTile(tmpDP.x, tmpDP.y, zoom, tileSize, reuse, errorValue);
        }
        return reuse;
    }

    @Override
    public int getEpsgCode() {
        return this.epsgCode;
    }

    @Override
    public BoundingBox getBounds() {
        // Every instance returns the same static BoundingBox.
        return this.bounds;
    }

    @Override
    public Projection copy() {
        return new WebMercatorProjection();
    }

    @Override
    public String toString() {
        return "3857";
    }
}
