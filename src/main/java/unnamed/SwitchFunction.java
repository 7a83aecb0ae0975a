package unnamed;

import kotlin.text.StringsKt;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.location.Location;
import android.widget.Toast;

import androidx.compose.animation.core.SeekableTransitionState;
import androidx.compose.foundation.gestures.MouseWheelScrollingLogic;
import androidx.compose.foundation.gestures.Scrollable2DNode;
import androidx.compose.foundation.text.input.internal.InputMethodManagerImpl;
import androidx.compose.foundation.text.input.internal.LegacyTextInputMethodRequest;
import androidx.compose.material3.LabelKt;
import androidx.compose.material3.ModalWideNavigationRailState;
import androidx.compose.material3.SearchBarKt;
import androidx.compose.material3.SearchBarState;
import androidx.compose.material3.internal.PredictiveBackState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.saveable.SaveableStateRegistryWrapper;
import androidx.compose.ui.tooling.animation.PreviewAnimationClock;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.SavedStateHandlesProvider;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistryController;
import androidx.savedstate.SavedStateRegistryOwner;

import com.miberen.germany.R;
import com.miberen.hdprinting.HDPrintPreviewActivity;
import com.miberen.mapapp.HelpActivity;
import com.miberen.mapapp.messages.MessageListActivity;
import com.miberen.mapapp.search.SearchResult;
import com.miberen.mapapp.wizard.ImportSwitchActivity;
import com.miberen.mapapp.wizard.JPCAddWMTSLayerViewModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.Dispatchers;
import kotlin.io.CloseableKt;

/**
 * Runs one of several unrelated actions chosen by kind, with target cast to the type that kind
 * expects. A target of the wrong type fails with ClassCastException, and any kind not listed
 * returns target unchanged.
 */
public final class SwitchFunction implements Function0 {
    public final int kind;
    public final Object target;

