package unnamed;

import android.content.Context;
import android.net.Uri;

import com.miberen.mapapp.wizard.GeoImportAnalyzeTask;

import kotlin.Pair;

/**
 * Imports the tracks (kind 0, task code 1) or the waypoints (kind 1, task code 2) of the task
 * fragment's file under the given name.
 */
public final class ImportTrackTask extends GeoImportAnalyzeTask {
    public final String name;
    public final int kind;

    public ImportTrackTask(ImportTaskFragment fragment, String name, int kind) {
        super(fragment, kind == 0 ? 1 : 2);
        this.name = name;
        this.kind = kind;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        Context context = activityRef.requireContext().getApplicationContext();
        Uri uri = activityRef.getImportUri();
        try {
            ExportFormat format = ExportFileNames.detectFormat(context, uri);
            if (format == null) {
                return new ImportResult(context.getString(com.miberen.germany.R.string.unknown_type));
            }
            long[] ids = kind == 0
                    ? ExportHolder.getInstance(context).importTracks(context, format, uri, name, updater)
                    : WayPointManager.getInstance(context).importFile(context, format, uri, name, updater, null);
            return ImportTaskFragment.Companion.buildResult(activityRef, ids);
        } catch (Exception e) {
            return new ImportResult(e.getLocalizedMessage() != null ? e.getLocalizedMessage() : e.toString());
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        deliver(activityRef, taskCode, (ImportResult) result);
    }

    /**
     * Hands the result to the host, or keeps it for the next attach.
     */
    static void deliver(ImportTaskFragment fragment, int taskCode, ImportResult result) {
        ImportHost host = fragment.host;
        if (host != null) {
            host.onTaskFinished(taskCode, result);
        } else {
            fragment.setPendingResult(new Pair<>(taskCode, result));
        }
    }
}
