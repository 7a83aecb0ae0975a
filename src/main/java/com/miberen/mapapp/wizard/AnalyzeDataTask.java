/*
 * Background task that inspects a picked geodata file before import and fills the import screen
 * with what it found. onPreExecute locks the orientation, shows an analyzing status, pre-fills the
 * name field with the file's display name and adds a progress fragment tagged frg_pgr.
 * doInBackground detects the format from the URI and runs a matching parser that fills the shared
 * collector. onPostExecute unlocks the orientation, picks a suggested name, hands the result to
 * the activity and removes the progress fragment. The fileName and format fields carry state from
 * the first two steps into the last one.
 */
package com.miberen.mapapp.wizard;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.miberen.germany.R;
import com.miberen.mapapp.xml.AnalyzeDataCollector;

import unnamed.ExportFileNames;
import unnamed.ExportFormat;
import unnamed.GeoDataParser;
import unnamed.ImportProgressListener;
import unnamed.KmlParser;
import unnamed.PointsParser;
import unnamed.ProgressDialogFragment;
import unnamed.TextDataParser;
import unnamed.ThrowHelpers;
import kotlin.jvm.internal.Intrinsics;
import unnamed.Constants;
import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;

public final class AnalyzeDataTask extends AsyncTask {
    public final ImportGeoDataActivity activity;
    /**
     * AsyncTask allows one execution per instance, so each collector belongs to exactly one
     * analysis and is the object placed in a successful result.
     */
    public final AnalyzeDataCollector collector;
    /**
     * Set in onPreExecute only when a non-blank display name is found; onPostExecute writes a
     * generated label only while this is still null.
     */
    public String fileName;
    /**
     * Set in doInBackground once a format is detected; it stays null when detection fails, and
     * then onPostExecute adds no format suffix to a generated label.
     */
    public ExportFormat format;
    /**
     * One progress listener built on the activity is passed to whichever parser runs.
     */
    public final ImportProgressListener statusHelper;
    public final Uri uri;

    public AnalyzeDataTask(ImportGeoDataActivity importGeoDataActivity, Uri uri) {
        this.activity = importGeoDataActivity;
        this.uri = uri;
        this.collector = new AnalyzeDataCollector();
        this.statusHelper = new ImportProgressListener(importGeoDataActivity);
    }

