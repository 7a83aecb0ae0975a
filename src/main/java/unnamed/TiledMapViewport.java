/*
 * Projects geographic coordinates to pixels of a fixed-size view and back, using the center point,
 * zoom level and tile size with a Web Mercator tile projection, and draws its overlay lists onto a
 * caller's bitmap. projectToPixel subtracts the world pixel of the view's top-left corner from the
 * point's world pixel, and screenToGeoPoint runs that backwards. zoomToBox and clipToEdge clip
 * projected segments to the view, and getZoomForBox picks a zoom from ground resolution. The zoom
 * is set through hasTile and the center through setMapCenter or scrollBy, and both feed every
 * projection. Many MapView members return fixed values or do nothing, and the scratch fields are
 * overwritten by each call that uses them.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.location.Location;

import com.miberen.mapapp.TiledMapLayer;
import com.miberen.mapapp.model.AGeoPoint;
import com.miberen.mapapp.model.BBox84;

import java.util.ArrayList;
import java.util.List;

/**
 * Map view of a fixed pixel size that projects coordinates with Web Mercator tile math
 * and draws its overlays into a given bitmap.
 */
public final class TiledMapViewport implements MapView {
    public final int width;
    public final int height;
    public final float widthF;
    public final float heightF;
    /**
     * Integer halves of the view size, so a 301-pixel width gives 150.
     */
    public final int halfWidth;
    public final int halfHeight;
    /**
     * View rectangle from (0,0) to (width,height), used for wraparound checks and point-in-view
     * tests.
     */
    public final RectF boundsF;

    /**
     * Converts between lat/lon and world pixel coordinates for a given zoom level and tile size.
     */
    public final WebMercatorProjection tileProjection;
    /**
     * Written only by hasTile and read by every projection and by getZoomLevel.
     */
    public int zoomLevel;
    /**
     * Center of the view in lat/lon; fillMapCenter hands out this instance itself, so callers
     * share and can see its later changes.
     */
    public final AGeoPoint mapCenter = new AGeoPoint();
    public TiledMapLayer tiledMapLayer;
    public TiledMapLayer tiledOverlay;
    /**
     * Pixel size of one tile, 256 until setTiledMapLayer takes the layer's value; the world is
     * 2^zoom tiles of this size wide.
     */
    public int tileSize = 256;

    /**
     * Overlays that drawOverlays draws first, locking the list while it iterates.
     */
    public final ArrayList<MapOverlay> mapOverlays = new ArrayList<>();
    /**
     * Overlays drawn after mapOverlays, under their own lock.
     */
    public final ArrayList<MapOverlay> viewOverlays = new ArrayList<>();
    public final BBox84 visibleBBox = new BBox84();

    // Reusable scratch objects
    public final AGeoPoint cornerNw = new AGeoPoint();
    /**
     * The four corners are refilled by each getZoomForBox call.
     */
    public final AGeoPoint cornerNe = new AGeoPoint();
    public final AGeoPoint cornerSw = new AGeoPoint();
    public final AGeoPoint cornerSe = new AGeoPoint();
    /**
     * Shared output of tileProjection in projectToPixel and screenToGeoPoint; each call overwrites
     * it.
     */
    public final DoublePoint doublePoint = new DoublePoint();
    /**
     * Hold zoomToBox's clip results before they are copied into the caller's points.
     */
    public final ScreenPoint tmpA = new ScreenPoint();
    public final ScreenPoint tmpB = new ScreenPoint();
    public final GeoCalculator geoCalculator = new GeoCalculator();
    public final PolylineRenderer polylineRenderer = new PolylineRenderer();

    public final int uniqueTileZoomLevel = -1;
    /**
     * Multiplied by overZoomFactor to scale the ground resolution in getZoomForBox.
     */
    public float baseScale = 1.0F;
    public final float overZoomFactor = 1.0F;
    public final int zoomLevelAdjustedToESPGS3857 = zoomLevel;
    /**
     * Endpoints of the view edge that clipToEdge is currently testing.
     */
    public final ScreenPoint scratchA = new ScreenPoint();
    public final ScreenPoint scratchB = new ScreenPoint();

