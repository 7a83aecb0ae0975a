/*
 * Acts as a fixed 256 by 256 pixel map view with no screen behind it. It keeps a center point and
 * a zoom level, projects coordinates to view pixels with horizontal world wrapping, picks the zoom
 * at which a box fits, and clips line segments to the view rectangle. zoomToBox drives the
 * clipping through projectWrapped and findIntersectingEdge. Most overlay, tile and drawing calls
 * are empty or return fixed values. The corner points, scratch points and the host's pending and
 * extra points are buffers that each call overwrites.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.location.Location;

import com.miberen.mapapp.TiledMapLayer;
import com.miberen.mapapp.model.AGeoPoint;
import com.miberen.mapapp.model.BBox84;

import java.util.ArrayList;
import java.util.List;

public final class MapViewport implements MapView {
    public final AGeoPoint center;
    public final int tileWidth;
    public final int viewWidth;
    public final int viewHeight;
    public float baseScale;
    public final float overZoomFactor;
    public final boolean doDraw;
    public int zoomLevel;
    // Scratch points holding the view edge for the intersection tests
    public final ScreenPoint tmpPoint1 = new ScreenPoint();
    public final ScreenPoint tmpPoint2 = new ScreenPoint();

    public final PolylineRenderer geometry = new PolylineRenderer();

    public final GeoCalculator distanceCalc = new GeoCalculator();
    public final AGeoPoint topLeft = new AGeoPoint();
    public final AGeoPoint topRight = new AGeoPoint();
    public final AGeoPoint bottomLeft = new AGeoPoint();
    public final AGeoPoint bottomRight = new AGeoPoint();


    public final BBox84 worldBounds = BBox84.WORLD;

    /**
     * Its pending and extra fields are cast to ScreenPoint and used as the two clip outputs in
     * zoomToBox.
     */
    public final TaggedHolder host;

    /**
     * Half the view size on each axis, so the map center projects to pixel (128, 128), the middle
     * of viewBounds.
     */
    public final int offsetX = 128;
    public final int offsetY = 128;
    public final RectF viewBounds = new RectF(0.0F, 0.0F, (float) 256, (float) 256);


    public MapViewport(TaggedHolder host) {


        this.host = host;
        this.center = new AGeoPoint();
        this.tileWidth = 256;
        this.viewWidth = 256;
        this.viewHeight = 256;
        this.baseScale = 1.0F;
        this.overZoomFactor = 1.0F;
        this.doDraw = true;

    }

    @Override public final int getZoomLevel() {
        return this.zoomLevel;
    }

    @Override public final float getBaseScale() {
        return this.baseScale;
    }

    @Override public final float getOverZoomFactor() {
        return this.overZoomFactor;
    }

    @Override public final double getMetersPerPixel() {
        return PathValidator.metersPerPixel(this.center.latitude, this.baseScale, this.zoomLevel, this.tileWidth);
    }

    /**
     * Width is the longer of the box's top and bottom edges and height the longer of its two
     * sides, measured between the corner points filled below. Zooms run from 23 down to 1, and the
     * first one where both view extents in meters strictly exceed the box is returned. For
     * example, a 1000 by 800 m box fails at zoom 16 if that gives 2.4 m per pixel (614 m) but fits
     * at zoom 15 at 4.8 m per pixel (1229 m). The result is -1 when even zoom 1 is too small.
     */
    @Override public final int getZoomForBox(BBox84 box) {
        box.getNorthWest(this.topLeft);
        box.getNorthEast(this.topRight);
        box.getSouthWest(this.bottomLeft);
        box.getSouthEast(this.bottomRight);
        GeoCalculator calc = this.distanceCalc;
        float maxWidth = (float) Math.max(calc.distance(this.topLeft, this.topRight), calc.distance(this.bottomLeft, this.bottomRight));
        float maxHeight = (float) Math.max(calc.distance(this.topLeft, this.bottomLeft), calc.distance(this.topRight, this.bottomRight));

        // highest zoom level at which the box still fits into the view
        for (int zoom = 23; zoom > 0; --zoom) {
            // Meters per pixel are taken at the viewport center's latitude, not at the box's.
            double metersPerPixel = PathValidator.metersPerPixel(this.center.latitude, this.baseScale, zoom, this.tileWidth);
            if ((double) this.viewWidth * metersPerPixel > (double) maxWidth && (double) this.viewHeight * metersPerPixel > (double) maxHeight) {
                return zoom;
            }
        }

        return -1;
    }

    @Override public final void setBaseScale(float scale) {
        this.baseScale = scale;
    }

    @Override public final void resetState() {
    }

    @Override public final AGeoPoint fillMapCenter(AGeoPoint out) {
        out.getClass();
        out.setPositionFrom(this.center);
        return out;
    }

    @Override public final void setMapCenter(DistanceInfo point) {
        this.center.setPositionFrom(point);
    }

    @Override public final BBox84 fillBBox(BBox84 out) {
        // Reports the whole world as the visible box, whatever the center and zoom.
        out.setFrom(this.worldBounds);
        return out;
    }

    /**
     * Projects both points into first and second, then clips the segment to viewBounds in place.
     * The return value is true when some part of the segment lies in the view, and false when the
     * segment misses it entirely.
     */
    @Override public final boolean zoomToBox(double lat1, double lon1, double lat2, double lon2, ScreenPoint first, ScreenPoint second, boolean nearestFirst) {
        ScreenPoint startHit = (ScreenPoint) this.host.pending;
        ScreenPoint endHit = (ScreenPoint) this.host.extra;
        first.getClass();
        second.getClass();
        this.projectWrapped(lat1, lon1, first);
        this.projectWrapped(lat2, lon2, second);


        RectF bounds = this.viewBounds;
        boolean firstInside = this.geometry.pointInRect(bounds, first);
        boolean secondInside = this.geometry.pointInRect(bounds, second);
        if (firstInside && secondInside) {
            return true;
        }
        // Only the outside endpoint is replaced, by the hit on the first edge the segment crosses;
        // excludeEdge 0 matches no edge code, so all four edges are tried.
        if (!firstInside && secondInside) {
            this.findIntersectingEdge(0, first, second, startHit);
            first.set(startHit);
            return true;
        }
        if (firstInside && !secondInside) {
            this.findIntersectingEdge(0, first, second, endHit);
            second.set(endHit);
            return true;
        }
        if (!firstInside && !secondInside && this.geometry.lineIntersectsRect(first, second, bounds)) {
            // the segment crosses the view: clip it at two different edges
            this.findIntersectingEdge(this.findIntersectingEdge(0, first, second, startHit), first, second, endHit);
            // Without nearestFirst the order follows the edge test order (top, bottom, left,
            // right), not the direction of the segment.
            if (!nearestFirst) {
                first.set(startHit);
                second.set(endHit);
                return true;
            }
            // first still holds the original projected start here, so the hit nearer to it becomes
            // the new first point and the segment keeps its direction.
            if (this.geometry.distance(first, startHit) > this.geometry.distance(first, endHit)) {
                first.set(endHit);
                second.set(startHit);
                return true;
            }
            first.set(startHit);
            second.set(endHit);
            return true;
        }
        return false;
    }

    /**
     * Returns null only when a view dimension is not positive. Otherwise each point is placed
     * relative to the center, whose world pixel minus the 128 offsets becomes the view origin.
     */
    public final ScreenPoint projectWrapped(double latitude, double longitude, ScreenPoint out) {
        if (this.viewWidth > 0 && this.viewHeight > 0) {
            double centerPixelLonX = PathValidator.longitudeToPixelX(this.zoomLevel, this.tileWidth, this.center.longitude) - (double) this.offsetX;
            double centerPixelLatY = PathValidator.latitudeToPixelY(this.zoomLevel, this.tileWidth, this.center.latitude) - (double) this.offsetY;


            double pixelX = PathValidator.longitudeToPixelX(this.zoomLevel, this.tileWidth, longitude);
            pixelX -= centerPixelLonX;


            double pixelY = PathValidator.latitudeToPixelY(this.zoomLevel, this.tileWidth, latitude);
            out.x = (float) pixelX;
            out.y = (float) (pixelY - centerPixelLatY);
            float screenX = out.x;
            RectF bounds = this.viewBounds;
            // shift by one world width if that copy of the point lies nearer to the view
            if (screenX < bounds.left) {
                // The world is 2^zoom tiles wide, so one copy of the map is shifted by that width.
                // At zoom 0 with 256-pixel tiles, x = -200 wraps to 56, which is nearer the left
                // edge and is kept. Only one shift is tried, and only on x.
                double worldWidth = (long) Math.pow(2.0, this.zoomLevel) * this.tileWidth;
                double distance = Math.abs(out.x - bounds.left);
                double wrapped = (double) out.x + worldWidth;
                if (Math.abs(wrapped - (double) bounds.left) < distance) {
                    out.x = (float) wrapped;

                }
            } else if (screenX > bounds.right) {
                double worldWidth = (long) Math.pow(2.0, this.zoomLevel) * this.tileWidth;
                double distance = Math.abs(out.x - bounds.right);
                double wrapped = (double) out.x - worldWidth;
                if (Math.abs(wrapped - (double) bounds.right) < distance) {
                    out.x = (float) wrapped;
                }
            }

            return out;
        } else {
            return null;
        }
    }

    @Override public final boolean containsOverlay(MapOverlay overlay) {
        overlay.getClass();
        return false;
    }

    @Override public final void addOverlay(MapOverlay overlay) {
        overlay.getClass();
    }

    @Override public final void addOverlayItem(MapOverlay overlay, ElevationMode listener) {
        overlay.getClass();
    }

    @Override public final void removeOverlay(MapOverlay overlay) {
    }

    /**
     * Besides answering true, this stores the zoom as the current zoom level, which changes every
     * later projection.
     */
    @Override public final boolean hasTile(int zoom) {
        this.zoomLevel = zoom;
        return true;
    }

    /**
     * Sets the center to the given coordinates outright; the arguments are not added to the
     * current center.
     */
    @Override public final void scrollBy(double latitude, double longitude) {
        this.center.latitude = latitude;
        this.center.longitude = longitude;
    }

    @Override public final float getMapRotation() {
        return 0.0F;
    }

    @Override public final float getHeading() {
        return 0.0F;
    }

    @Override public final List getViewOverlays() {
        return new ArrayList();
    }

    @Override public final List getMapOverlays() {
        return new ArrayList();
    }

    @Override public final int getZoomLevelAdjustedToESPGS3857() {
        return this.zoomLevel;
    }

    @Override public final int getUniqueTileZoomLevel() {
        return 0;
    }

    @Override public final boolean isAnimating() {
        return this.doDraw;
    }

    @Override public final boolean isDirty() {
        return false;
    }

    @Override public final boolean isReady() {
        return false;
    }

    @Override public final int getPendingRequestsCount() {
        throw null;
    }

    @Override public final TiledMapLayer getTiledMapLayer() {
        return null;
    }

    @Override public final void setTiledMapLayer(TiledMapLayer layer) {
        layer.getClass();
    }

    @Override public final TiledMapLayer getTiledOverlay() {
        return null;
    }

    @Override public final void setTiledOverlay(TiledMapLayer layer) {
    }

    @Override public final void setDoDraw(boolean doDraw) {
    }

    @Override public final ScreenPoint getTileAt(double latitude, double longitude, ScreenPoint out, boolean limitToXExtremes) {
        out.getClass();
        return this.projectWrapped(latitude, longitude, out);
    }

    @Override public final ScreenPoint getTileForLocation(Location loc, ScreenPoint out) {
        loc.getClass();
        out.getClass();
        return this.projectWrapped(loc.getLatitude(), loc.getLongitude(), out);
    }

    @Override public final ScreenPoint toTileCoords(DistanceInfo point, ScreenPoint out) {
        point.getClass();
        out.getClass();
        return this.projectWrapped(point.getLatitude(), point.getLongitude(), out);
    }

    @Override public final AGeoPoint screenToGeoPoint(float screenX, float screenY, AGeoPoint out) {
        return null;
    }

    @Override public final void drawBitmap(Bitmap bitmap, int x, int y, List overlays) {
        bitmap.getClass();
    }

    @Override public final void invalidate() {
    }

    @Override public final void invalidateRect(Rect rect) {
        rect.getClass();
    }

    @Override public final void refresh() {
    }

    @Override public final void recycle() {
    }

    // ─── zoomToBox: viewport clipping helpers ───────────────────────────────

    // Edge codes: 8 top, 4 bottom, 1 left, 2 right; -1 if no edge other than excludeEdge is crossed
    public final int findIntersectingEdge(int excludeEdge, ScreenPoint p1, ScreenPoint p2, ScreenPoint out) {
        // Edges are tried in the order top, bottom, left, right, built from viewWidth and
        // viewHeight in the shared scratch points. The first edge the segment crosses writes the
        // crossing into out and returns its code; when none is crossed, out is left untouched.
        if (excludeEdge != 8) {
            tmpPoint1.x = 0.0F; tmpPoint1.y = 0.0F;
            tmpPoint2.x = (float) viewWidth; tmpPoint2.y = 0.0F;
            if (geometry.segmentIntersection(tmpPoint1, tmpPoint2, p1, p2, out)) {
                return 8;
            }
        }

        if (excludeEdge != 4) {
            tmpPoint1.x = 0.0F; tmpPoint1.y = (float) viewHeight;
            tmpPoint2.x = (float) viewWidth; tmpPoint2.y = (float) viewHeight;
            if (geometry.segmentIntersection(tmpPoint1, tmpPoint2, p1, p2, out)) {
                return 4;
            }
        }

        if (excludeEdge != 1) {
            tmpPoint1.x = 0.0F; tmpPoint1.y = 0.0F;
            tmpPoint2.x = 0.0F; tmpPoint2.y = (float) viewHeight;
            if (geometry.segmentIntersection(tmpPoint1, tmpPoint2, p1, p2, out)) {
                return 1;
            }
        }

        if (excludeEdge != 2) {
            tmpPoint1.x = (float) viewWidth; tmpPoint1.y = 0.0F;
            tmpPoint2.x = (float) viewWidth; tmpPoint2.y = (float) viewHeight;
            if (geometry.segmentIntersection(tmpPoint1, tmpPoint2, p1, p2, out)) {
                return 2;
            }
        }

        return -1;
    }
}
