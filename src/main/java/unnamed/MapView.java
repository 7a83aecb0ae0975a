/*
 * Describes a tile-based map display: its center, bounds, zoom, heading and rotation, conversion
 * of coordinates to tile and screen positions, drawing and invalidation, and the overlays drawn on
 * it. Several methods take an object to fill or a ScreenPoint named recycle, so callers pass in an
 * instance rather than get a new one. Two static helpers allocate a fresh point or box and have a
 * view fill it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.location.Location;

import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.mapapp.TiledMapLayer;
import com.miberen.mapapp.model.AGeoPoint;
import com.miberen.mapapp.model.BBox84;

import java.util.List;

public interface MapView {
    static AGeoPoint createGeoPoint(MapView mapView) {
        // Returns the result of fillMapCenter rather than the new point directly, so what comes
        // back is up to the implementation.
        return mapView.fillMapCenter(new AGeoPoint());
    }

    /**
     * Takes the concrete ScreenTileMapView2 rather than MapView. The result of fillBBox is
     * ignored, and the box that was allocated here is returned.
     */
    static BBox84 createBox(ScreenTileMapView2 view) {
        BBox84 box = new BBox84();
        view.fillBBox(box);
        return box;
    }

    void addOverlay(MapOverlay overlay);

    void addOverlayItem(MapOverlay overlay, ElevationMode elevationMode);

    boolean containsOverlay(MapOverlay overlay);

    BBox84 fillBBox(BBox84 bbox);

    AGeoPoint fillMapCenter(AGeoPoint geoPoint);

    float getBaseScale();

    float getHeading();

    List getMapOverlays();

    float getMapRotation();

    double getMetersPerPixel();

    float getOverZoomFactor();

    int getPendingRequestsCount();

    TiledMapLayer getTiledMapLayer();

    TiledMapLayer getTiledOverlay();

    ScreenPoint getTileAt(double lat, double lon, ScreenPoint recycle, boolean forExactZoomLevel);

    ScreenPoint getTileForLocation(Location location, ScreenPoint recycle);

    int getUniqueTileZoomLevel();

    List getViewOverlays();

    int getZoomForBox(BBox84 bbox);

    int getZoomLevel();

    int getZoomLevelAdjustedToESPGS3857();

    boolean hasTile(int zoomLevel);

    void invalidate();

    void invalidateRect(Rect rect);

    boolean isAnimating();

    boolean isDirty();

    boolean isReady();

    void recycle();

    void refresh();

    void removeOverlay(MapOverlay overlay);

    void drawBitmap(Bitmap bitmap, int x, int y, List overlays);

    /**
     * The default implementation does nothing, so implementers need not override it.
     */
    default void resetState() {
    }

    void scrollBy(double dx, double dy);

    AGeoPoint screenToGeoPoint(float x, float y, AGeoPoint reuse);

    void setBaseScale(float baseScale);

    void setDoDraw(boolean doDraw);

    void setMapCenter(DistanceInfo geoPointCoords);

    void setTiledMapLayer(TiledMapLayer tiledMapLayer);

    void setTiledOverlay(TiledMapLayer tiledMapLayer);

    /**
     * Converts a coordinate holder into tile coordinates, writing into the supplied recycle point
     * as getTileAt and getTileForLocation also allow.
     */
    ScreenPoint toTileCoords(DistanceInfo geoPointCoords, ScreenPoint recycle);

    /**
     * The box is given as two lat/lon corners; first and second receive ScreenPoint results.
     */
    boolean zoomToBox(double lat0, double lon0, double lat1, double lon1, ScreenPoint first, ScreenPoint second, boolean animate);
}
