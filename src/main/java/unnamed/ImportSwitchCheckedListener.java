package unnamed;

import android.widget.CompoundButton;

import com.miberen.mapapp.wizard.ImportShapesActivity;

/**
 * The type switches of one import-shapes activity, chosen by kind: 0 points, 1 paths, 2 polygons
 * (with multipolygons). A change shows, and leaves for the import, only the features whose type's
 * switch is on.
 */
public final class ImportSwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final ImportShapesActivity activity;

    public ImportSwitchCheckedListener(ImportShapesActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        GeoFeatureCollection all = this.activity.getImportedShapes();
        // Nothing is read yet: the switches are applied when the file arrives.
        if (all == null) {
            return;
        }
        boolean points = this.kind == 0 ? isChecked : this.activity.getPointsSwitch().isChecked();
        boolean paths = this.kind == 1 ? isChecked : this.activity.getPathsSwitch().isChecked();
        boolean polygons = this.kind == 2 ? isChecked : this.activity.getPolygonsSwitch().isChecked();
        GeoFeatureCollection shown = new GeoFeatureCollection();
        if (points) {
            for (Object feature : all.points) {
                shown.add((BaseOverlay) feature);
            }
        }
        if (paths) {
            for (Object feature : all.paths) {
                shown.add((BaseOverlay) feature);
            }
        }
        if (polygons) {
            for (Object feature : all.polygons) {
                shown.add((BaseOverlay) feature);
            }
            for (Object feature : all.multiPolygons) {
                shown.add((BaseOverlay) feature);
            }
        }
        this.activity.getViewModel().stateA.setValue(shown);
    }
}
