package unnamed;

import com.miberen.mapapp.model.BBox84;

/**
 * Label, zoom range and bounds of a map item (MapItemAdapter kind 0).
 */
public final class ItemData {
    public String label;
    public int minZoom;
    public int maxZoom;
    public BBox84 bounds;
}
