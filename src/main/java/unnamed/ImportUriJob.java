/*
 * Works out, as a coroutine body, what an incoming uri can be imported as and acts on it. create
 * builds a copy with the same fields for a new continuation, and invoke runs that copy's
 * invokeSuspend, which stores the uri, asks formatsOf for the choices, then refuses, opens the
 * single choice through startImport, or publishes the list for the import switch screen. formatsOf
 * goes by the file name's extension first and by detected content only for extensions it does not
 * know.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import com.miberen.germany.R;
import com.miberen.mapapp.wizard.ImportSwitchActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Decides what an incoming file can be imported as. With one choice the screen for it opens at
 * once; with several the import switch shows them; with none it reports an error and closes.
 */
public final class ImportUriJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final Uri uri;
    public final boolean hasFeature;
    public final ImportStateViewModel viewModel;
    public final boolean startFromApp;
    public final ImportSwitchActivity activity;

    public ImportUriJob(Context context, Uri uri, boolean hasFeature, ImportStateViewModel viewModel, boolean startFromApp, ImportSwitchActivity activity, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.uri = uri;
        this.hasFeature = hasFeature;
        this.viewModel = viewModel;
        this.startFromApp = startFromApp;
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ImportUriJob(context, uri, hasFeature, viewModel, startFromApp, activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ImportUriJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // The uri is stored before any branch, so the screen opened by startImport and the switch
        // screen both find it in the view model.
        viewModel.importUri = uri;
        ArrayList<ImportFormat> formats = formatsOf(context, uri);
        // Shapes are a pro feature (65536): unpaid, a file that holds nothing else is refused.
        if (!hasFeature && formats.removeAll(Arrays.asList(ImportFormat.SHAPE, ImportFormat.SHAPES)) && formats.isEmpty()) {
            Toast.makeText(activity, R.string.dlg_feature_not_available_in_free_version_msg, Toast.LENGTH_LONG).show();
            activity.finish();
        } else if (formats.isEmpty()) {
            activity.showErrorToast();
            activity.finish();
        } else if (formats.size() == 1) {
            startImport(activity, formats.get(0), viewModel);
        } else {
            // With two or more choices the list goes to the view model, where ImportSwitchContent
            // replaces its spinner with them.
            viewModel.formats.setValue(formats);
        }
        return Unit.INSTANCE;
    }

    /**
     * Opens the screen for the format (MapBackgroundJob case 5) and closes the import switch.
     */
    public static void startImport(ImportSwitchActivity activity, ImportFormat format, ImportStateViewModel viewModel) {
        // The job's invokeSuspend is called directly, so it runs on the caller's thread instead of
        // being launched as a coroutine.
        new MapBackgroundJob(format, activity.getApplicationContext(), viewModel, activity, null, 5).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * What a file can be imported as, from its name or else its content.
     */
    public static ArrayList<ImportFormat> formatsOf(Context context, Uri uri) {
        ArrayList<ImportFormat> formats = new ArrayList<>();
        String name = ExportFileNames.displayName(context, uri);
        String ext = "";
        if (name != null && name.lastIndexOf('.') >= 0) {
            // Lower-casing with Locale.ROOT makes "Area.MBTILES" match "mbtiles" whatever the
            // device language; a name without a dot leaves ext empty, so the content decides.
            ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        }
        switch (ext) {
            case "mbtiles":
            case "map":
            case "sqlitedb":
            case "pdf":
            case "tif":
            case "tiff":
            case "ozf2":
            case "ozfx3":
                formats.add(ImportFormat.MAP);
                return formats;
            case "zip":
                formats.add(ImportFormat.BACKUP);
                return formats;
            case "shp":
                formats.add(ImportFormat.SHAPE);
                formats.add(ImportFormat.SHAPES);
                return formats;
            default:
                break;
        }
        // Content detection runs only for unknown extensions; an undetected format returns the
        // empty list, which invokeSuspend reports as an error.
        ExportFormat format = ExportFileNames.detectFormat(context, uri);
        if (format == null) {
            return formats;
        }
        switch (format) {
            case KML:
            case KMZ:
                formats.add(ImportFormat.WAYPOINTS_TRACKS_ROUTES);
                formats.add(ImportFormat.SHAPE);
                formats.add(ImportFormat.SHAPES);
                break;
            case GEOJSON:
            case JSON:
                formats.add(ImportFormat.SHAPE);
                formats.add(ImportFormat.SHAPES);
                break;
            case PDF:
                formats.add(ImportFormat.MAP);
                break;
            // Every other detected format, GPX for one, offers only waypoints, tracks and routes.
            default:
                formats.add(ImportFormat.WAYPOINTS_TRACKS_ROUTES);
                break;
        }
        return formats;
    }
}
