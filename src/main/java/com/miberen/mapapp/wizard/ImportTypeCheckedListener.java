/*
 * Radio-button listener that sets the activity's import mode from whichever of the waypoints,
 * track or route buttons became checked, then refreshes the name field and the grid from one
 * captured analysis result. Waypoints select mode 2, track mode 1 and route mode 4. Events for a
 * button being unchecked are ignored, so only the button being checked acts.
 */
package com.miberen.mapapp.wizard;

import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.miberen.mapapp.xml.AnalyzeDataCollector;

import kotlin.jvm.internal.Intrinsics;

public final class ImportTypeCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final ImportGeoDataActivity this$0;

    public ImportTypeCheckedListener(ImportGeoDataActivity importGeoDataActivity, ImportGeoDataActivity.AnalyzeTaskResult analyzeTaskResult) {
        this.this$0 = importGeoDataActivity;
        // The result is captured at construction, so the listener works from the analysis it was
        // created with, not from a later one stored on the activity.
        this.$result = analyzeTaskResult;
    }

    public final ImportGeoDataActivity.AnalyzeTaskResult $result;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            RadioButton waypointsRadio = this.this$0.waypointsRadio;
            String collectedName = null;
            // The buttons are compared by identity in order; a button reference that was never
            // assigned throws before its comparison.
            if (waypointsRadio == null) {
                Intrinsics.throwUninitializedPropertyAccessException("rbWaypoints");
                throw null;
            }
            if (compoundButton == waypointsRadio) {
                this.this$0.importMode = 2;
                // The name field is replaced only when there is exactly one waypoint and it has a
                // name; with 0 or several waypoints the current text stays. Unlike onPostExecute,
                // a blank but non-null name is still written.
                if (this.$result.getWaypointCount() == 1) {
                    AnalyzeDataCollector collector = this.$result.collector;
                    if ((collector != null ? collector.waypointName : null) != null) {
                        TextView nameField = this.this$0.nameField;
                        if (nameField == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("etName");
                            throw null;
                        }
                        AnalyzeDataCollector nameSource = this.$result.collector;
                        if (nameSource != null) {
                            collectedName = nameSource.waypointName;
                        }
                        nameField.setText(collectedName);
                    }
                }
            } else {
                RadioButton trackRadio = this.this$0.trackRadio;
                if (trackRadio == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rbTrack");
                    throw null;
                }
                // Track and route both take the collector's trackName, whatever the track count.
                if (compoundButton == trackRadio) {
                    this.this$0.importMode = 1;
                    AnalyzeDataCollector collector = this.$result.collector;
                    if ((collector != null ? collector.trackName : null) != null) {
                        TextView nameField = this.this$0.nameField;
                        if (nameField == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("etName");
                            throw null;
                        }
                        AnalyzeDataCollector nameSource = this.$result.collector;
                        if (nameSource != null) {
                            collectedName = nameSource.trackName;
                        }
                        nameField.setText(collectedName);
                    }
                } else {
                    RadioButton routeRadio = this.this$0.routeRadio;
                    if (routeRadio == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("rbRoute");
                        throw null;
                    }
                    if (compoundButton == routeRadio) {
                        this.this$0.importMode = 4;
                        AnalyzeDataCollector collector = this.$result.collector;
                        if ((collector != null ? collector.trackName : null) != null) {
                            TextView nameField = this.this$0.nameField;
                            if (nameField == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("etName");
                                throw null;
                            }
                            AnalyzeDataCollector nameSource = this.$result.collector;
                            if (nameSource != null) {
                                collectedName = nameSource.trackName;
                            }
                            nameField.setText(collectedName);
                        }
                    }
                }
            }
            // populateGrid runs after importMode is updated, so the grid reflects the mode just
            // selected.
            this.this$0.populateGrid(this.$result, this.this$0.importMode);
        }
    }
}
