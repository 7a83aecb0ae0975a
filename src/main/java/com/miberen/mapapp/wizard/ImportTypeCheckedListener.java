package com.miberen.mapapp.wizard;

import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.miberen.mapapp.xml.AnalyzeDataCollector;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shared listener for the waypoint, track and route radio buttons of one analysis result. It sets
 * importMode, may prefill the name field, and refreshes the grid.
 */
public final class ImportTypeCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final ImportGeoDataActivity this$0;

    public ImportTypeCheckedListener(ImportGeoDataActivity importGeoDataActivity, ImportGeoDataActivity.AnalyzeTaskResult analyzeTaskResult) {
        this.this$0 = importGeoDataActivity;
        this.$result = analyzeTaskResult;
    }

    public final ImportGeoDataActivity.AnalyzeTaskResult $result;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Unchecking also fires this listener. Only the newly checked button is handled, so
        // importMode follows the current selection.
        if (isChecked) {
            RadioButton radioButton = this.this$0.waypointsRadio;
            String collectedName = null;
            if (radioButton == null) {
                Intrinsics.throwUninitializedPropertyAccessException("rbWaypoints");
                throw null;
            }
            // Buttons are matched by identity: waypoints give 2, track gives 1 and route gives 4.
            // These are the modes the import button sends, and 4 also enables route generalization
            // there.
            if (compoundButton == radioButton) {
                this.this$0.importMode = 2;
                // The waypoint name replaces the name field only when exactly one waypoint was
                // found and it has a name.
                if (this.$result.getWaypointCount() == 1) {
                    AnalyzeDataCollector analyzeDataCollector2 = this.$result.collector;
                    if ((analyzeDataCollector2 != null ? analyzeDataCollector2.waypointName : null) != null) {
                        TextView editText = this.this$0.nameField;
                        if (editText == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("etName");
                            throw null;
                        }
                        AnalyzeDataCollector analyzeDataCollector3 = this.$result.collector;
                        if (analyzeDataCollector3 != null) {
                            collectedName = analyzeDataCollector3.waypointName;
                        }
                        editText.setText(collectedName);
                    }
                }
            } else {
                RadioButton radioButton2 = this.this$0.trackRadio;
                if (radioButton2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rbTrack");
                    throw null;
                }
                if (compoundButton == radioButton2) {
                    this.this$0.importMode = 1;
                    AnalyzeDataCollector analyzeDataCollector4 = this.$result.collector;
                    if ((analyzeDataCollector4 != null ? analyzeDataCollector4.trackName : null) != null) {
                        TextView editText2 = this.this$0.nameField;
                        if (editText2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("etName");
                            throw null;
                        }
                        AnalyzeDataCollector analyzeDataCollector5 = this.$result.collector;
                        if (analyzeDataCollector5 != null) {
                            collectedName = analyzeDataCollector5.trackName;
                        }
                        editText2.setText(collectedName);
                    }
                } else {
                    RadioButton radioButton3 = this.this$0.routeRadio;
                    if (radioButton3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("rbRoute");
                        throw null;
                    }
                    if (compoundButton == radioButton3) {
                        this.this$0.importMode = 4;
                        // Routes take trackName, the same as tracks.
                        AnalyzeDataCollector analyzeDataCollector6 = this.$result.collector;
                        if ((analyzeDataCollector6 != null ? analyzeDataCollector6.trackName : null) != null) {
                            TextView editText3 = this.this$0.nameField;
                            if (editText3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("etName");
                                throw null;
                            }
                            AnalyzeDataCollector analyzeDataCollector7 = this.$result.collector;
                            if (analyzeDataCollector7 != null) {
                                collectedName = analyzeDataCollector7.trackName;
                            }
                            editText3.setText(collectedName);
                        }
                    }
                }
            }
            // Runs for any checked button. A button matching none of the three leaves importMode
            // unchanged.
            this.this$0.populateGrid(this.$result, this.this$0.importMode);
        }
    }
}
