package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.miberen.mapapp.model.BBox84;

import java.util.ArrayList;

/**
 * Draws the features of shapes (points, lines, paths, polygons) on the map.
 */
public final class MapLayer extends MapOverlay {
    public final Context context;
    public final ArrayList<BaseOverlay> items = new ArrayList<>();
    public final BBox84 viewBox = new BBox84();
    /** The view model this layer calls back into; a cleared model sets it to null. */
    public Object listener;
    /** The feature picked in the feature sheet, null for none. */
    public BaseOverlay selection;

    public MapLayer(Context context) {
        this.context = context.getApplicationContext();
    }

    public final void addFeatures(GeoFeatureCollection features) {
        synchronized (this.items) {
            this.items.addAll(features.getAllFeatures());
        }
    }

    /** Replaces the features with those of one shape. */
    public final void setShape(GeoFeatureCollection features) {
        synchronized (this.items) {
            this.items.clear();
            this.items.addAll(features.getAllFeatures());
        }
    }

    /** Picks the drawn feature with this id; null when none has it. */
    public final void select(long featureId) {
        synchronized (this.items) {
            this.selection = null;
            for (BaseOverlay item : this.items) {
                if (item.id == featureId) {
                    this.selection = item;
                    break;
                }
            }
        }
    }

    @Override
    public final void drawOverlay(Canvas canvas, MapView mapView, MapViewport2 mapViewport2, Matrix matrix) {
        mapView.fillBBox(this.viewBox);
        synchronized (this.items) {
            for (BaseOverlay item : this.items) {
                item.draw(canvas, mapView, this.viewBox, null, mapView.isAnimating());
            }
        }
    }
}
