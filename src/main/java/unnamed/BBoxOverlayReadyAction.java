package unnamed;

import android.content.Context;

import com.miberen.mapapp.AnimatedMapViewFragment;
import com.miberen.mapapp.model.BBox84;

/**
 * Shades the map outside the box in the given color, once the map view of the fragment is ready.
 * The overlay is created once and kept on the fragment; later calls only replace its box.
 */
public final class BBoxOverlayReadyAction implements MapAction {
    public final BBox84 box;
    public final AnimatedMapViewFragment fragment;
    public final int maskColor;

    public BBoxOverlayReadyAction(BBox84 box, AnimatedMapViewFragment fragment, int maskColor) {
        this.box = box;
        this.fragment = fragment;
        this.maskColor = maskColor;
    }

    @Override
    public final void execute(MapView mapView) {
        TileCache overlay = fragment.getMapHelper();
        if (overlay == null) {
            Context context = fragment.getContext();
            if (context != null) {
                overlay = new TileCache(context, box, 12);
                overlay.mode = ContourMaskMode.MASK;
                overlay.paint.setColor(maskColor);
                mapView.addOverlay(overlay);
                fragment.setMapHelper(overlay);
            }
        } else {
            synchronized (box) {
                overlay.bbox = box;
            }
        }
        mapView.refresh();
    }
}
