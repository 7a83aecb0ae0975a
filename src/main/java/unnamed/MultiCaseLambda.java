/*
 * Runs one of nine unrelated handlers, chosen by caseId, on the argument and up to three captured
 * objects. Each handler casts the captured fields and the argument to the types it expects, so
 * building an instance for one case and using it where another kind of argument is passed throws
 * ClassCastException. The handlers show location text in a view or write it to state, report
 * export progress and open the exported file, launch coroutines on the main dispatcher, a
 * view-model scope or a captured scope, fill a lazy list, build a tile map view, and toggle or
 * open entries in a shape list.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import android.content.Context;
import android.location.Location;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.compose.BackHandlerKt;
import androidx.compose.animation.core.AnimationScope;
import androidx.compose.animation.core.AnimationSpec;
import androidx.compose.animation.core.DecayAnimationSpec;
import androidx.compose.foundation.BasicTooltipState;
import androidx.compose.foundation.contextmenu.ContextMenuScope;
import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasureScope;
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridMeasureContext;
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridMeasureKt;
import androidx.compose.foundation.text.BasicTextFieldKt;
import androidx.compose.foundation.text.CoreTextFieldKt;
import androidx.compose.foundation.text.LegacyTextFieldState;
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuData;
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession;
import androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt;
import androidx.compose.material.BottomDrawerState;
import androidx.compose.material.DrawerKt;
import androidx.compose.material.DrawerState;
import androidx.compose.material.MenuKt;
import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.BottomAppBarState;
import androidx.compose.material3.DragHandleColors;
import androidx.compose.material3.DragHandleKt;
import androidx.compose.material3.DragHandleShapes;
import androidx.compose.material3.TooltipState;
import androidx.compose.material3.TopAppBarState;
import androidx.compose.material3.adaptive.navigation.ThreePaneScaffoldNavigator;
import androidx.compose.material3.internal.AccessibilityServiceStateProvider_androidKt;
import androidx.compose.material3.internal.BasicTooltipKt;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.livedata.LiveDataAdapterKt;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.input.OffsetMapping;
import androidx.compose.ui.text.input.TextFieldValue;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.compose.LifecycleEffectKt;
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope;
import androidx.lifecycle.compose.LifecycleStartStopEffectScope;

import com.miberen.germany.R;
import com.miberen.hdprinting.CreateHDBitmapOnDeviceActivity;
import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.mapapp.TileMapViewCallback;
import com.miberen.mapapp.TiledMapLayer;
import com.miberen.mapapp.jpc.JPCCachedMapsListActivity;
import com.miberen.mapapp.model.AGeoPoint;
import com.miberen.mapapp.shapes.JPCShapeListActivity;
import com.miberen.mapapp.wizard.JPCImportMultipleShapesActivity;
import com.miberen.mapapp.wizard.ShapeToImport;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineScope;

// One function object for many call sites; the case id picks the behaviour.
public final class MultiCaseLambda implements Function1 {
    /**
     * Set once in a constructor. Handlers exist for 0, 1, 10, 17, 18, 19, 20, 21 and 22.
     */
    public final int caseId;
    /**
     * What the three captured objects are depends on the case; in case 0, for example, $primary is
     * the fragment, $secondary the Location and $tertiary the Context.
     */
    public final Object $primary;
    public final Object $secondary;
    public final Object $tertiary;

    /**
     * Fixes case 18: the list is $primary, the activity $secondary and the context $tertiary.
     */
    public MultiCaseLambda(final SnapshotStateList items, final JPCCachedMapsListActivity activity, final Context context) {
        this.caseId = 18;
        this.$primary = items;
        this.$secondary = activity;
        this.$tertiary = context;
    }

    /**
     * The argument type depends on the case: a String, a scope, a Context or a progress object.
     * Most cases return Unit.INSTANCE, case 21 returns the new view, and any other case returns null.
     */
    @Override
    public final Object invoke(Object string) {
        switch (this.caseId) {
            case 0: {
                final WaypointFolderFragment panel = (WaypointFolderFragment) this.$primary;
                final Context context = (Context) this.$tertiary;
                final Location location = (Location) this.$secondary;
                String text = (String) string;
                // A null or blank string falls back to the coordinates, formatted from the
                // Location by the panel's dataSource.
                if (text == null || StringsKt.isBlank(text)) {
                    final CoordConverter provider = panel.dataSource;
                    // An unset late-initialised field throws UninitializedPropertyAccessException
                    // from the Intrinsics call, so the throw null after it is never reached. The
                    // same pattern guards each field checked below.
                    if (provider == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("dataSource");
                        throw null;
                    }
                    text = CoordConverter.format(provider, context, location);
                }
                final TextView tvLocation = panel.tvLocation;
                if (tvLocation == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvLocation");
                    throw null;
                }
                tvLocation.setText(text);
                final View locContainer = panel.locationView;
                if (locContainer == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("locationView");
                    throw null;
                }
                // The container is shown only after its text has been set.
                locContainer.setVisibility(View.VISIBLE);
                return Unit.INSTANCE;
            }
            case 1: {
                final LocationInfoModel model = (LocationInfoModel) this.$primary;
                final Context context = (Context) this.$tertiary;
                final Location location = (Location) this.$secondary;
                final String text = (String) string;
                // Same fallback as case 0, but the result goes into the model's locationText state
                // instead of a view, and coordStringProvider is used without a null check.
                model.locationText.setValue(text == null || StringsKt.isBlank(text)
                        ? CoordConverter.format(model.coordStringProvider, context, location) : text);
                return Unit.INSTANCE;
            }
            case 10: {
                final CreateHDBitmapOnDeviceActivity activity = (CreateHDBitmapOnDeviceActivity) this.$primary;
                final ProgressBar bar = (ProgressBar) this.$tertiary;
                final TextView view = (TextView) this.$secondary;
                final ProgressInfo progress = (ProgressInfo) string;
                // A null progress only hides the progress container; the bar and the text are left
                // as they were.
                if (progress == null) {
                    final View pgrContainer = activity.progressContainer;
                    if (pgrContainer == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("progressContainer");
                        throw null;
                    }
                    pgrContainer.setVisibility(View.GONE);
                } else {
                    // The maximum is set before the progress because ProgressBar clamps progress
                    // to the current maximum. A value above the old maximum would otherwise be cut
                    // down.
                    bar.setMax(progress.max);
                    bar.setProgress(progress.progress);
                    view.setText(progress.message);
                    final boolean finished = progress.finished;
                    final View pgrContainer = activity.progressContainer;
                    // While the work runs the container is shown and the start button disabled, so
                    // a second export can't be started from it.
                    if (!finished) {
                        if (pgrContainer == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("progressContainer");
                            throw null;
                        }
                        pgrContainer.setVisibility(View.VISIBLE);
                        final View btStart = activity.startButton;
                        if (btStart == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("startButton");
                            throw null;
                        }
                        btStart.setEnabled(false);
                    } else {
                        if (pgrContainer == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("progressContainer");
                            throw null;
                        }
                        pgrContainer.setVisibility(View.GONE);
                        final File file = activity.getViewModel().outputFile;
                        // The file is opened only when the view model holds an output file;
                        // otherwise finishing just hides the container.
                        if (file != null) {
                            file.getAbsolutePath();
                            final String targetPackage = activity.getString(R.string.targetPackage);
                            // The content URI authority is the targetPackage string resource
                            // followed by ".SharedFilesProvider", so it must match the authority
                            // the FileProvider is declared with.
                            final Uri uri = FileProvider.getUriForFile(activity,
                                    targetPackage.concat(".SharedFilesProvider"), file);
                            Objects.toString(uri);
                            // The URI is handed to IntentHelper.viewUri with an empty string as
                            // the third argument.
                            IntentHelper.viewUri(activity, uri, "");
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            case 17: {
                final String key = (String) this.$primary;
                final FragmentActivity activity = (FragmentActivity) this.$tertiary;
                final PendingAction action = (PendingAction) this.$secondary;
                final String result = (String) string;
                // The block runs only when the returned string equals the captured key. A null
                // result throws NullPointerException here, because equals is called on it.
                if (result.equals(key)) {
                    // The block is launched on a new scope over the main dispatcher, so it is not
                    // tied to any lifecycle scope.
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            new CoroutineBlock(activity, action, null, 10));
                }
                return Unit.INSTANCE;
            }
            case 19: {
                final JPCCachedMapsListActivity activity = (JPCCachedMapsListActivity) this.$primary;
                final JPCCachedMapsListActivity activity2 = (JPCCachedMapsListActivity) this.$tertiary;
                final Long value = (Long) this.$secondary;
                final String name = (String) string;
                final CacheMapsViewModel viewModel = activity.getViewModel();
                // Unboxing the captured Long throws NullPointerException if it is null.
                final long longValue = value;
                final Iterator iterator = viewModel.cachedMaps.iterator();
                Object next;
                // Linear search for the first cached map whose info id equals the captured id.
                // next is reset to null before each hasNext check, so running off the end leaves
                // null rather than the last element.
                do {
                    final boolean hasNext = iterator.hasNext();
                    next = null;
                    if (!hasNext) {
                        break;
                    }
                    next = iterator.next();
                } while (((DisplayedCachedMapInfo) next).cachedMapInfo.id != longValue);
                final DisplayedCachedMapInfo displayedCachedMapInfo = (DisplayedCachedMapInfo) next;
                // With no matching map nothing changes. Otherwise the map dialog is closed and the
                // selection cleared before the task is launched.
                if (displayedCachedMapInfo != null) {
                    viewModel.getShowDialog().setValue(Boolean.FALSE);
                    viewModel.clearSelection();
                    // Runs on the view model's scope and passes the second activity, the matched
                    // map, its id and the given name to loadBulkdownloads.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            (scope, continuation) -> CacheTaskContinuationKt.loadBulkdownloads(viewModel, activity2, displayedCachedMapInfo, longValue, name, (Continuation) continuation));
                }
                return Unit.INSTANCE;
            }
            case 18: {
                final List list = (SnapshotStateList) this.$primary;
                final JPCCachedMapsListActivity activity3 = (JPCCachedMapsListActivity) this.$secondary;
                final Context context = (Context) this.$tertiary;
                final LazyListScope LazyListScope = (LazyListScope) string;
                // Declares one lazy item per list entry. ItemKeyFactory with variant 4 is built
                // over the list, and each row is CachedMapItemContent2 wrapped in a composable
                // lambda with the fixed key 2039820996 and tracking on.
                LazyListScope.items(list.size(), null, new ItemKeyFactory(list, 4),
                        (Function4) ComposableLambdaKt.composableLambdaInstance(2039820996, true,
                                new CachedMapItemContent2(list, activity3, context)));
                return Unit.INSTANCE;
            }
            case 20: {
                final CoroutineScope scope = (CoroutineScope) this.$primary;
                final JPCImportMultipleShapesActivity activity = (JPCImportMultipleShapesActivity) this.$tertiary;
                final ThreePaneScaffoldNavigator navigator = (ThreePaneScaffoldNavigator) this.$secondary;
                final ShapeToImport shape = (ShapeToImport) string;
                // Hands the chosen shape to CoroutineTask variant 14, launched in the captured
                // scope together with the activity and the navigator.
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CoroutineTask(activity, shape, navigator, 14));
                return Unit.INSTANCE;
            }
            case 21: {
                final MapConfig config = (MapConfig) this.$primary;
                final TileMapViewCallback callback = (TileMapViewCallback) this.$tertiary;
                final MutableState state = (MutableState) this.$secondary;
                final Context context = (Context) string;
                // The new view gets a null second constructor argument and rounded corners taken
                // from the dp9 dimension resource.
                final ScreenTileMapView2 view = new ScreenTileMapView2(context, null);
                view.setRoundedCornersRadius(context.getResources().getDimension(R.dimen.dp9));
                final File cacheRoot = AppSettings.getCacheRoot(context);
                final TiledMapLayer layer = config.mapLayer;
                // The map view reports through a callback that combines the captured
                // TileMapViewCallback with the MutableState.
                final MapViewStateCallback mapCallback = new MapViewStateCallback(callback, state);
                final AGeoPoint center = config.center;
                // The view itself is returned, not Unit.INSTANCE.
                view.initialize(context, cacheRoot, layer, mapCallback, center.latitude, center.longitude, config.zoom);
                return view;
            }
            case 22: {
                final JPCShapeListActivity activity = (JPCShapeListActivity) this.$primary;
                final CoroutineScope scope = (CoroutineScope) this.$tertiary;
                final ThreePaneScaffoldNavigator navigator = (ThreePaneScaffoldNavigator) this.$secondary;
                final DbItemRef item = (DbItemRef) string;
                // In select-all mode a tap toggles the item in entries instead of opening it;
                // contains and remove rely on DbItemRef equality.
                if (activity.getViewModel().selectAll.getValue()) {
                    final ShapeListViewModel viewModel = activity.getViewModel();
                    final SnapshotStateList selected = viewModel.entries;
                    if (selected.contains(item)) {
                        selected.remove(item);
                        // Removing the last selected item leaves select-all mode.
                        if (selected.isEmpty()) {
                            viewModel.selectAll.setValue(Boolean.FALSE);
                        }
                    } else {
                        selected.add(item);
                        // After an add, updateSelectionState is called to refresh the selection
                        // state.
                        viewModel.updateSelectionState();
                    }
                } else if (item.folder) {
                    final ShapeListViewModel viewModel = activity.getViewModel();
                    // The selected folder is the one reload lists.
                    viewModel.selectedEntry.setValue(item);
                    viewModel.reload();
                } else if (!activity.getViewModel().selectAll.getValue()) {
                    // A tapped non-folder item outside select-all mode is opened by CoroutineTask
                    // variant 17 in the captured scope, with the navigator, the item and the
                    // activity.
                    BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CoroutineTask(navigator, item, activity, 17));
                }
                return Unit.INSTANCE;
            }
            default:
                return null;
        }
    }

    /**
     * The parameter order is primary, tertiary, caseId, secondary, which differs from the field
     * order. For example, case 0 is built as new MultiCaseLambda(panel, context, 0, location).
     */
    public MultiCaseLambda(final Object primary, final Object tertiary, final int caseId, final Object secondary) {
        this.caseId = caseId;
        this.$primary = primary;
        this.$tertiary = tertiary;
        this.$secondary = secondary;
    }
}