    @Override
    public final Object doInBackground(Object[] params) {
        // Format detection uses the base context, while the parsers get either the activity or the
        // application context depending on the branch.
        Context baseContext = this.activity.getBaseContext();
        Uri uri = this.uri;
        ExportFormat exportFormat = ExportFileNames.detectFormat(baseContext, uri);
        // An undetected format is returned as an error result instead of being thrown, so the
        // failure reaches onPostExecute as a normal result.
        if (exportFormat == null) {
            return new ImportGeoDataActivity.AnalyzeTaskResult(new IllegalArgumentException(this.activity.getString(R.string.unknown_type)));
        }
        this.format = exportFormat;
        // Only ordinals 0, 1, 2, 3, 5 and 8 have parsers; by the names used in onPostExecute these
        // are GPX, KML, KMZ, TCX, CSV and Example Waypoint. Every other format falls to the
        // default branch as an unknown type. Each branch wraps any Exception from its parser in a
        // result and otherwise returns the collector with the URI.
        switch (exportFormat.ordinal()) {
            case 0:
                try {
                    new GeoDataParser(false, 0).parse(this.activity, this.collector, this.uri, this.statusHelper);
                    return new ImportGeoDataActivity.AnalyzeTaskResult(this.collector, this.uri);
                } catch (Exception e) {
                    return new ImportGeoDataActivity.AnalyzeTaskResult(e);
                }
            case 1:
                try {
                    new KmlParser().parse(this.activity, this.collector, this.uri, this.statusHelper);
                    return new ImportGeoDataActivity.AnalyzeTaskResult(this.collector, this.uri);
                } catch (Exception e) {
                    return new ImportGeoDataActivity.AnalyzeTaskResult(e);
                }
            case 2:
                try {
                    GeoDataParser geoDataParser = new GeoDataParser(false, 1);
                    geoDataParser.parse(this.activity.getApplicationContext(), this.collector, this.uri, this.statusHelper);
                    return new ImportGeoDataActivity.AnalyzeTaskResult(this.collector, this.uri);
                } catch (Exception e) {
                    return new ImportGeoDataActivity.AnalyzeTaskResult(e);
                }
            case 3:
                try {
                    new GeoDataParser(false, false).parse(this.activity, this.collector, this.uri, this.statusHelper);
                    return new ImportGeoDataActivity.AnalyzeTaskResult(this.collector, this.uri);
                } catch (Exception e) {
                    return new ImportGeoDataActivity.AnalyzeTaskResult(e);
                }
            case 5:
                try {
                    // The two text-based formats share TextDataParser and differ only in the
                    // constructor argument.
                    PointsParser parser = new TextDataParser(1);
                    parser.parse(this.activity.getApplicationContext(), this.collector, this.uri, this.statusHelper);
                    return new ImportGeoDataActivity.AnalyzeTaskResult(this.collector, this.uri);
                } catch (Exception e) {
                    return new ImportGeoDataActivity.AnalyzeTaskResult(e);
                }
            case 8:
                try {
                    PointsParser parser = new TextDataParser(0);
                    parser.parse(this.activity.getApplicationContext(), this.collector, this.uri, this.statusHelper);
                    return new ImportGeoDataActivity.AnalyzeTaskResult(this.collector, this.uri);
                } catch (Exception e) {
                    return new ImportGeoDataActivity.AnalyzeTaskResult(e);
                }
            default:
                return new ImportGeoDataActivity.AnalyzeTaskResult(new IllegalArgumentException(this.activity.getString(R.string.unknown_type)));
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        // The cast holds because every return in doInBackground builds an AnalyzeTaskResult.
        ImportGeoDataActivity.AnalyzeTaskResult analyzeTaskResult = (ImportGeoDataActivity.AnalyzeTaskResult) result;
        // Unspecified releases the lock from onPreExecute. This runs
        // before the isFinishing check, so a closing activity is unlocked too.
        this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        // A finishing activity gets none of the updates below, including removal of the progress
        // fragment.
        if (this.activity.isFinishing()) {
            return;
        }
        AnalyzeDataCollector analyzeDataCollector = analyzeTaskResult.collector;
        // The candidate starts as the collector's document name, or null when the result carries
        // no collector.
        String name = analyzeDataCollector != null ? analyzeDataCollector.documentName : null;
        // Kind 1 keeps the document name only when there is at least one track. Kind 2 keeps it
        // only for more than one waypoint. With exactly one waypoint, that waypoint's own name
        // wins. Any other kind gets no suggested name. Blank names count as none.
        switch (analyzeTaskResult.getDataKind()) {
            case 1:
                if (analyzeTaskResult.getTrackCount() < 1 || name == null || StringsKt.isBlank(name)) {
                    name = null;
                }
                break;
            case 2:
                // Example: 3 waypoints with document name "Trip" keep "Trip"; 1 waypoint named
                // "Summit" gives "Summit" whatever the document name; 0 waypoints give null.
                if (analyzeTaskResult.getWaypointCount() <= 1 || name == null || StringsKt.isBlank(name)) {
                    if (analyzeTaskResult.getWaypointCount() == 1) {
                        String waypointName = analyzeDataCollector != null ? analyzeDataCollector.waypointName : null;
                        if (waypointName != null && !StringsKt.isBlank(waypointName) && analyzeDataCollector != null) {
                            name = analyzeDataCollector.waypointName;
                        } else {
                            name = null;
                        }
                    } else {
                        name = null;
                    }
                }
                break;
            default:
                name = null;
                break;
        }
        // A usable suggested name replaces the display name set in onPreExecute. When there is
        // none and onPreExecute found no display name, a generated label is written instead;
        // otherwise the display name stays.
        if (name != null && !StringsKt.isBlank(name)) {
            TextView nameField = this.activity.nameField;
            if (nameField == null) {
                Intrinsics.throwUninitializedPropertyAccessException("etName");
                throw null;
            }
            nameField.setText(name);
        } else if (this.fileName == null) {
            TextView nameField = this.activity.nameField;
            if (nameField == null) {
                Intrinsics.throwUninitializedPropertyAccessException("etName");
                throw null;
            }
            ExportFormat exportFormat = this.format;
            String text;
            // Data kind 0 gets only the plain Import label, with no format suffix.
            if (analyzeTaskResult.getDataKind() == 0) {
                text = this.activity.getString(R.string.Import);
            } else {
                int dataKind = analyzeTaskResult.getDataKind();
                // Kinds 1 and 4 both use the track count, kind 4 through the routes plural. Any
                // kind other than 0, 1, 2 and 4 falls back to the Import label but still gets the
                // suffix below.
                if (dataKind == 1) {
                    text = this.activity.getResources().getQuantityString(R.plurals.tracks, analyzeTaskResult.getTrackCount(), Integer.valueOf(analyzeTaskResult.getTrackCount()));
                } else if (dataKind == 2) {
                    text = this.activity.getResources().getQuantityString(R.plurals.waypoints, analyzeTaskResult.getWaypointCount(), Integer.valueOf(analyzeTaskResult.getWaypointCount()));
                } else if (dataKind != 4) {
                    text = this.activity.getString(R.string.Import);
                } else {
                    text = this.activity.getResources().getQuantityString(R.plurals.routes, analyzeTaskResult.getTrackCount(), Integer.valueOf(analyzeTaskResult.getTrackCount()));
                }
                if (exportFormat != null) {
                    // Example: 2 tracks from a GPX file give the tracks plural text for 2, then "
                    // (", the Import label, ", ", "GPX" and ")".
                    StringBuilder sb = new StringBuilder(text).append(" (").append(this.activity.getString(R.string.Import)).append(", ");
                    Context applicationContext = this.activity.getApplicationContext();
                    String formatName;
                    // Ordinal 4 is the only localized format name. An ordinal above 10 calls the
                    // fail helper and returns, so the name field, analyzeResult and the progress
                    // fragment are left untouched.
                    switch (exportFormat.ordinal()) {
                        case 0:
                            formatName = "GPX";
                            break;
                        case 1:
                            formatName = "KML";
                            break;
                        case 2:
                            formatName = "KMZ";
                            break;
                        case 3:
                            formatName = "TCX";
                            break;
                        case 4:
                            formatName = applicationContext.getString(R.string.text);
                            break;
                        case 5:
                            formatName = "CSV";
                            break;
                        case 6:
                            formatName = "JSON";
                            break;
                        case 7:
                            formatName = "GeoJSON";
                            break;
                        case 8:
                            formatName = "Example Waypoint";
                            break;
                        case 9:
                            formatName = "PDF";
                            break;
                        case 10:
                            formatName = "AppLink";
                            break;
                        default:
                            ThrowHelpers.fail("unknown format!");
                            return;
                    }
                    text = sb.append(formatName).append(")").toString();
                }
            }
            nameField.setText(text);
        }
        // analyzeResult is stored before showAnalyzeResult runs; ImportButtonClickListener later
        // reads it for route imports.
        this.activity.analyzeResult = analyzeTaskResult;
        this.activity.showAnalyzeResult(analyzeTaskResult);
        // The tag matches the one used in onPreExecute. commitAllowingStateLoss lets the removal
        // go through even after the activity's state has been saved.
        Fragment progressFragment = this.activity.getSupportFragmentManager().findFragmentByTag("frg_pgr");
        if (progressFragment != null) {
            this.activity.getSupportFragmentManager().beginTransaction().remove(progressFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public final void onPreExecute() {
        // A requested orientation of unspecified, user or behind does not pin the
        // screen, so it is locked to the current configuration's portrait or landscape.
        // An already fixed request is kept as it is.
        if (this.activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED || this.activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_BEHIND || this.activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_USER) {
            // Example: with an unspecified request on a device held in landscape, the request
            // becomes landscape until onPostExecute resets it.
            int orientation = this.activity.getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (orientation == Configuration.ORIENTATION_SQUARE) {
                this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        } else {
            this.activity.setRequestedOrientation(this.activity.getRequestedOrientation());
        }
        // All view and content-resolver work sits in one try, so a failure there skips the rest of
        // the name setup while the progress fragment below is still added.
        try {
            TextView statusView = this.activity.statusView;
            if (statusView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvStatus");
                throw null;
            }
            Context applicationContext = this.activity.getApplicationContext();
            // The status is the analyzing text followed by the single suffix in this array; with a
            // null application context the status is empty.
            String[] suffixes = {"\u2026"};
            String status;
            if (applicationContext == null) {
                status = "";
            } else {
                String analyzing;
                if (applicationContext.getApplicationContext() == null) {
                    analyzing = "err: frs!";
                } else {
                    analyzing = applicationContext.getApplicationContext().getResources().getString(R.string.analyzing);
                }
                status = new StringBuilder(analyzing).append(suffixes[0]).toString();
            }
            statusView.setText(status);
            String displayName;
            try {
                // Only the first row's display-name column is read, and the cursor is closed on
                // both the normal and the error path.
                Cursor cursor = this.activity.getContentResolver().query(this.uri, null, null, null, null);
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            displayName = cursor.getString(cursor.getColumnIndexOrThrow("_display_name"));
                        } else {
                            displayName = null;
                        }
                    } catch (Throwable cursorError) {
                        CloseableKt.closeFinally(cursor, cursorError);
                        throw cursorError;
                    }
                    cursor.close();
                } else {
                    displayName = null;
                }
            } catch (Exception e) {
                int logLevel = Constants.logLevel;
                displayName = null;
            }
            // Without a provider name the URI's last path segment is used, e.g. a URI ending in
            // /tracks/run.gpx gives run.gpx.
            if (displayName == null) {
                displayName = this.uri.getLastPathSegment();
            }
            // Only a non-blank name sets fileName, which later stops onPostExecute from
            // overwriting the field with a generated label.
            if (displayName != null && !StringsKt.isBlank(displayName)) {
                this.fileName = displayName;
                TextView nameField = this.activity.nameField;
                if (nameField == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("etName");
                    throw null;
                }
                nameField.setText(displayName);
            }
        } catch (Exception e2) {
            int logLevel = Constants.logLevel;
        }
        // The fragment is added under the root view with tag frg_pgr so onPostExecute can find and
        // remove it; its arguments carry the scrim color and the analyzing message.
        Fragment progressDialogFragment = new ProgressDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("bg_scrim", ImportGeoDataActivity.scrimColor);
        bundle.putString("msg", this.activity.getString(R.string.analyzing));
        progressDialogFragment.setArguments(bundle);
        this.activity.getSupportFragmentManager().beginTransaction().add(R.id.root, progressDialogFragment, "frg_pgr").commitAllowingStateLoss();
    }
}
