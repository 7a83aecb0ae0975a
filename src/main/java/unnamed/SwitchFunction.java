/*
 * Bundles many small actions behind one Function0, with the action picked by the kind number
 * passed in alongside a target object. invoke switches on kind and casts target to the type that
 * branch expects. Some branches act on the target: opening a store link, finishing an activity,
 * copying the help PDF out of the assets and showing it, starting coroutines or flipping a sort
 * order. Others build a value from it: a page count, a progress fraction, an export task or a
 * Location. Kinds without a branch return target itself.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.location.Location;
import android.widget.Toast;

import androidx.compose.runtime.MutableState;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModelKt;

import com.miberen.germany.R;
import com.miberen.hdprinting.HDPrintPreviewActivity;
import com.miberen.mapapp.HelpActivity;
import com.miberen.mapapp.messages.MessageListActivity;
import com.miberen.mapapp.model.AGeoPoint;
import com.miberen.mapapp.search.SearchResult;
import com.miberen.mapapp.wizard.ImportSwitchActivity;
import com.miberen.mapapp.wizard.JPCAddWMTSLayerViewModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;

public final class SwitchFunction implements Function0 {
    /**
     * Selects the branch in invoke; target must have the type that branch casts to, or a
     * ClassCastException comes out of invoke.
     */
    public final int kind;
    public final Object target;

    public SwitchFunction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        // Every throwable, checked ones included, is rethrown unchanged through sneakyThrow.
        // IOException from the asset calls therefore reaches the caller although invoke declares
        // none.
        try {
            int kind = this.kind;
            Unit unit = Unit.INSTANCE;
            Object target = this.target;
            switch (kind) {
                case 0:
                    {
                        // requireActivity throws IllegalStateException when the fragment is not
                        // attached to an activity.
                        GoogleShopJPCFragment fragment = (GoogleShopJPCFragment) target;
                        OfflineMapViewModel viewModel = fragment.getViewModel();
                        FragmentActivity activity = fragment.requireActivity();
                        // Nothing happens when no URI is selected; if no app can handle the VIEW
                        // intent, startActivity throws and a long toast is shown instead.
                        if (viewModel.getSelectedUri() != null) {
                            try {
                                Intent intent = new Intent("android.intent.action.VIEW");
                                intent.setData(viewModel.getSelectedUri());
                                activity.startActivity(intent);
                            } catch (Exception e) {
                                Context applicationContext = activity.getApplicationContext();
                                if (applicationContext != null) {
                                    Toast.makeText(applicationContext, R.string.store_can_not_be_opened, Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                        return unit;
                    }
                case 1:
                    {
                        Activity activity = (HDPrintPreviewActivity) target;
                        activity.finish();
                        return unit;
                    }
                case 2:
                    {
                        HelpActivity activity = (HelpActivity) target;
                        AssetManager assets = activity.getApplicationContext().getAssets();
                        // With a German default locale this builds "help/help_de.pdf".
                        String language = Locale.getDefault().getLanguage();
                        StringBuilder builder = new StringBuilder("help/help_" + language);
                        if (!StringsKt.isBlank(".pdf")) {
                            builder.append(".pdf");
                        }
                        String path = builder.toString();
                        // fall back to the default help file when no localized one exists
                        try {
                            // Opening and closing the stream here only checks that the asset
                            // exists.
                            assets.open(path).close();
                        } catch (Exception e) {
                            path = "help/help.pdf";
                        }
                        File cacheDir = activity.getCacheDir();
                        // Every call overwrites the same help.pdf in the cache directory.
                        File file = new File(cacheDir, "help.pdf");
                        InputStream stream = activity.getAssets().open(path);
                        try {
                            FileOutputStream output = new FileOutputStream(file);
                            try {
                                // On failure, closeFinally closes the output and attaches any
                                // close error to t as suppressed; the outer catch does the same
                                // for the input.
                                LocationProvider2.copy(stream, output);
                            } catch (Throwable t) {
                                CloseableKt.closeFinally(output, t);
                                throw t;
                            }
                            // The output is closed before the input, the reverse of the order they
                            // were opened.
                            output.close();
                        } catch (Throwable t) {
                            CloseableKt.closeFinally(stream, t);
                            throw t;
                        }
                        stream.close();
                        // The file reaches the UI thread only after both streams are closed, so
                        // the copy is complete.
                        // Shown through the app's FileProvider, whose authority is the targetPackage string plus
                        // ".SharedFilesProvider".
                        activity.runOnUiThread(() -> IntentHelper.viewUri(activity, FileProvider.getUriForFile(activity,
                                activity.getString(R.string.targetPackage).concat(".SharedFilesProvider"), file), "application/pdf"));
                        // Returns before the viewer opens, since that step runs later on the UI
                        // thread.
                        return unit;
                    }
                case 4:
                    {
                        Activity activity = (ImportSwitchActivity) target;
                        activity.finish();
                        return unit;
                    }
                case 6:
                    // The page count is returned boxed as the function's Object result.
                    return ((JPCAddWMTSLayerViewModel) target).getPageCount();
                case 7:
                    {
                        ProgressValue progress = (ProgressValue) target;
                        // The cast applies to current, so the division is done in float: current 3
                        // and total 4 give 0.75, and a total of 0 gives infinity or NaN rather
                        // than an exception.
                        return (float) progress.current / progress.total;
                    }
                case 10:
                    {
                        CacheRef ref = (CacheRef) target;
                        // Only builds the task around ref; nothing here starts it.
                        return new GpxExportTask(ref);
                    }
                case 11:
                    {
                        MessageListActivity activity = (MessageListActivity) target;
                        NotificationViewModel model = activity.getViewModel();
                        // The callback is a CallbackDispatcher of kind 17 over this activity; the
                        // coroutine runs in the view model's scope on the main dispatcher, so it
                        // is cancelled when the view model is cleared.
                        CallbackDispatcher callback = new CallbackDispatcher(activity, 17);
                        Context applicationContext = model.getApplication().getApplicationContext();
                        BuildersKt.launch(ViewModelKt.getViewModelScope(model), Dispatchers.getMain(), CoroutineStart.DEFAULT,
                                new LaunchedBlock(model, applicationContext, callback, null, 27));
                        return unit;
                    }
                case 14:
                    {
                        RouteAlternative route = (RouteAlternative) target;
                        // The provider name is empty and the coordinates are those of the last
                        // route point; an empty points list makes last throw
                        // NoSuchElementException, which invoke passes on.
                        Location location = new Location("");
                        List points = route.points;
                        location.setLatitude(((AGeoPoint) CollectionsKt.last(points)).latitude);
                        location.setLongitude(((AGeoPoint) CollectionsKt.last(points)).longitude);
                        return location;
                    }
                case 19:
                    ((SaveMapDatasetDialogFragment) target).dismiss();
                    return unit;
                case 26:
                    {
                        SearchResult result = (SearchResult) target;
                        // The result title becomes the Location's provider name.
                        Location location = new Location(result.getTitle());
                        location.setLatitude(result.getLatitude());
                        location.setLongitude(result.getLongitude());
                        return location;
                    }
                case 28:
                    {
                        // toggles between alphabetical and natural order
                        MapCompareViewModel viewModel = ((SelectMapToCompareFragment) target).getViewModel();
                        MutableState sortOrder = viewModel.getComparisonMode();
                        Object value = sortOrder.getValue();
                        SortOrder alpha = SortOrder.Alpha;
                        // Any value other than Alpha, null included, becomes Alpha.
                        sortOrder.setValue(value == alpha ? SortOrder.Natural : alpha);
                        // Launched only after the new order is stored, in the view model's scope
                        // with an empty context.
                        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new ActionCoroutine2(viewModel, 21).run((Continuation) continuation));
                        return unit;
                    }
                default:
                    // Kinds 3, 5, 8, 9 and the others without a branch hand back target unchanged.
                    return target;

            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * At the call site T is inferred as RuntimeException, so invoke need declare no checked
     * exception; the cast to T is erased at run time, so the original throwable is thrown as is.
     * The RuntimeException return type lets the caller write throw sneakyThrow(...), so the catch
     * block needs no return after it.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
