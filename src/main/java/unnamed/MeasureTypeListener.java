package unnamed;

import android.widget.CompoundButton;

import com.miberen.mapapp.ScreenTileMapView2;

/**
 * Path (kind 0) and area (kind 1) buttons of the measure panel: the checked button sets the mode
 * of the measure overlay.
 */
public final class MeasureTypeListener implements CompoundButton.OnCheckedChangeListener {
    public final MeasureActionCallback callback;
    public final ScreenTileMapView2 mapView;
    public final int kind;

    public MeasureTypeListener(MeasureActionCallback callback, ScreenTileMapView2 mapView, int kind) {
        this.callback = callback;
        this.mapView = mapView;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked || callback.mLayer == null) return;
        callback.mLayer.mode = kind == 0 ? SelectionMode.PATH : SelectionMode.AREA;
        callback.refresh();
        mapView.postInvalidate();
    }
}