    public TiledMapViewport(int widthPx, int heightPx) {
        this.width = widthPx;
        this.height = heightPx;
        this.widthF = widthPx;
        this.heightF = heightPx;
        this.halfWidth = widthPx / 2;
        this.halfHeight = heightPx / 2;
        this.boundsF = new RectF(0f, 0f, widthF, heightF);
        this.tileProjection = new WebMercatorProjection();
    }

    @Override
    public void addOverlay(MapOverlay overlay) {
        mapOverlays.add(overlay);
    }

    @Override
    public void addOverlayItem(MapOverlay overlay, ElevationMode listener) {
        mapOverlays.add(overlay);
    }

    @Override
    public boolean containsOverlay(MapOverlay overlay) {
        if (mapOverlays.contains(overlay)) {
            return mapOverlays.remove(overlay);
        }
        return viewOverlays.remove(overlay);
    }

    @Override
    public ScreenPoint toTileCoords(DistanceInfo geoPoint, ScreenPoint tmp) {
        return this.projectToPixel(geoPoint.getLatitude(), geoPoint.getLongitude(), tmp);
    }

    @Override
    public void refresh() {
    }

    @Override
    public boolean hasTile(int zoom) {
        // Sets the zoom used by all later projections and always reports true.
        this.zoomLevel = zoom;
        return true;
    }

    @Override
    public void scrollBy(double latitude, double longitude) {
        // Takes the arguments as the new center outright; they are not added to the current
        // center.
        mapCenter.latitude = latitude;
        mapCenter.longitude = longitude;
    }

    @Override
    public int getZoomLevel() {
        return zoomLevel;
    }

    @Override
    public int getUniqueTileZoomLevel() {
        return uniqueTileZoomLevel;
    }

    @Override
    public AGeoPoint fillMapCenter(AGeoPoint reuse) {
        return this.mapCenter;
    }

    @Override
    public BBox84 fillBBox(BBox84 bbox) {
        // Copies visibleBBox into the caller's box and returns that same box.
        bbox.setFrom(this.visibleBBox);
        return bbox;
    }

    @Override
    public double getMetersPerPixel() {
        return 0.0;
    }

    @Override
    public TiledMapLayer getTiledMapLayer() {
        return tiledMapLayer;
    }

    @Override
    public TiledMapLayer getTiledOverlay() {
        return tiledOverlay;
    }

    @Override
    public float getMapRotation() {
        return 0.0F;
    }

    @Override
    public void setBaseScale(float scale) {
        this.baseScale = scale;
    }

    @Override
    public float getBaseScale() {
        return baseScale;
    }

    @Override
    public void setMapCenter(DistanceInfo geoPoint) {
        mapCenter.setPositionFrom(geoPoint);
    }

    @Override
    public List<MapOverlay> getMapOverlays() {
        return mapOverlays;
    }

    @Override
    public List<MapOverlay> getViewOverlays() {
        return viewOverlays;
    }

    @Override
    public void setDoDraw(boolean doDraw) {
    }

    @Override
    public void resetState() {
    }

    @Override
    public void drawBitmap(Bitmap bitmap, int x, int y, List items) {
        // The position and item arguments are ignored; only the overlays are drawn.
        this.drawOverlays(bitmap);
    }

    @Override
    public void setTiledMapLayer(TiledMapLayer layer) {
        tiledMapLayer = layer;
        // Later projections and getZoomForBox use the layer's tile size from here on.
        tileSize = layer.getTileSize();
    }

    @Override
    public void recycle() {
    }

    @Override
    public int getPendingRequestsCount() {
        throw new NullPointerException();
    }

    @Override
    public void setTiledOverlay(TiledMapLayer layer) {
        tiledOverlay = layer;
    }

