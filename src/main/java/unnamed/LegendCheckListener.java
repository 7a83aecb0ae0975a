package unnamed;

import android.view.View;
import android.widget.CompoundButton;

import com.miberen.mapapp.TiledMapLayer;
import com.miberen.mapapp.model.WayPoint;
import com.miberen.mapapp.view.WideSeekbar;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The visibility check box of a legend panel or row; kind picks what is shown or hidden: 0 an overlay
 * layer of the legend list (its opacity row), 2 a track on the track overlay, 3 a waypoint on the
 * waypoint overlay. The map is redrawn afterwards.
 */
public final class LegendCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final Object overlay;
    public final Object item;
    public final int kind;
    public final Object mapView;

    public LegendCheckListener(Object overlay, Object item, int kind, Object mapView) {
        this.overlay = overlay;
        this.item = item;
        this.kind = kind;
        this.mapView = mapView;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (this.kind) {
            case 0: {
                LayerControlHolder row = (LayerControlHolder) this.overlay;
                MapLegendListAdapter adapter = (MapLegendListAdapter) this.item;
                // A checked box shows the layer at full opacity, a cleared one hides it (opacity 0).
                float opacity = isChecked ? adapter.opacityScale : 0.0F;
                WideSeekbar seekbar = row.opacitySeekbar;
                WideSeekbar.ValueMapper mapper = seekbar != null ? seekbar.getValueMapper() : null;
                if (mapper != null) {
                    // The seek bar shows the new value; its listener stores it and redraws the map.
                    mapper.setValue(opacity);
                    Function1<? super Float, Unit> listener = mapper.listener;
                    if (listener != null) {
                        listener.invoke(opacity);
                        return;
                    }
                }
                ((TiledMapLayer) this.mapView).setOpacity(opacity);
                adapter.mapController.invalidate();
                return;
            }
            case 2: {
                TrackOverlay trackOverlay = (TrackOverlay) this.overlay;
                long id = ((LegendItemView) this.item).item.id;
                // Every segment of the track follows the box.
                for (TrackPointMarker marker : trackOverlay.segments) {
                    if (marker.id == id) {
                        marker.visible = isChecked;
                    }
                }
                ((View) this.mapView).postInvalidate();
                return;
            }
            case 3: {
                WayPointOverlay wayPointOverlay = (WayPointOverlay) this.overlay;
                WayPoint wayPoint = (WayPoint) ((LegendItemView) this.item).item;
                Long id = Long.valueOf(wayPoint.id);
                if (isChecked) {
                    // A waypoint the overlay doesn't hold yet is added to it.
                    if (!wayPointOverlay.points.contains(wayPoint)) {
                        wayPointOverlay.addPoint(wayPoint);
                    }
                    wayPointOverlay.hiddenIds.remove(id);
                } else if (!wayPointOverlay.hiddenIds.contains(id)) {
                    wayPointOverlay.hiddenIds.add(id);
                }
                ((View) this.mapView).postInvalidate();
                return;
            }
            default:
                return;
        }
    }
}
