/*
 * Value object pairing a map layer, a centre point and a zoom level. equals, hashCode and toString
 * use only those three, so the mutable applied and showZoomButtons flags never affect equality or
 * hashing.
 */
package unnamed;

import com.miberen.mapapp.TiledMapLayer;
import com.miberen.mapapp.model.AGeoPoint;

public final class MapConfig {
    /**
     * Starts false, and nothing in this class sets it.
     */
    public boolean applied;
    // JPCMapView draws its zoom buttons over the map while this is set; like applied, not part of
    // equals
    public boolean showZoomButtons = true;
    public final TiledMapLayer mapLayer;
    public final AGeoPoint center;
    public final int zoom;

    public MapConfig(TiledMapLayer mapLayer, AGeoPoint center, int zoom) {
        this.mapLayer = mapLayer;
        this.center = center;
        this.zoom = zoom;
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof MapConfig)) return false;
        MapConfig mapConfig = (MapConfig) other;
        return mapLayer.equals(mapConfig.mapLayer) && center.equals(mapConfig.center) && zoom == mapConfig.zoom;
    }

    public final int hashCode() {
        // Combines the three hashes as ((layer × 31) + center) × 31 + zoom, using the same fields
        // as equals.
        int result = mapLayer.hashCode() * 31;
        result = (center.hashCode() + result) * 31;
        return Integer.hashCode(this.zoom) + result;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("MapConfig(mapLayer=");
        sb.append(mapLayer);
        sb.append(", center=");
        sb.append(center);
        sb.append(", zoom=");
        return sb.append(zoom).append(")").toString();
    }
}
