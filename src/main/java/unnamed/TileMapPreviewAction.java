/*
 * Applies a preview box to a MapView. It can zoom relative to the box and centre on it, then
 * creates or updates one TileCache overlay, kept on the fragment so later runs reuse it, and
 * finally refreshes the map.
 */
package unnamed;

import android.content.Context;

import com.miberen.mapapp.TileMapPreviewFragment;
import com.miberen.mapapp.model.BBox84;

public final class TileMapPreviewAction implements MapAction {
    public final boolean zoomOut;
    public final BBox84 box;
    public final boolean centerOnBox;
    public final TileMapPreviewFragment fragment;
    public final boolean maskMode;
    public final int maskColor;

    public TileMapPreviewAction(boolean zoomOut, BBox84 box, boolean centerOnBox, TileMapPreviewFragment fragment, boolean maskMode, int maskColor) {
        this.zoomOut = zoomOut;
        this.box = box;
        this.centerOnBox = centerOnBox;
        this.fragment = fragment;
        this.maskMode = maskMode;
        this.maskColor = maskColor;
    }

    @Override
    public final void execute(MapView mapView) {
        if (mapView == null) throw null;
        if (zoomOut) {
            int zoom = mapView.getZoomForBox(box);
            mapView.hasTile(zoom - 1);
        }
        if (centerOnBox) {
            mapView.setMapCenter(BBox84.centerOf(box));
        }
        // The first run with a context creates the overlay and stores it on the fragment. With no
        // context, nothing is added, and the next run tries again.
        TileCache previewLayer = fragment.tileCache;
        if (previewLayer == null) {
            Context context = fragment.getContext();
            if (context != null) {
                previewLayer = new TileCache(context, box, 12);
                // Mask mode and colour are applied only when the layer is created; later runs keep
                // the existing layer's settings.
                if (maskMode) {
                    previewLayer.mode = ContourMaskMode.MASK;
                    previewLayer.paint.setColor(maskColor);
                }
                mapView.addOverlay(previewLayer);
                fragment.tileCache = previewLayer;
            }
        } else {
            // Later runs only swap the layer's bounding box, with a null box throwing
            // NullPointerException.
            BBox84 box = this.box;
            if (box == null) throw null;
            synchronized (box) {
                previewLayer.bbox = box;
            }
        }
        // The map is refreshed on every run, including runs that added no layer.
        mapView.refresh();
    }
}
