/*
 * Routes view clicks to one of many screen-specific actions. The actionId fixed at construction
 * selects a case of onClick, and target is cast to the type that case expects, so a listener must
 * be built with a matching pair or the click fails with ClassCastException. Cases read and write
 * their targets' fields directly, launch coroutines on the main dispatcher for longer work, or
 * show and remove fragments. Ids 0 to 28 have their own case; every other id takes the default
 * case, which moves a TrackDetailsFragmentActivity's pager to page 1.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.miberen.germany.R;
import com.miberen.hdprinting.CreateHDBitmapOnDeviceActivity;
import com.miberen.hdprinting.HDPrintJobConfig;
import com.miberen.mapapp.AddWaypointFromCoordinatesActivity;
import com.miberen.mapapp.CacheCoverageActivity;
import com.miberen.mapapp.ManageLayersListFragmentActivity;
import com.miberen.mapapp.MapAppStartActivity2;
import com.miberen.mapapp.MapLegendFragment;
import com.miberen.mapapp.TileMapPreviewFragment;
import com.miberen.mapapp.TiledMapLayer;
import com.miberen.mapapp.TrackAnimationFullscreenActivity;
import com.miberen.mapapp.TrackDetailsFragmentActivity;
import com.miberen.mapapp.lrt.DeleteBulkdownloadDataTask;
import com.miberen.mapapp.manager.BulkDownloadManager;
import com.miberen.mapapp.model.AGeoPoint;
import com.miberen.mapapp.model.BBox84;
import com.miberen.mapapp.prefs.DeleteSearchHistoryEntriesActivity;
import com.miberen.mapapp.ui.MultiplyButton;
import com.miberen.mapapp.view.ExpandableTitledLinearLayout;
import com.miberen.mapapp.view.TitledGroupView;
import com.miberen.mapapp.wizard.ImportGeoDataActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlin.math.MathKt;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CoroutineScope;

public final class DispatchingClickListener implements View.OnClickListener {

    /**
     * Selects the case of onClick; it never changes after construction.
     */
    public final int actionId;
    /**
     * The object the selected case acts on, with no declared type here; each case casts it to the
     * type it needs.
     */
    public final Object target;

    /**
     * Note the argument order: target first, then the id.
     */
    public DispatchingClickListener(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Every case ends in return or throw, so no case falls through into the next.
        switch (actionId) {
            case 0: {
                WizardFragment wizFragment = (WizardFragment) target;
                // Passes the pager's current index back to showPage, so the wizard shows the page
                // it is already on rather than moving.
                wizFragment.showPage(wizFragment.getViewPager().getCurrentItem());
                return;
            }
            case 1: {
                WaypointFolderFragment folderFragment = (WaypointFolderFragment) target;
                FragmentActivity activity = folderFragment.getActivity();
                // Without an activity there is no context to load the animations from, so the
                // click is dropped.
                if (activity == null) {
                    return;
                }
                Animation fadeOutAnim = AnimationUtils.loadAnimation(activity, R.anim.fade_out);
                Animation fadeInAnim = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
                // The fade-in begins on the first frame it is drawn, not
                // at a fixed clock time.
                fadeInAnim.setStartTime(Animation.START_ON_FIRST_FRAME);
                View frameLayout = folderFragment.frameLayout;
                if (frameLayout == null) {
                    // Kotlin's uninitialized-property error: the call itself throws, so throw null
                    // is never reached. The same pattern guards the other required fields below.
                    Intrinsics.throwUninitializedPropertyAccessException("frameLayout");
                    throw null;
                } else {
                    frameLayout.setAnimation(fadeInAnim);
                    View borderLeft = folderFragment.folderBorderLeft;
                    if (borderLeft == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("folderBorderLeft");
                        throw null;
                    } else {
                        borderLeft.setAnimation(fadeOutAnim);
                        borderLeft.setVisibility(View.GONE);
                        View headerContainer = folderFragment.folderHeaderContainer;
                        // frameLayout and folderBorderLeft must be set, but the header container
                        // is optional and is skipped when null.
                        if (headerContainer != null) {
                            headerContainer.setAnimation(fadeOutAnim);
                            headerContainer.setVisibility(View.GONE);
                        }
                        // Goes back to the first empty text (showFolder set the empty-folder
                        // one) and reloads for folder -1. currentFolderId and the queried id must
                        // agree.
                        folderFragment.emptyTextResId = folderFragment.initialEmptyTextResId;
                        folderFragment.getListRoot().postInvalidate();
                        folderFragment.currentFolderId = -1L;
                        folderFragment.queryItems(new String[]{"-1"}, null);
                        folderFragment.restoreCheckedState();
                        return;
                    }
                }
            }
            // Always passes null to select; the clicked view plays no part.
            case 2:
                ((RouteListViewModel2) target).select(null);
                return;
            case 3: {
                AddWaypointFromCoordinatesActivity waypointActivity = (AddWaypointFromCoordinatesActivity) target;
                View parseBtn = waypointActivity.parseButton;
                if (parseBtn == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("parseButton");
                    throw null;
                } else {
                    // The parse button's selected state picks the step. When it is unselected, the
                    // typed input is parsed. When it is selected, the coordinate goes into the
                    // edited waypoint or into a new-waypoint dialog.
                    if (!parseBtn.isSelected()) {
                        waypointActivity.parseAndApplyInput();
                        return;
                    }

                    // With a waypoint under edit, the coordinate is applied to it and the activity
                    // closes through finishAfterTransition, which runs the exit transition first.
                    if (waypointActivity.editedWayPoint != null) {
                        waypointActivity.applyCoordToWayPoint();
                        waypointActivity.finishAfterTransition();
                        return;
                    }

                    // Without an edited waypoint, the add-waypoint dialog opens for coord unless
                    // AdsState.isActivityFinishing returns true for this activity.
                    if (!AdsState.isActivityFinishing(waypointActivity)) {
                        waypointActivity.showAddWaypointDialog(waypointActivity.coord);
                    }
                    return;
                }
            }
            case 4: {
                FeatureInfoFragment fragment = (FeatureInfoFragment) target;
                fragment.refreshSheet();
                return;
            }
            case 5: {
                BottomSheetFragment bottomSheetFragment = (BottomSheetFragment) target;
                BottomSheetBehavior bottomSheetBehavior = bottomSheetFragment.behavior;
                if (bottomSheetBehavior != null) {
                    // A
                    // collapsed sheet expands, and any other state, including dragging or
                    // settling, collapses. Without a behavior the click does nothing.
                    if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                        return;
                    }

                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    return;
                }
                return;
            }
            case 6: {
                CacheCoverageActivity coverageActivity = (CacheCoverageActivity) target;
                BulkDownloadManager.CachedMapInfo mapInfo = coverageActivity.cachedMapInfo;
                // Nothing happens until cachedMapInfo has been set.
                if (mapInfo != null) {
                    DeleteBulkdownloadDataTask task = new DeleteBulkdownloadDataTask(coverageActivity, mapInfo, null);
                    // The delete task is built before activeTask is checked; when there is no
                    // observer, it is dropped without being started.
                    TaskObserver taskObserver = coverageActivity.activeTask;
                    if (taskObserver != null) {
                        FragmentManager supportFragmentManager = coverageActivity.getSupportFragmentManager();
                        // getClass() here only forces a NullPointerException when the value is
                        // null; the same idiom recurs in later cases.
                        supportFragmentManager.getClass();
                        taskObserver.startTask(coverageActivity, supportFragmentManager, task, true);
                    }
                    return;
                }
                return;
            }
            case 7: {
                CompareMapsActionCallback callback = (CompareMapsActionCallback) target;
                DialogUtils.showDialog(callback.activity, new SelectMapToCompareFragment(), "dialog");
                return;
            }
            case 8: {
                CreateHDBitmapOnDeviceActivity printActivity = (CreateHDBitmapOnDeviceActivity) target;
                // Both the print job config and the view model's tiledMapLayer must be set, or the
                // click does nothing.
                HDPrintJobConfig printJobConfig = printActivity.getViewModel().printJobConfig;
                if (printJobConfig != null) {
                    TileSource viewModel = printActivity.getViewModel();
                    PaperSize paperSize = printJobConfig.paperSize;
                    int dpi = printJobConfig.dpi.value;
                    Orientation2 orientation2 = printJobConfig.orientation;
                    paperSize.getClass();
                    orientation2.getClass();
                    // millimetres to inches, times dots per inch
                    double mmToPx = dpi * 0.03937007874015748;
                    // Example: dpi 300 gives 300 / 25.4 ≈ 11.811 px per mm, so a 210 mm side
                    // becomes ≈ 2480.3 px and a 297 mm side ≈ 3507.9 px.
                    double widthPx = paperSize.widthMm * mmToPx;
                    double heightPx = paperSize.heightMm * mmToPx;
                    // Portrait exchanges the two sizes, so the bitmap width then comes from
                    // heightMm and the height from widthMm.
                    if (orientation2 == Orientation2.Portrait) {
                        double swap = widthPx;
                        widthPx = heightPx;
                        heightPx = swap;
                    }
                    // roundToInt rounds to the nearest integer, so 2480.3 × 3507.9 gives a 2480 ×
                    // 3508 bitmap.
                    int bitmapWidth = MathKt.roundToInt(widthPx);
                    int bitmapHeight = MathKt.roundToInt(heightPx);
                    // yExtent and xExtent are later subtracted from and added to the centre pixel.
                    // This gives the two opposite corners of the pixel window to cover.
                    ScaleLength scaleLength = new ScaleLength(bitmapWidth, bitmapHeight);
                    double extentY = scaleLength.yExtent;
                    double extentX = scaleLength.xExtent;
                    WebMercatorProjection webMercatorProjection = new WebMercatorProjection();
                    TiledMapLayer tiledMapLayer = viewModel.tiledMapLayer;
                    if (tiledMapLayer != null) {
                        Context appContext = viewModel.getApplication().getApplicationContext();
                        BBox84 bBox84 = printJobConfig.bbox;
                        // ARGB_8888 takes 4 bytes per pixel, so a 2480 × 3508 bitmap needs about
                        // 34.8 MB.
                        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
                        bitmap.getClass();
                        Canvas canvas = new Canvas(bitmap);
                        int tileSize = tiledMapLayer.getTileSize();
                        // The zoom is derived from the bounding box, the bitmap size, a factor of
                        // 1.0, the layer's maximum zoom and its tile size. The same zoom and tile
                        // size feed every projection call below, so the pixel and tile coordinates
                        // agree.
                        int createZoom = GeoConstants.computeZoomLevel(bBox84, bitmapWidth, bitmapHeight, 1.0f, tiledMapLayer.getMaxZoomLevel(), tileSize);
                        AGeoPoint centerOf = BBox84.centerOf(bBox84);
                        DoublePoint doublePoint = new DoublePoint();
                        // Longitude is passed before latitude; the bounding box centre lands in
                        // doublePoint as pixel coordinates at that zoom.
                        webMercatorProjection.latLonToPixel(centerOf.longitude, centerOf.latitude, createZoom, tileSize, doublePoint);
                        File mapOutputDir = AdsState.getCacheDir(appContext);
                        LongPoint minLp = new LongPoint();
                        // The two corners of the pixel window are turned into tile indices, giving
                        // the tile range the coroutine works over.
                        webMercatorProjection.pixelToTile(doublePoint.x - extentX, doublePoint.y - extentY, createZoom, tileSize, minLp, true);
                        LongPoint maxLp = new LongPoint();
                        webMercatorProjection.pixelToTile(doublePoint.x + extentX, doublePoint.y + extentY, createZoom, tileSize, maxLp, true);
                        // Both ranges are inclusive, hence the +1: tiles from (10, 20) to (13, 22)
                        // give 4 × 3 = 12.
                        long tilesX = (maxLp.x - minLp.x) + 1L;
                        long tileCount = (maxLp.y - minLp.y + 1L) * tilesX;
                        // Ref.IntRef gives the coroutine mutable int counters, both starting at 0.
                        Ref.IntRef counterDownloaded = new Ref.IntRef();
                        Ref.IntRef counterFailed = new Ref.IntRef();
                        // A fresh main-dispatcher scope is made on each click, and this method
                        // keeps no reference to it.
                        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain());
                        // Every value computed above goes to the coroutine; launch returns at
                        // once, so onClick does not wait for the bitmap.
                        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CreateHDBitmapDeviceCoroutine(minLp, maxLp, counterDownloaded, counterFailed, viewModel, tileCount, tiledMapLayer, createZoom, mapOutputDir, canvas, webMercatorProjection, tileSize, doublePoint, scaleLength, appContext, bitmap));
                        return;
                    }
                    return;
                }
                return;
            }
            case 9: {
                ShareDialogFragment dialogFragment = (ShareDialogFragment) target;
                ExportRequest exportRequest = dialogFragment.getViewModel();
                // requireActivity throws when the fragment is detached, so this case needs an
                // attached dialog.
                Context context = dialogFragment.requireActivity();
                context.getClass();
                EditText editText = dialogFragment.etName;
                // etName must be set; if it is null, the case ends in the uninitialized-property
                // error at its bottom.
                if (editText != null) {
                    String fileName = editText.getText().toString();
                    // exportOnly writes into a per-mode export folder. Otherwise the output goes
                    // to the shared folder under the app's files directory.
                    if (exportRequest.exportOnly) {
                        Context appCtx = context.getApplicationContext();
                        // Modes 0, 2, 3 and 10 map to the waypoints, tracks, routes and shapes
                        // export folders; any other mode falls back to the app's cache directory.
                        File targetDir = switch (exportRequest.mode) {
                            case 0:
                                appCtx.getClass();
                                yield AdsState.getExportDir(appCtx, "waypoints");
                            case 2:
                                appCtx.getClass();
                                yield AdsState.getExportDir(appCtx, "tracks");
                            case 3:
                                appCtx.getClass();
                                yield AdsState.getExportDir(appCtx, "routes");
                            case 10:
                                appCtx.getClass();
                                yield AdsState.getExportDir(appCtx, "shapes");
                            default:
                                yield appCtx.getCacheDir();
                        };

                        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain());
                        ObtainModel block = new ObtainModel(context, exportRequest, appCtx, targetDir, fileName, null, 9);

                        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
                    } else {
                        File shareDir = new File(context.getFilesDir(), "shared");
                        // mkdir creates only the last level, which is enough because getFilesDir
                        // returns an existing directory.
                        if (!shareDir.exists()) {
                            shareDir.mkdir();
                        }

                        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain());
                        // Waypoints (mode 0) use their own share block. Other modes need a
                        // ShapeRepository from resolverFor, and when it returns null, nothing is
                        // launched.
                        if (exportRequest.mode == 0) {
                            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ShareWaypointsBlock(context, exportRequest, shareDir, fileName));
                        } else {
                            ShapeRepository itemProvider = ExportRequest.resolverFor(context, exportRequest.mode);
                            if (itemProvider != null) {
                                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ObtainModel(exportRequest, itemProvider, context, shareDir, fileName, null, 10));
                            }
                        }
                    }
                    // The dialog closes as soon as launch returns, before the export has run. It
                    // also closes when no coroutine was launched.
                    dialogFragment.dismiss();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("etName");
                throw null;
            }
            case 10: {
                DeleteSearchHistoryEntriesActivity historyActivity = (DeleteSearchHistoryEntriesActivity) target;
                // Without entries the button closes the screen instead of starting a delete.
                if (historyActivity.closeOnClick) {
                    historyActivity.finish();
                    return;
                }

                // Unlike the other launching cases, this one uses the activity's own scope rather
                // than a new one.
                CoroutineScope scope = historyActivity.scope;
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DeleteSearchHistoryEntriesLambda(historyActivity, 0));
                return;
            }
            case 11: {
                ExpandableTitledLinearLayout layout = (ExpandableTitledLinearLayout) target;
                // The flag flips before the icon is chosen (the setter picks it). So the icon
                // animates into the new state, and the listener receives the new value.
                layout.setExpanded(!layout.getExpanded());

                // The listener is optional; without one only the layout changes.
                ExpandedStateChangedListener listener = layout.getExpandedStateChangedListener();
                if (listener != null) {
                    listener.onExpandedStateChanged(layout.getExpanded());
                }
                return;
            }
            case 12: {
                Fragment infoFragment = (Fragment) target;
                FragmentActivity activity = infoFragment.getActivity();
                if (activity != null) {
                    // The fragment removes itself through its activity's manager; commit schedules
                    // the removal rather than running it immediately.
                    activity.getSupportFragmentManager().beginTransaction().remove(infoFragment).commit();
                    return;
                }
                return;
            }
            case 13: {
                ((ImportGeoDataActivity) target).finish();
                return;
            }
            case 14: {
                LicenseDialogFragment fragment2 = (LicenseDialogFragment) target;
                // When the host activity is a LicenseHost, it is finished. The cast assumes that
                // host is a MapAppStartActivity2 and throws ClassCastException otherwise.
                if (fragment2.getActivity() instanceof LicenseHost) {

                    FragmentActivity activity = fragment2.getActivity();
                    activity.getClass();

                    ((MapAppStartActivity2) (LicenseHost) activity).finish();
                }

                // Whether or not the activity was finished, the fragment tagged "lic" is then
                // removed if present.
                FragmentManager fragmentManager = fragment2.getParentFragmentManager();
                Fragment fragmentByTag = fragmentManager.findFragmentByTag("lic");
                if (fragmentByTag != null) {
                    PathBuilderHelpers.removeFragment(fragmentManager, fragmentByTag);
                    return;
                }
                return;
            }
            // Index 1 is the pager's second page.
            case 15:
                ((ViewPager) target).setCurrentItem(1);
                return;
            case 16: {
                ManageLayersListFragmentActivity layersFragmentActivity = (ManageLayersListFragmentActivity) target;
                layersFragmentActivity.showFilterDialog();
                return;
            }
            case 17: {
                MapLegendFragment legendFragment = (MapLegendFragment) target;
                ViewAnimator viewAnimator = legendFragment.viewSwitcher;
                if (viewAnimator == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewSwitcher");
                    throw null;
                } else {
                    // Both animations are set before setDisplayedChild, because ViewAnimator plays
                    // them on the next child change. The field is re-read and checked before each
                    // use.
                    viewAnimator.setInAnimation(legendFragment.getActivity(), R.anim.push_right_in);
                    ViewAnimator viewAnimator2 = legendFragment.viewSwitcher;
                    if (viewAnimator2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewSwitcher");
                        throw null;
                    } else {
                        viewAnimator2.setOutAnimation(legendFragment.getActivity(), R.anim.push_right_out);
                        ViewAnimator viewAnimator3 = legendFragment.viewSwitcher;
                        if (viewAnimator3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewSwitcher");
                            throw null;
                        } else {
                            viewAnimator3.setDisplayedChild(0);
                            return;
                        }
                    }
                }
            }
            case 18: {
                MapTileThreadsFragment tileThreadsFragment = (MapTileThreadsFragment) target;
                FragmentActivity activity2 = tileThreadsFragment.getActivity();
                if (activity2 != null) {
                    // setCustomAnimations applies only to operations added after it, so it must
                    // come before remove for the fade to play.
                    activity2.getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.fade_in, R.anim.fade_out).remove(tileThreadsFragment).commit();
                    return;
                }
                return;
            }
            // Clicks with this id do nothing.
            case 19:
                return;
            case 20: {
                MeasureActionCallback callback = (MeasureActionCallback) target;
                callback.showUnitsDialog();
                return;
            }
            case 21: {
                MultiplyButton multiplyButton = (MultiplyButton) target;
                // Each click doubles the factor. With maxFactor 8, exponents 1, 2 and 3 give 2, 4
                // and 8. Exponent 4 gives 16 > 8, which resets to exponent 0 and factor 1.
                multiplyButton.exponent++;

                // Math.pow returns a double that is cast to int; the reset keeps 2^exponent at or
                // below maxFactor.
                int newFactor = (int) Math.pow(2.0d, multiplyButton.exponent);
                if (newFactor > multiplyButton.maxFactor) {
                    multiplyButton.exponent = 0;
                    newFactor = 1;
                }

                multiplyButton.setMultiplyFactor(newFactor);
                multiplyButton.invalidate();

                FactorChangedListener listener = multiplyButton.getFactorChangedListener();
                if (listener != null) {
                    // The factor is read back through the getter rather than taken from newFactor.
                    int currentFactor = multiplyButton.getMultiplyFactor();
                    // A set listener must be a PlaybackControlsListener whose host has mapTrackAnim
                    // set. The new factor becomes the playback speed factor.
                    PlaybackTimer mapTrackAnim = ((PlaybackControlsListener) listener).host.mapTrackAnim;
                    if (mapTrackAnim != null) {
                        mapTrackAnim.speedFactor = currentFactor;
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mapTrackAnim");
                        throw null;
                    }
                }
                return;
            }
            case 22:
                ((Snackbar) target).dismiss();
                return;
            case 23: {
                SpecifyBboxOnMapFragment bboxFragment = (SpecifyBboxOnMapFragment) target;
                // Without a selection listener or a selected box, no result is sent and only the
                // dismiss below runs.
                RouteArrowOverlay routeArrowOverlay = bboxFragment.selectionListener;

                BBox84 bbox84 = null;
                if (routeArrowOverlay != null) {
                    bbox84 = routeArrowOverlay.getSelectedBBox();
                }

                if (bbox84 != null) {
                    bboxFragment.getActivity();
                    if (bboxFragment.getTargetFragment() != null) {
                        bboxFragment.getTargetFragment();
                    }
                    // A result is posted only when requestKey is set, with the box stored under
                    // "bbox"; case 25 opens this fragment with argument reqKey set to "reqBBox".
                    if (bboxFragment.requestKey != null) {
                        Bundle result = new Bundle();
                        result.putParcelable("bbox", bbox84);
                        bboxFragment.getParentFragmentManager().setFragmentResult(bboxFragment.requestKey, result);
                    }
                }
                // The dialog is dismissed on every path of this case.
                bboxFragment.dismiss();
                return;
            }
            case 24: {
                Fragment fragment = (TileMapPreviewFragment) target;
                LayerSelectionDialog selectionDialog = new LayerSelectionDialog();
                Bundle bundle = new Bundle();
                bundle.putBoolean("show.manage_and_clear.bt", false);
                selectionDialog.setArguments(bundle);
                // Request code 123 tags this dialog's result when it goes back to the preview
                // fragment as its target.
                selectionDialog.setTargetFragment(fragment, 123);
                FragmentManager parentFragmentManager = fragment.getParentFragmentManager();
                if (parentFragmentManager != null) {
                    try {
                        FragmentTransaction fragmentTransaction = parentFragmentManager.beginTransaction();
                        fragmentTransaction.getClass();
                        // Any fragment already tagged "dialog" is removed in the same transaction,
                        // so only one remains under that tag.
                        Fragment existingDialog = parentFragmentManager.findFragmentByTag("dialog");
                        if (existingDialog != null) {
                            fragmentTransaction.remove(existingDialog);
                        }
                        // show adds the dialog to the transaction and commits it.
                        selectionDialog.show(fragmentTransaction, "dialog");
                        return;
                    } catch (Exception e) {
                        return;
                    }
                }
                return;
            }
            case 25: {
                AddTiledOnlineLayerFragment addLayerFragment = (AddTiledOnlineLayerFragment) target;
                SpecifyBboxOnMapFragment bboxFragment = new SpecifyBboxOnMapFragment();
                Bundle bundle = new Bundle();
                bundle.putString("reqKey", "reqBBox");
                bboxFragment.setArguments(bundle);
                DialogUtils.showDialogFrom(addLayerFragment, bboxFragment);
                return;
            }
            case 26: {
                TileOverlayStateFragment tileOverlayStateFragment = (TileOverlayStateFragment) target;
                int ordinal = tileOverlayStateFragment.state.ordinal();
                // Only the states with ordinal 1 or 2 open the dialog; any other state leaves the
                // click without effect.
                if (ordinal == 1 || ordinal == 2) {
                    AlertDialogFragment alertFragment = new AlertDialogFragment();
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("title", tileOverlayStateFragment.getString(R.string.dlg_map_out_of_bounds_title));
                    bundle3.putString("msg", tileOverlayStateFragment.getString(R.string.dlg_map_out_of_bounds_msg));
                    bundle3.putString("bt.pos.txt", tileOverlayStateFragment.getString(R.string.set_map_to_bounds));
                    bundle3.putString("bt.neg.txt", tileOverlayStateFragment.getString(R.string.disable));
                    // The action value tells the two cases apart: NO_DATA_AT_GIVEN_BOUNDS sends
                    // 623476, and any other state sends 623477.
                    bundle3.putInt("action", tileOverlayStateFragment.state == TileOverlayState.NO_DATA_AT_GIVEN_BOUNDS ? 623476 : 623477);
                    alertFragment.setArguments(bundle3);
                    DialogUtils.showDialog(tileOverlayStateFragment.getActivity(), alertFragment, "dialog");
                    return;
                }
                return;
            }
            case 27: {
                TitledGroupView group = (TitledGroupView) target;
                ImageView icon = group.toggleIcon;
                View content = group.contentView;
                Context ctx = group.getContext();

                boolean flag = group.expanded;
                ctx.getClass();

                // expanded true means this click collapses the group.
                if (flag) {
                    if (content != null) {
                        // Content that is not on screen is hidden straight away, without the
                        // collapse animation or the icon change.
                        if (!content.isShown()) {
                            content.setVisibility(View.GONE);
                        } else {
                            // Collapsing puts state_checked on the icon, and expanding puts its
                            // negated value, which in a state set means not checked.
                            icon.setImageState(new int[]{android.R.attr.state_checked}, true);
                            Animation animation = AnimationUtils.loadAnimation(ctx, R.anim.group_collapse);
                            animation.setAnimationListener(new FadeOutListener(content, 2));
                            content.startAnimation(animation);
                        }
                    }
                } else if (content != null) {
                    icon.setImageState(new int[]{-android.R.attr.state_checked}, true);
                    Animation animation = AnimationUtils.loadAnimation(ctx, R.anim.group_expand);

                    content.startAnimation(animation);
                    content.setVisibility(View.VISIBLE);
                }
                // The flag flips even when contentView is null, so it can change with nothing
                // visible changing.
                group.expanded = !group.expanded;
                // requestLayout lets the group re-measure now that the content's visibility may
                // have changed.
                group.requestLayout();
                return;
            }
            case 28: {
                TrackAnimationFullscreenActivity animationFullscreenActivity = (TrackAnimationFullscreenActivity) target;
                PlaybackTimer mapTrackAnim2 = animationFullscreenActivity.mapTrackAnim;
                if (mapTrackAnim2 != null) {
                    mapTrackAnim2.togglePlayback();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mapTrackAnim");
                    throw null;
                }
            }
            default: {
                // Every id outside 0 to 28 lands here and moves the details pager to its second
                // page.
                TrackDetailsFragmentActivity detailsFragmentActivity = (TrackDetailsFragmentActivity) target;
                ViewPager viewPager = detailsFragmentActivity.viewPager;
                if (viewPager != null) {
                    viewPager.setCurrentItem(1);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewPager");
                    throw null;
                }
            }
        }
    }
}
