package unnamed;

import android.location.Location;

/**
 * A projection for any EPSG code that Proj4Converter has a definition for. Degrees and projected
 * coordinates are converted by proj4j. The tile grid starts at the top-left corner of the bounds;
 * at zoom 0 one tile spans the longer side of the bounds, so pixels stay square.
 */
public final class CustomProjection extends Projection {
    public final int epsgCode;
    public final BoundingBox bounds;
    public final double originX;
    public final double originY;
    /** The longer side of the bounds in projected units. */
    public final double worldSize;
    public final double[] buffer = new double[2];

    public CustomProjection(int epsgCode, BoundingBox bounds) {
        this.epsgCode = epsgCode;
        this.bounds = bounds;
        // The bounds may be given with min and max swapped on an axis.
        this.originX = Math.min(bounds.minX, bounds.maxX);
        this.originY = Math.max(bounds.minY, bounds.maxY);
        this.worldSize = Math.max(Math.abs(bounds.maxX - bounds.minX), Math.abs(bounds.maxY - bounds.minY));
    }

    @Override
    public DoublePoint metersToLatLon(double x, double y, DoublePoint reuse, boolean clamp) {
        transform(x, y, reuse, true);
        if (clamp) {
            reuse.x = Math.min(Math.max(-180.0d, reuse.x), 180.0d);
            reuse.y = Math.min(Math.max(-90.0d, reuse.y), 90.0d);
        }
        return reuse;
    }

    @Override
    public DoublePoint latLonToMeters(double lon, double lat, DoublePoint reuse) {
        return transform(lon, lat, reuse, false);
    }

    @Override
    public DoublePoint latLonToPixel(double lon, double lat, int zoom, int tileSize, DoublePoint reuse) {
        latLonToMeters(lon, lat, reuse);
        double res = this.worldSize / (((long) tileSize) << zoom);
        reuse.x = (reuse.x - this.originX) / res;
        reuse.y = (this.originY - reuse.y) / res;
        return reuse;
    }

    @Override
    public DoublePoint metersToPixel(double px, double py, int zoom, int tileSize, DoublePoint reuse) {
        // World pixels to projected coordinates, as in WebMercatorProjection.
        double res = this.worldSize / (((long) tileSize) << zoom);
        reuse.x = this.originX + px * res;
        reuse.y = this.originY - py * res;
        return reuse;
    }

    @Override
    public DoublePoint pixelToLatLon(double px, double py, int zoom, int tileSize, DoublePoint reuse) {
        metersToPixel(px, py, zoom, tileSize, reuse);
        return metersToLatLon(reuse.x, reuse.y, reuse, false);
    }

    @Override
    public LongPoint metersToTile(double x, double y, int zoom, int tileSize, LongPoint reuse, boolean clamp) {
        double res = this.worldSize / (((long) tileSize) << zoom);
        return pixelToTile((x - this.originX) / res, (this.originY - y) / res, zoom, tileSize, reuse, clamp);
    }

    /**
     * The ground length of one pixel, measured between the projected points one pixel apart on
     * the bounds' middle meridian at this latitude.
     */
    @Override
    public double groundResolution(double lat, float scale, int zoom, int tileSize) {
        double res = this.worldSize / (((long) tileSize) << zoom);
        DoublePoint p = metersToLatLon(this.originX + this.worldSize / 2.0d, this.originY, new DoublePoint(), false);
        latLonToMeters(p.x, lat, p);
        DoublePoint q = metersToLatLon(p.x + res, p.y, new DoublePoint(), false);
        metersToLatLon(p.x, p.y, p, false);
        float[] results = new float[1];
        Location.distanceBetween(p.y, p.x, q.y, q.x, results);
        return results[0] / scale;
    }

    @Override
    public int getEpsgCode() {
        return this.epsgCode;
    }

    @Override
    public BoundingBox getBounds() {
        return this.bounds;
    }

    @Override
    public Projection copy() {
        return new CustomProjection(this.epsgCode, this.bounds);
    }

    /**
     * Forward takes longitude and latitude; inverse takes projected coordinates. The converter
     * and the buffer are shared, so calls are serialized.
     */
    private DoublePoint transform(double x, double y, DoublePoint reuse, boolean inverse) {
        Proj4Converter converter = Proj4Converter.getInstance();
        synchronized (converter) {
            converter.transform(this.epsgCode, x, y, this.buffer, inverse, true);
            reuse.x = this.buffer[0];
            reuse.y = this.buffer[1];
        }
        return reuse;
    }
}
