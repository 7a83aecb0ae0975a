/*
 * Exposes map item properties from an untyped data object whose expected type depends on kind.
 * Kind 0 answers count, label, zoom range and bounds from ItemData, with -1, null or BBox84.WORLD
 * when data is unset. Other kinds fall back to the superclass or fixed values, and they read the
 * name and bounds from a mapsforge MapFileInfo. The source field is returned as set, whatever the
 * kind.
 */
package unnamed;

import com.miberen.mapapp.model.BBox84;

import org.mapsforge.core.model.BoundingBox;
import org.mapsforge.map.reader.header.MapFileInfo;

/**
 * One adapter serves several item kinds chosen by kind. Kind 0 reads ItemData from data, and
 * getName's kind 1 reads a mapsforge MapFileInfo from it.
 */
public final class MapItemAdapter extends ItemBase {
    public final int kind;
    /**
     * Set after construction; its runtime type must match what kind expects, or the casts in the
     * getters throw ClassCastException.
     */
    public Object data;
    public ItemSource source;

    public MapItemAdapter(int n) {
        this.kind = n;
    }

    @Override
    public final int getCount() {
        // Kind 0 reports the ItemData's maxZoom, or -1 when there is no data; every other kind
        // reports 12.
        switch (this.kind) {
            default:
                return 12;
            case 0: {
                ItemData itemData = (ItemData)this.data;
                if (itemData != null) {
                    return itemData.maxZoom;
                }
                return -1;
            }
        }
    }

    @Override
    public String getLabel() {
        switch (this.kind) {
            default:
                return super.getLabel();
            case 0: {
                ItemData itemData = (ItemData)this.data;
                if (itemData != null) {
                    return itemData.label;
                }
                return null;
            }
        }
    }

    @Override
    public int getMaxZoom() {
        switch (this.kind) {
            default:
                return super.getMaxZoom();
            case 0: {
                ItemData itemData = (ItemData)this.data;
                if (itemData != null) {
                    return itemData.maxZoom;
                }
                return -1;
            }
        }
    }

    @Override
    public int getMinZoom() {
        switch (this.kind) {
            default:
                return super.getMinZoom();
            case 0: {
                ItemData itemData = (ItemData)this.data;
                if (itemData != null) {
                    return itemData.minZoom;
                }
                return -1;
            }
        }
    }

    @Override
    public String getName() {
        // Only kind 1 has a name of its own, the MapFileInfo comment or null; kind 0 and all other
        // kinds defer to the superclass.
        switch (this.kind) {
            default:
                return super.getName();
            case 1: {
                MapFileInfo serviceBindingHandle = (MapFileInfo)this.data;
                String name = null;
                if (serviceBindingHandle != null) {
                    name = serviceBindingHandle.comment;
                }
                return name;
            }
        }
    }

    @Override
    public final ItemSource getSource() {
        // Both branches return the same field, so kind has no effect here.
        switch (this.kind) {
            default: {
                return this.source;
            }
            case 0: 
        }
        return this.source;
    }

    @Override
    public final BBox84 getBounds() {
        switch (this.kind) {
            default: {
                // Non-zero kinds convert the mapsforge bounding box, passing max latitude, max
                // longitude, min latitude and min longitude in that order. They return null when
                // data is unset.
                BBox84 bBox84 = null;
                MapFileInfo serviceBindingHandle = (MapFileInfo)this.data;
                BBox84 bBox842 = bBox84;
                if (serviceBindingHandle != null) {
                    serviceBindingHandle.getClass();
                    // The info's bounding box is read directly, so an info without one throws
                    // NullPointerException here.
                    BoundingBox boundsData = serviceBindingHandle.boundingBox;
                    bBox842 = new BBox84(boundsData.maxLatitude, boundsData.maxLongitude, boundsData.minLatitude, boundsData.minLongitude);
                }
                return bBox842;
            }
            case 0: 
        }
        ItemData itemData = (ItemData)this.data;
        if (itemData != null) {
            BBox84 bBox84 = itemData.bounds;
            if (bBox84 != null) {
                return bBox84;
            }
        }
        // Kind 0 never returns null here: missing data and missing bounds both fall back to the
        // whole-world box.
        return BBox84.WORLD;
    }
}
