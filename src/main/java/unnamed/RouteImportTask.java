/*
 * Runs a route import in the background. It detects the file format, has RouteDatabase import the
 * file under the given name, and builds a result from the new ids. Any failure becomes an
 * ImportResult with a message. onPostExecute hands the result to ImportTrackTask.deliver along
 * with this task's code.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.miberen.mapapp.wizard.GeoImportAnalyzeTask;

/**
 * Imports the first track or route of the task fragment's file as a route (task code 4),
 * generalized when asked.
 */
public final class RouteImportTask extends GeoImportAnalyzeTask {
    public final String name;
    public final boolean generalize;

    public RouteImportTask(ImportTaskFragment fragment, String name, boolean generalize) {
        super(fragment, 4);
        this.name = name;
        this.generalize = generalize;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        // Uses the application context, so the background work holds no fragment context.
        Context context = activityRef.requireContext().getApplicationContext();
        Uri uri = activityRef.getImportUri();
        try {
            ExportFormat format = ExportFileNames.detectFormat(context, uri);
            // An unrecognised format returns an error result before the database is touched.
            if (format == null) {
                return new ImportResult(context.getString(com.miberen.germany.R.string.unknown_type));
            }
            RouteOptions options = new RouteOptions();
            // The generalize choice is passed to the import as the simplify option.
            options.simplify = generalize;
            long[] ids = RouteDatabase.getInstance(context).importRoute(context, format, uri, name, updater, options);
            return ImportTaskFragment.Companion.buildResult(activityRef, ids);
        } catch (Exception e) {
            // Falls back to toString when the exception has no message, so the result always
            // carries some text.
            return new ImportResult(e.getLocalizedMessage() != null ? e.getLocalizedMessage() : e.toString());
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        // Both the success and the error results go through the same delivery path.
        ImportTrackTask.deliver(activityRef, taskCode, (ImportResult) result);
    }
}
