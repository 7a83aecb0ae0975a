/*
 * Click handler for the import button. It refuses to start while the import mode is -1; otherwise
 * it disables the button and adds a fragment without a view, tagged task, whose arguments carry
 * task type 2, the chosen import mode, the text of the name field and the data URI.
 */
package com.miberen.mapapp.wizard;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.miberen.germany.R;
import com.miberen.mapapp.xml.AnalyzeDataCollector;

import unnamed.ExportFileNames;
import unnamed.ImportTaskFragment;
import androidx.core.os.BundleKt;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class ImportButtonClickListener implements View.OnClickListener {
    public final ImportGeoDataActivity this$0;

    public ImportButtonClickListener(ImportGeoDataActivity importGeoDataActivity) {
        this.this$0 = importGeoDataActivity;
    }

    @Override
    public final void onClick(View view) {
        // Mode -1 is reported as an unknown type, and the button stays enabled so the user can
        // choose a type and tap again.
        if (this.this$0.importMode == -1) {
            this.this$0.showMessage(ExportFileNames.resStringWith(this.this$0, R.string.error, ": ", ExportFileNames.resString(this.this$0, R.string.unknown_type)));
            return;
        }
        View importButton = this.this$0.importButton;
        if (importButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("importButton");
            throw null;
        }
        // The button is disabled before the fragment is added, so a second tap cannot start
        // another task.
        importButton.setEnabled(false);
        EditText nameField = this.this$0.nameField;
        if (nameField == null) {
            Intrinsics.throwUninitializedPropertyAccessException("etName");
            throw null;
        }
        String name = nameField.getText().toString();
        ImportTaskFragment importTaskFragment = new ImportTaskFragment();
        Bundle bundle = BundleKt.bundleOf(new Pair<>("import.task.type", 2));
        bundle.putInt("import.task.import_type", this.this$0.importMode);
        bundle.putString("import.task.import_name", name);
        bundle.putParcelable("import.uri", this.this$0.dataUri);
        // Only route imports (mode 4) get the generalize flag, true when the analysis counted more
        // than 100 points: 250 points give true, 80 give false. This reads analyzeResult, which
        // AnalyzeDataTask sets in onPostExecute.
        if (this.this$0.importMode == 4) {
            ImportGeoDataActivity.AnalyzeTaskResult analyzeTaskResult = this.this$0.analyzeResult;
            AnalyzeDataCollector collector = analyzeTaskResult.collector;
            bundle.putBoolean("import.task.route.generalize", (collector != null ? collector.pointCount : 0) > 100);
        }
        importTaskFragment.setArguments(bundle);
        this.this$0.getSupportFragmentManager().beginTransaction().add(importTaskFragment, "task").commit();
    }
}
