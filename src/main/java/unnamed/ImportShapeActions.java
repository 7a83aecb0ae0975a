/*
 * Holds every UI action of JPCImportShapeActivity in one Function0 whose index picks the branch;
 * each branch returns Unit. Indexes 0 and 2 and any unknown index hide the dialog. Index 1 handles
 * back. Index 2 also saves the imported shape. Indexes 3 and 4 finish the activity, and index 5
 * shows the dialog.
 */
package unnamed;

import android.content.Intent;

import com.miberen.germany.R;
import com.miberen.mapapp.shapes.JPCShapeListActivity;
import com.miberen.mapapp.wizard.JPCImportShapeActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ImportShapeActions implements Function0 {
    public final int index;
    public final JPCImportShapeActivity activity;

    public ImportShapeActions(JPCImportShapeActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override // unnamed.ComposeNodeFactory
    public final Object invoke() {
        int index = this.index;
        Unit unit = Unit.INSTANCE;
        JPCImportShapeActivity activity = this.activity;
        switch (index) {
            case 0:
                int mode = JPCImportShapeActivity.DEFAULT_MODE;
                activity.getViewModel().dialogVisible.setValue(Boolean.FALSE);
                return unit;
            case 1:
                int mode2 = JPCImportShapeActivity.DEFAULT_MODE;
                // Back closes the dialog if it is visible and finishes the activity only when no
                // dialog is shown.
                if (((Boolean) activity.getViewModel().dialogVisible.getValue()).booleanValue()) {
                    activity.getViewModel().dialogVisible.setValue(Boolean.FALSE);
                } else {
                    activity.finish();
                }
                return unit;
            case 2:
                int mode3 = JPCImportShapeActivity.DEFAULT_MODE;
                MapDownloadViewModel viewModel = activity.getViewModel();
                viewModel.getClass();
                // The dialog is hidden before the save, whether the save happens or not.
                viewModel.dialogVisible.setValue(Boolean.FALSE);
                String name = (String) viewModel.nameInput.getValue();
                GeoFeatureCollection geoFeatures = viewModel.features;
                // When nothing was parsed, the error text err_no_input is set and the activity
                // stays open.
                if (geoFeatures == null) {
                    viewModel.errorMessage.setValue(activity.getString(R.string.err_no_input));
                } else {
                    ((ShapeDatabase) ShapeDatabase.instanceHolder.getInstance(activity)).saveShape(geoFeatures, name, null);
                    activity.startActivity(new Intent(activity, JPCShapeListActivity.class));
                }
                return unit;
            case 3:
                int mode4 = JPCImportShapeActivity.DEFAULT_MODE;
                activity.finish();
                return unit;
            case 4:
                int mode5 = JPCImportShapeActivity.DEFAULT_MODE;
                activity.finish();
                return unit;
            case 5:
                int mode6 = JPCImportShapeActivity.DEFAULT_MODE;
                // Index 5 is the only branch that shows the dialog.
                activity.getViewModel().dialogVisible.setValue(Boolean.TRUE);
                return unit;
            default:
                int mode7 = JPCImportShapeActivity.DEFAULT_MODE;
                activity.getViewModel().dialogVisible.setValue(Boolean.FALSE);
                return unit;
        }
    }
}