    @Override
    public ScreenPoint getTileAt(double latitude, double longitude, ScreenPoint tmp, boolean flag) {
        return projectToPixel(latitude, longitude, tmp);
    }

    @Override
    public float getOverZoomFactor() {
        return overZoomFactor;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public boolean isAnimating() {
        return false;
    }

    @Override
    public void removeOverlay(MapOverlay overlay) {
        viewOverlays.add(overlay);
    }

    @Override
    public int getZoomLevelAdjustedToESPGS3857() {
        return zoomLevel;
    }

    /**
     * Intersects the segment a-b with the view edges, skipping the given edge.
     * Writes the intersection to out and returns the edge hit, or {@link Edge#NONE}.
     */
    public int clipToEdge(int excludeEdge, ScreenPoint a, ScreenPoint b, ScreenPoint out) {
        // Edges are tested in the order top, bottom, left, right and the first hit wins. A segment
        // crossing two edges therefore reports the earlier one in this order unless that edge is
        // excluded.
        float w = widthF;
        float h = heightF;
        ScreenPoint sa;
        ScreenPoint sb;

        // The top edge runs from (0,0) to (width,0).
        if (excludeEdge != Edge.TOP) {
            sa = scratchA;
            sb = scratchB;
            sa.x = 0;
            sa.y = 0;
            sb.x = w;
            sb.y = 0;
            if (PolylineRenderer.segmentIntersection(sa, sb, a, b, out)) {
                return Edge.TOP;
            }
        }

        if (excludeEdge != Edge.BOTTOM) {
            sa = scratchA;
            sb = scratchB;
            sa.x = 0;
            sa.y = h;
            sb.x = width;
            sb.y = h;
            if (PolylineRenderer.segmentIntersection(sa, sb, a, b, out)) {
                return Edge.BOTTOM;
            }
        }

        if (excludeEdge != Edge.LEFT) {
            sa = scratchA;
            sb = scratchB;
            sa.x = 0;
            sa.y = 0;
            sb.x = 0;
            sb.y = h;
            if (PolylineRenderer.segmentIntersection(sa, sb, a, b, out)) {
                return Edge.LEFT;
            }
        }

        // The right edge runs from (width,0) to (width,height).
        if (excludeEdge != Edge.RIGHT) {
            sa = scratchA;
            sb = scratchB;
            sa.x = w;
            sa.y = 0;
            sb.x = w;
            sb.y = h;
            if (PolylineRenderer.segmentIntersection(sa, sb, a, b, out)) {
                return Edge.RIGHT;
            }
        }

        // No edge code equals 0, so zoomToBox passing 0 as excludeEdge tests all four edges.
        return Edge.NONE;
    }

    @Override
    public float getHeading() {
        return 0.0F;
    }

    @Override
    public ScreenPoint getTileForLocation(Location location, ScreenPoint tmp) {
        return this.projectToPixel(location.getLatitude(), location.getLongitude(), tmp);
    }

    @Override
    public AGeoPoint screenToGeoPoint(float x, float y, AGeoPoint reuse) {
        // A null reuse gets a fresh point, but a view with no area returns null.
        AGeoPoint result = reuse != null ? reuse : new AGeoPoint();
        if (widthF <= 0 || heightF <= 0) return null;

        // 1. Get the center of the screen in pixel coordinates
        AGeoPoint center = this.mapCenter;
        DoublePoint dp = this.doublePoint;

        // Gives the center's world pixel position at the current zoom and tile size.
        tileProjection.latLonToPixel(center.longitude, center.latitude, zoomLevel, tileSize, dp);

        double centerPxX = dp.x;
        double centerPxY = dp.y;

        // 2. Convert offset (screen space) to pixel coordinates (0,0 is top-left)
        double xAtZoom = centerPxX - halfWidth + x;
        double yAtZoom = centerPxY - halfHeight + y;

        // 3. Convert pixel coordinates back to Lat/Lon
        dp.x = xAtZoom;
        dp.y = yAtZoom;
        int kind = Constants.kind;
        dp.toString();
        // The inverse projection leaves longitude in x and latitude in y, matching the
        // longitude-first order used for latLonToPixel.
        tileProjection.pixelToLatLon(dp.x, dp.y, zoomLevel, tileSize, dp);

        result.latitude = dp.y;
        result.longitude = dp.x;

        return result;
    }

    public ScreenPoint projectToPixel(double lat, double lon, ScreenPoint tmp) {
        // A view with no area returns null and leaves tmp untouched.
        if (width <= 0 || height <= 0) return null;

        AGeoPoint center = this.mapCenter;
        tileProjection.latLonToPixel(center.longitude, center.latitude, zoomLevel, tileSize, doublePoint);
        // ox and oy are the world pixel of the view's top-left corner: the center pixel minus half
        // the view.
        double ox = doublePoint.x - halfWidth;
        double oy = doublePoint.y - halfHeight;

        tileProjection.latLonToPixel(lon, lat, zoomLevel, tileSize, doublePoint);

        // Example: a center at world x 1000, a half width of 200 and a point at world x 1100 give
        // screen x 300.
        float sx = (float) (doublePoint.x - ox);
        tmp.x = sx;
        tmp.y = (float) (doublePoint.y - oy);

        // Handle antimeridian/wraparound
        if (sx < boundsF.left) {
            // wrap is the world width 2^zoom*tileSize, for example 1024 at zoom 2 with 256-pixel
            // tiles. A point left of the view is shifted one world width east only when that
            // brings it closer to the left edge.
            double wrap = (int) Math.pow(2, zoomLevel) * tileSize;
            double distIn = Math.abs(tmp.x - boundsF.left);
            double wrapped = tmp.x + wrap;
            if (Math.abs(wrapped - boundsF.left) < distIn) {
                tmp.x = (float) wrapped;
                return tmp;
            }
        } else if (sx > boundsF.right) {
            // Mirror case: a point right of the view is shifted one world width west only when
            // that brings it closer to the right edge.
            double wrap = (int) Math.pow(2, zoomLevel) * tileSize;
            double distIn = Math.abs(tmp.x - boundsF.right);
            double wrapped = tmp.x - wrap;
            if (Math.abs(wrapped - boundsF.right) < distIn) {
                tmp.x = (float) wrapped;
            }
        }
        return tmp;
    }

    public void drawOverlays(Bitmap bmp) {
        // The canvas is backed by the caller's bitmap, so overlays draw straight into it.
        Canvas cv = new Canvas(bmp);
        synchronized (mapOverlays) {
            for (MapOverlay o : mapOverlays) {
                o.draw(cv, this, MapViewport2.Spot, null);
            }
        }
        synchronized (viewOverlays) {
            for (MapOverlay o : viewOverlays) {
                o.draw(cv, this, MapViewport2.Spot, null);
            }
        }
    }

    @Override
    public void invalidate() {
    }

    @Override
    public void invalidateRect(Rect rect) {
        // Always reports the whole view as the region to redraw.
        rect.set(0, 0, width, height);
    }

    @Override
    public boolean isDirty() {
        return false;
    }

    @Override
    public boolean zoomToBox(double lat1, double lon1, double lat2, double lon2, ScreenPoint tmpA, ScreenPoint tmpB, boolean keepDirection) {
        // Clips the segment between both projected endpoints to the view in place. Both inside
        // leaves them unchanged, one outside replaces that endpoint with an edge crossing, and
        // both outside replaces both when the segment crosses the view. It returns false only when
        // both lie outside and the segment misses the view.
        this.projectToPixel(lat1, lon1, tmpA);
        this.projectToPixel(lat2, lon2, tmpB);
        RectF b = this.boundsF;
        boolean b1 = PolylineRenderer.pointInRect(b, tmpA);
        boolean b2 = PolylineRenderer.pointInRect(b, tmpB);
        if (b1 && b2) {
            return true;
        } else {
            ScreenPoint clipA;
            // Only A lies outside, so it is replaced by the edge crossing that clipToEdge finds.
            if (!b1 && b2) {
                clipA = this.tmpA;
                clipToEdge(0, tmpA, tmpB, clipA);
                tmpA.set(clipA);
                return true;
            } else {
                // Only B lies outside, so it is replaced the same way.
                if (b1 && !b2) {
                    clipA = this.tmpB;
                    clipToEdge(0, tmpA, tmpB, clipA);
                    tmpB.set(clipA);
                    return true;
                } else if (!b1 && !b2) {
                    int kind = Constants.kind;
                    if (PolylineRenderer.lineIntersectsRect(tmpA, tmpB, b)) {
                        // The first crossing goes into this.tmpA. The second search excludes the
                        // edge just hit, so it finds the other crossing for this.tmpB.
                        clipToEdge(clipToEdge(0, tmpA, tmpB, this.tmpA), tmpA, tmpB, this.tmpB);
                        if (!keepDirection) {
                            tmpA.set(this.tmpA);
                            tmpB.set(this.tmpB);
                            return true;
                        }

                        // With keepDirection, the result starts at the crossing nearer the
                        // original A: if the first crossing lies 80 pixels from A and the second
                        // 20, A takes the second.
                        if (PolylineRenderer.distance(tmpA, this.tmpA) > PolylineRenderer.distance(tmpA, this.tmpB)) {
                            tmpA.set(this.tmpB);
                            tmpB.set(this.tmpA);
                            return true;
                        }

                        tmpA.set(this.tmpA);
                        tmpB.set(this.tmpB);
                        return true;
                    }
                }

                return false;
            }
        }
    }

    // Highest zoom level at which the whole box fits into the view, or -1
    @Override
    public int getZoomForBox(BBox84 bbox) {
        bbox.getNorthWest(this.cornerNw);
        bbox.getNorthEast(this.cornerNe);
        bbox.getSouthWest(this.cornerSw);
        bbox.getSouthEast(this.cornerSe);
        // Box width and height in the units of geoCalculator.distance, each taken as the longer of
        // two opposite sides.
        float w = (float) Math.max(this.geoCalculator.distance(this.cornerNw, this.cornerNe), this.geoCalculator.distance(this.cornerSw, this.cornerSe));
        float h = (float) Math.max(this.geoCalculator.distance(this.cornerNw, this.cornerSw), this.geoCalculator.distance(this.cornerNe, this.cornerSe));
        // Without a tile layer, the search runs from zoom 20 down to 0.
        int maxZoom = this.tiledMapLayer != null ? this.tiledMapLayer.getMaxZoomLevel() : 20;
        int minZoom = 0;
        if (this.tiledMapLayer != null) {
            minZoom = this.tiledMapLayer.getMinZoomLevel();
        }

        for (int i = maxZoom; minZoom <= i; --i) {
            double center_lon = this.mapCenter.longitude;
            double center_lat = this.mapCenter.latitude;
            // Ground resolution is taken at the view center's latitude, not the box's, and scaled
            // by baseScale times overZoomFactor.
            double meters_per_pixel_ = tileProjection.groundResolution(center_lat, this.baseScale * this.overZoomFactor, i, tileSize);
            double dx = this.width * meters_per_pixel_;
            double dy = meters_per_pixel_ * this.height;
            // dx and dy are the ground span of the whole view at zoom i, and both must strictly
            // exceed the box sides.
            if (dx > w && dy > h) {
                return i;
            }
        }

        // Also returned when minZoom is greater than maxZoom, since the loop then never runs.
        return -1;
    }

    /**
     * Edge codes returned by clipToEdge; the four edges have distinct values and NONE matches none
     * of them.
     */
    private static final class Edge {
        static final int NONE   = -1;
        static final int TOP    = 8;
        static final int BOTTOM = 4;
        static final int LEFT   = 1;
        static final int RIGHT  = 2;
    }
}
