/*
 * Map geometry that projects its source's geographic rings to pixel coordinates at the
 * projection's map size, lazily on first request, and derives a centre point from them. The
 * constructor decides whether the first ring is closed by comparing its first and last points. It
 * takes the label position, when one is given, as the centre. Projection drops the source
 * reference afterwards, so anything needed from the source must be read before then.
 */
package unnamed;

import java.util.List;

public final class PolygonGeometry implements MapGeometry {

    public final boolean closed;
    public PixelPoint center;
    public final List properties;

    public PixelPoint[][] projectedRings;
    public PixelPoint[][] cachedRings;

    public final CacheKey2 projection;
    public final byte geometryKind;
    public LayerSpec source;

    @Override
    public final int getType() {
        return 3;
    }

    public final PixelPoint getCenter() {
        // Computed once and cached. A centre set from the label position in the constructor is
        // kept as it is.
        if (this.center == null) {
            if (this.closed) {
                PixelPoint[] ring = this.getProjectedRings()[0];

                // closed rings use the centre of their bounding box
                PixelPoint first = ring[0];
                double minX = first.x, maxX = minX;
                double minY = first.y, maxY = minY;

                // Example: a ring through (0,0), (4,2) and (0,0) gives a box from (0,0) to (4,2)
                // and the centre (2,1).
                for (PixelPoint point : ring) {
                    if (point.x < minX) {
                        minX = point.x;
                    } else if (point.x > maxX) {
                        maxX = point.x;
                    }
                    if (point.y < minY) {
                        minY = point.y;
                    } else if (point.y > maxY) {
                        maxY = point.y;
                    }
                }
                this.center = new PixelPoint((minX + maxX) / 2, (minY + maxY) / 2);
            } else {
                PixelPoint[] ring = this.getProjectedRings()[0];
                // An open line takes its middle vertex; with 5 points that is index 2.
                this.center = ring[ring.length / 2];
            }
        }
        return this.center;
    }

    public final PixelPoint[][] getProjectedRings() {
        if (this.projectedRings == null) {
            this.projectedRings = new PixelPoint[this.source.rings.length][];

            for (int r = 0; r < this.source.rings.length; ++r) {
                this.projectedRings[r] = new PixelPoint[this.source.rings[r].length];

                for (int i = 0; i < this.source.rings[r].length; ++i) {
                    GeoPoint point = this.source.rings[r][i];
                    // x scales longitude linearly: -180 maps to 0 and 180 maps to mapSize, so
                    // longitude 0 at map size 256 gives 128. y comes from
                    // PixelProjection.latitudeToPixelY.
                    long mapSize = this.projection.mapSize;
                    // geographic coordinates to pixel coordinates at this map size
                    this.projectedRings[r][i] = new PixelPoint(
                            (point.longitude + 180.0) / 360.0 * mapSize - 0.0,
                            PixelProjection.latitudeToPixelY(point.latitude, mapSize) - 0.0
                    );
                }
            }
            // Releases the source once every ring is projected. Properties, kind and label
            // position were already taken from it in the constructor.
            source = null;
        }
        return this.projectedRings;
    }

    public PolygonGeometry(LayerSpec source, CacheKey2 projection, CacheKey2 viewPort) {
        this.projectedRings = null;
        this.cachedRings = null;
        this.properties = source.properties;
        this.projection = projection;
        this.geometryKind = source.kind;
        this.source = source;

        // Requires at least one ring holding at least one point; otherwise the indexing throws.
        GeoPoint[] firstRing = source.rings[0];
        GeoPoint firstPoint = firstRing[0];
        GeoPoint lastPoint = firstRing[firstRing.length - 1];
        // The ring counts as closed when its first and last points lie within 1e-9 of each other
        // in Euclidean distance.
        this.closed = Math.hypot(firstPoint.longitude - lastPoint.longitude,
                firstPoint.latitude - lastPoint.latitude) < 1.0E-9;
        GeoPoint labelPosition = this.source.labelPosition;
        if (labelPosition != null) {
            long mapSize = projection.mapSize;
            this.center = new PixelPoint(
                    (labelPosition.longitude + 180.0) / 360.0 * mapSize - 0.0,
                    PixelProjection.latitudeToPixelY(labelPosition.latitude, mapSize) - 0.0
            );
        }
    }
}