    public SwitchFunction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        // Every throwable, checked ones included, is rethrown unchanged through sneakyThrow.
        // IOException from the asset calls and URISyntaxException from toURI therefore reach the
        // caller although invoke declares neither.
        try {
            int kind = this.kind;
            CacheHolder cacheHolder = null;
            // Kinds that act only for their side effects return this value.
            Unit unit = Unit.INSTANCE;
            Object target = this.target;
            switch (kind) {
                case 0:
                    {
                        OfflineMapFragment fragment = (OfflineMapFragment) target;
                        OfflineMapViewModel viewModel = fragment.getViewModel();
                        FragmentActivity activity = fragment.requireActivity();
                        // With no store URI selected, nothing happens and no message is shown.
                        if (viewModel.selectedStoreUri != null) {
                            try {
                                Intent intent = new Intent("android.intent.action.VIEW");
                                intent.setData(viewModel.selectedStoreUri);
                                activity.startActivity(intent);
                            } catch (Exception e) {
                                Context applicationContext = activity.getApplicationContext();
                                if (applicationContext != null) {
                                    Toast.makeText(applicationContext, R.string.store_can_not_be_opened, 1).show();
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
                        String language = Locale.getDefault().getLanguage();
                        StringBuilder builder = new StringBuilder("help/help_" + language);
                        if (!jz3.o0(".pdf")) {
                            builder.append(".pdf");
                        }
                        // With language "de" and the suffix appended, this gives
                        // "help/help_de.pdf".
                        String path = builder.toString();
                        // fall back to the default help file when no localized one exists
                        try {
                            // Opening and closing the asset at once only probes that it exists.
                            assets.open(path).close();
                        } catch (Exception e) {
                            path = "help/help.pdf";
                        }
                        File cacheDir = activity.getCacheDir();
                        // Every run writes to the same cache file, so an earlier copy is
                        // overwritten.
                        File file = new File(cacheDir, "help.pdf");
                        InputStream stream = activity.getAssets().open(path);
                        // Both streams are closed on success and on failure, the output before the
                        // input.
                        try {
                            FileOutputStream output = new FileOutputStream(file);
                            try {
                                LocationProvider2.copy(stream, output);
                            } catch (Throwable t) {
                                CloseableKt.closeFinally(output, t);
                                throw t;
                            }
                            output.close();
                        } catch (Throwable t) {
                            CloseableKt.closeFinally(stream, t);
                            throw t;
                        }
                        stream.close();
                        // The file reaches the UI thread only after both streams are closed, so
                        // the copy is complete.
                        activity.runOnUiThread(new SwitchRunnable(11, file, activity));
                        return unit;
                    }
                case 3:
                    {
                        Context context = (Context) ((TaggedHolder) target).owner;
                        // share of the app's memory class used for the cache
                        double d = 0.2;
                        try {
                            Object systemService = ContextCompat.getSystemService(context, ActivityManager.class);
                            // Low-RAM devices get a smaller share.
                            if (((ActivityManager) systemService).isLowRamDevice()) {
                                d = 0.15;
                            }
                        } catch (Exception e) {
                            // keep the default share
                        }
                        // With the constants above this check always passes. cacheHolder stays
                        // null only when it fails.
                        if (0.0 <= d && d <= 1.0) {
                            SharedCache sharedCache = new SharedCache(5);
                            int i = 256;
                            try {
                                Object systemService = ContextCompat.getSystemService(context, ActivityManager.class);
                                ActivityManager manager = (ActivityManager) systemService;
                                // 0x100000 is the large-heap application flag. Apps that request a
                                // large heap size the cache from the larger memory class.
                                i = (context.getApplicationInfo().flags & 0x100000) != 0 ? manager.getLargeMemoryClass()
                                        : manager.getMemoryClass();
                            } catch (Exception e) {
                                // keep the default memory class
                            }
                            // The memory class is in megabytes. The long multiplier keeps the
                            // product out of int range. For example, 256 MB at 0.2 gives 268435456
                            // × 0.2 = 53687091 bytes after truncation, and at 0.15 it gives
                            // 40265318.
                            ThrottledDispatcher sizedCache = new ThrottledDispatcher((long) (d * (i * 1048576L)), sharedCache);
                            cacheHolder = new CacheHolder(sizedCache, sharedCache);
                        } else {
                            ThrowHelpers.fail("percent must be in the range [0.0, 1.0].");
                        }
                        return cacheHolder;
                    }
                case 4:
                    {
                        Activity activity = (ImportSwitchActivity) target;
                        activity.finish();
                        return unit;
                    }
                case 5:
                    return InputMethodManagerImpl.a((InputMethodManagerImpl) target);
                case 6:
                    return ((JPCAddWMTSLayerViewModel) target).content;
                case 7:
                    {
                        BackupProgress progress = (BackupProgress) target;
                        // Casting before dividing keeps the division in floating point, so 3 of 4
                        // gives 0.75, not 0. A zero total yields infinity or NaN instead of
                        // throwing.
                        return (float) progress.current / progress.total;
                    }
                case 8:
                    return LabelKt.b((LabelState) target);
                case 9:
                    return LegacyTextInputMethodRequest.a((LegacyTextInputMethodRequest) target);
                case 10:
                    {
                        CacheRef ref = (CacheRef) target;
                        return new GpxExportTask(ref);
                    }
                case 11:
                    {
                        MessageListActivity activity = (MessageListActivity) target;
                        AndroidViewModel model = activity.getViewModel();
                        ActivityCallback callback = new ActivityCallback(activity, 17);
                        Context applicationContext = model.getApplication().getApplicationContext();
                        // The work runs in the view model's scope, so it is cancelled together
                        // with the model and not with the activity.
                        pm2.B(ViewModelKt.getViewModelScope(model), Dispatchers.getMain(), null,
                                new LaunchTask(model, applicationContext, callback, null, 27), 2);
                        return unit;
                    }
                case 12:
                    return ModalWideNavigationRailState.b((ModalWideNavigationRailState) target);
                case 13:
                    return MouseWheelScrollingLogic.b((WheelScrollState) target);
                case 14:
                    {
                        RoutePoints route = (RoutePoints) target;
                        Location location = new Location("");
                        List points = route.points;
                        location.setLatitude(((LatLonPoint) s80.E0(points)).latitude);
                        location.setLongitude(((LatLonPoint) s80.E0(points)).longitude);
                        return location;
                    }
                case 15:
                    return (ControllerHolder) ((PrintConfig) target).model.controllerState.getValue();
                case 16:
                    {
                        OpenPolymorphicSerializer serializer = (OpenPolymorphicSerializer) target;
                        return new ContextDescriptor(
                                Descriptors.build("kotlinx.serialization.Polymorphic", PolymorphicKinds.open,
                                        new Descriptor[0], new DescriptorInitializer(serializer, 0)),
                                serializer.baseClass);
                    }
                case 17:
                    return PreviewAnimationClock.i((PreviewAnimationClock) target);
                case 18:
                    {
                        // collects class-path roots from directories and jar files
                        ClassLoaderSource source = (ClassLoaderSource) target;
                        ClassLoader classLoader = source.classLoader;
                        Resolver resolver = source.resolver;
                        Enumeration<URL> resources = classLoader.getResources("");
                        // The empty resource name lists the class-path roots. Only URLs with the
                        // file protocol are kept as directory roots, and all others are dropped.
                        Iterable iterable = Collections.list(resources);
                        ArrayList list = new ArrayList<>();
                        for (URL url : (Iterable<URL>) iterable) {
                            BoundsResult boundsResult;
                            if (!wn1.f(url.getProtocol(), "file")) {
                                boundsResult = null;
                            } else {
                                // toURI can throw for a malformed URL, which ends the whole scan.
                                String path = new File(url.toURI()).toString();
                                FileWrapper fileWrapper = AppHelpers.decodeString(path);
                                boundsResult = new BoundsResult(resolver, fileWrapper);
                            }
                            if (boundsResult != null) {
                                list.add(boundsResult);
                            }
                        }
                        Enumeration<URL> resources2 = classLoader.getResources("META-INF/MANIFEST.MF");
                        Iterable iterable2 = Collections.list(resources2);
                        ArrayList list2 = new ArrayList<>();
                        for (URL url : (Iterable<URL>) iterable2) {
                            String s = url.toString();
                            BoundsResult boundsResult;
                            int separator;
                            // A manifest inside a jar has a URL like
                            // "jar:file:/a/app.jar!/META-INF/MANIFEST.MF". Manifests outside a
                            // jar, or with no "!", are skipped.
                            if (StringsKt.startsWith(s, "jar:file:", false) && (separator = jz3.r0(0, 6, s, "!")) != -1) {
                                // Dropping the leading "jar:" and everything from "!" leaves
                                // "file:/a/app.jar", which is turned into a local path.
                                String jarPath = new File(URI.create(s.substring(4, separator))).toString();
                                ArchiveSet archiveSet = ix4.O(AppHelpers.decodeString(jarPath), resolver, new ArchiveFilter(20));
                                FileWrapper fileWrapper = ClassLoaderSource.fileWrapper;
                                boundsResult = new BoundsResult(archiveSet, fileWrapper);
                            } else {
                                boundsResult = null;
                            }
                            if (boundsResult != null) {
                                list2.add(boundsResult);
                            }
                        }
                        return s80.L0(list2, list);
                    }
                case 19:
                    ((DismissibleDialog) target).dismiss();
                    return unit;
                case 20:
                    return SaveableStateRegistryWrapper.a((SaveableStateRegistryWrapper) target);
                case 21:
                    return SavedStateHandlesProvider.a((ViewModelStoreOwner) target);
                case 22:
                    return ((SavedStateRegistryController.Companion) null).a((SavedStateRegistryOwner) target);
                case 23:
                    return Scrollable2DNode.b((Scrollable2DNode) target);
                case 24:
                    return SearchBarKt.x((PredictiveBackState) target);
                case 25:
                    return SearchBarState.a((SearchBarState) target);
                case 26:
                    {
                        SearchResult result = (SearchResult) target;
                        Location location = new Location(result.name);
                        location.setLatitude(result.latitude);
                        location.setLongitude(result.longitude);
                        return location;
                    }
                case 27:
                    return SeekableTransitionState.a((SeekableTransitionState) target);
                case 28:
                    {
                        // toggles between alphabetical and natural order
                        SortViewModel viewModel = ((SortFragment) target).getViewModel();
                        MutableState sortOrder = viewModel.sortOrder;
                        Object value = sortOrder.getValue();
                        SortOrder alpha = SortOrder.Alpha;
                        // Any value other than Alpha, including Natural, switches to Alpha.
                        sortOrder.setValue(value == alpha ? SortOrder.Natural : alpha);
                        // The task is launched only after the new order is stored, so it sees the
                        // updated value.
                        pm2.B(ViewModelKt.getViewModelScope(viewModel), null, null, new ScopeTask(viewModel, null, 21), 3);
                        return unit;
                    }
                default:
                    return target;
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Generic erasure removes the cast, so the original throwable is thrown as is. The return type
     * only lets callers write throw, and this method never returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
