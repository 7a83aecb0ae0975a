/*
 * Applies one kind of view-model update to a CalcRouteOnMapFragment, reading and writing the
 * fragment's fields directly. A view guarded by Intrinsics throws an uninitialized-property
 * exception when it is null. The map view and the route overlay are skipped when null. Kind 1
 * rebuilds the route-type buttons and fills in the mapView and mapController fields, which kinds 3
 * and 5 and the default case read afterwards. Kind 2 rebuilds the alternative buttons, and kind 4
 * switches between the progress area and the bottom sheet.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.miberen.germany.R;
import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.mapapp.TiledMapLayer;
import com.miberen.mapapp.model.AGeoPoint;
import com.miberen.mapapp.model.BBox84;
import com.miberen.mapapp.ui.ElevationProfileView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Observer callback for CalcRouteOnMapFragment. kind fixes what obj carries: 0 an error text, 1
 * the route types, 2 the alternative count, 3 the selected index, 4 the enabled flag, 5 a
 * ThemeOption, and any other value the selected route. Every case returns Unit.INSTANCE.
 */
public final class RouteUiUpdater implements Function1 {
    public final int kind;
    /**
     * Fragment whose views and view model every case reads and updates; it is never replaced after
     * construction.
     */
    public final CalcRouteOnMapFragment owner;

    public RouteUiUpdater(CalcRouteOnMapFragment calcRouteOnMapFragment, int kind) {
        this.kind = kind;
        this.owner = calcRouteOnMapFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // Reused as a flag: 1 means compact labels in kind 1 and means show alternatives in kind
        // 2.
        int shortLabel;
        int kind = this.kind;
        CalcRouteOnMapFragment calcRouteOnMapFragment = this.owner;
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0:
                String message = (String) obj;
                // A null message leaves the views as they are, so clearing the error has no effect
                // here.
                if (message != null) {
                    View progressView = calcRouteOnMapFragment.containerProgress;
                    if (progressView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("containerProgress");
                        throw null;
                    }
                    // The progress area is swapped for the
                    // error area.
                    progressView.setVisibility(View.GONE);
                    View errorView = calcRouteOnMapFragment.containerError;
                    if (errorView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("containerError");
                        throw null;
                    }
                    errorView.setVisibility(View.VISIBLE);
                    TextView errorTextView = calcRouteOnMapFragment.errorMessageView;
                    if (errorTextView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tvError");
                        throw null;
                    }
                    Context requiredContext = calcRouteOnMapFragment.requireContext();
                    // When the message contains "miberen.", the raw text is replaced by the
                    // generic error string.
                    if (StringsKt.contains(message, "miberen.", false)) {
                        message = requiredContext.getString(R.string.error_occurred);
                    }
                    errorTextView.setText(message);
                }
                return unit;
            case 1:
                List list = (List) obj;
                Context context = calcRouteOnMapFragment.getContext();
                // A detached fragment (null context) skips the whole rebuild, including the map
                // and bottom-sheet setup below.
                if (context != null) {
                    ActionCallbackHandler typeCoordinator = calcRouteOnMapFragment.routeTypesButtons;
                    if (typeCoordinator == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("btRouteTypeViewCoordinator");
                        throw null;
                    }
                    ((ViewGroup) typeCoordinator.target).removeAllViews();
                    Iterator routeTypes = list.iterator();
                    while (routeTypes.hasNext()) {
                        PendingTileRequest pendingTileRequest = (PendingTileRequest) routeTypes.next();
                        // Compact labels are used only on a device that is not sw600dp and is in
                        // landscape.
                        if (!calcRouteOnMapFragment.getResources().getBoolean(R.bool.is_sw600dp_device) && calcRouteOnMapFragment.getResources().getBoolean(R.bool.landscape)) {
                            shortLabel = 1;
                        } else {
                            shortLabel = 0;
                        }
                        ActionCallbackHandler typeContainerCoordinator = calcRouteOnMapFragment.routeTypesButtons;
                        if (typeContainerCoordinator == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("btRouteTypeViewCoordinator");
                            throw null;
                        }
                        ViewGroup typeContainer = (ViewGroup) typeContainerCoordinator.target;
                        View typeView = LayoutInflater.from(context).inflate(R.layout.actionbutton_routetype, typeContainer, false);
                        Button typeButton = (Button) typeView;
                        String stringValue = pendingTileRequest.key;
                        if (shortLabel == 0) {
                            typeButton.setText(stringValue);
                        } else {
                            // In compact mode the button shows only the first character; for
                            // example, a key "Fastest" shows "F", while the content description
                            // keeps the full key.
                            typeButton.setText(stringValue.subSequence(0, 1));
                        }
                        typeButton.setContentDescription(stringValue);
                        // The icon is drawn only when indexSet is true; index is the drawable
                        // resource, scaled to a dp24 square and placed at the start of the text.
                        if (pendingTileRequest.indexSet) {
                            Drawable drawable = ContextCompat.getDrawable(context, pendingTileRequest.index);
                            if (drawable != null) {
                                int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.dp24);
                                drawable.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
                                typeButton.setCompoundDrawables(drawable, null, null, null);
                            }
                            if (shortLabel != 0) {
                                // Compact buttons drop the padding between icon and text so the
                                // one-letter label stays narrow.
                                typeButton.setCompoundDrawablePadding(0);
                            }
                        }
                        // This is an identity comparison: only the exact object held as
                        // currentRoute is marked selected.
                        typeButton.setSelected(pendingTileRequest == calcRouteOnMapFragment.getViewModel().currentRoute);
                        if (typeButton.isSelected()) {
                            // Only a selected button is stored, so the field keeps its previous
                            // value when no type matches currentRoute.
                            calcRouteOnMapFragment.selectedRouteTypeButton = typeButton;
                        }
                        // Each listener captures its own PendingTileRequest, button and context,
                        // with code 1.
                        typeButton.setOnClickListener(new ActionClickListener3(pendingTileRequest, calcRouteOnMapFragment, typeButton, context, 1));
                        ActionCallbackHandler typeAddCoordinator = calcRouteOnMapFragment.routeTypesButtons;
                        if (typeAddCoordinator != null) {
                            ((ViewGroup) typeAddCoordinator.target).addView(typeButton);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("btRouteTypeViewCoordinator");
                            throw null;
                        }
                    }
                    BaseMapActivity mapActivity = calcRouteOnMapFragment.mapActivity;
                    if (mapActivity == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mapActivity");
                        throw null;
                    }
                    // The map view and route overlay are fetched only after the buttons are built,
                    // from the host activity.
                    calcRouteOnMapFragment.mapView = mapActivity.getMapView();
                    BaseMapActivity overlayActivity = calcRouteOnMapFragment.mapActivity;
                    if (overlayActivity == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mapActivity");
                        throw null;
                    }
                    OverlayManager overlayManager = overlayActivity.getOverlayManager();
                    MapOverlay overlay;
                    if (overlayManager != null) {
                        // Overlay id 30 is read as the route overlay; with no overlay manager,
                        // mapController becomes null and the later overlay updates are skipped.
                        overlay = overlayManager.getOverlay(30);
                    } else {
                        overlay = null;
                    }
                    calcRouteOnMapFragment.mapController = (RouteOverlay3) overlay;
                    BaseMapActivity routeActivity = calcRouteOnMapFragment.mapActivity;
                    if (routeActivity == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mapActivity");
                        throw null;
                    }
                    // Route preview mode is entered before the map controls are updated.
                    routeActivity.enterRoutePreviewMode();
                    routeActivity.updateMapControls();
                    BottomSheetBehavior bottomSheetBehavior = calcRouteOnMapFragment.bottomSheetBehavior;
                    if (bottomSheetBehavior != null) {
                        // The sheet stays hidden while routes are calculated.
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                        // Loading starts only after the sheet is hidden; a null behavior throws
                        // before loadRoute runs.
                        calcRouteOnMapFragment.getViewModel().loadRoute(context);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("bottomSheetBehavior");
                        throw null;
                    }
                }
                return unit;
            case 2:
                int count = ((Integer) obj).intValue();
                Context alternativesContext = calcRouteOnMapFragment.getContext();
                if (alternativesContext != null) {
                    // Alternatives are shown only for more than one route; for a count of 1 or 0
                    // the container is hidden but its old buttons are not removed.
                    if (count > 1) {
                        shortLabel = 1;
                    } else {
                        shortLabel = 0;
                    }
                    ActionCallbackHandler alternativesCoordinator = calcRouteOnMapFragment.routeAlternativesButtons;
                    if (alternativesCoordinator == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("btRouteAlternativesCoordinator");
                        throw null;
                    }
                    ((ViewGroup) alternativesCoordinator.target).setVisibility(shortLabel != 0 ? View.VISIBLE : View.GONE);
                    if (shortLabel != 0) {
                        ActionCallbackHandler clearCoordinator = calcRouteOnMapFragment.routeAlternativesButtons;
                        if (clearCoordinator == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("btRouteAlternativesCoordinator");
                            throw null;
                        }
                        ((ViewGroup) clearCoordinator.target).removeAllViews();
                        for (int position = 0; position < count; position++) {
                            // Labels are 1-based while positions stay 0-based. For a count of 3
                            // the buttons read "1", "2" and "3", and a selectedIndex of 1 marks
                            // the one labelled "2".
                            int number = position + 1;
                            String alternativeName = String.valueOf(number);
                            ActionCallbackHandler alternativeContainerCoordinator = calcRouteOnMapFragment.routeAlternativesButtons;
                            if (alternativeContainerCoordinator == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("btRouteAlternativesCoordinator");
                                throw null;
                            }
                            ViewGroup alternativeContainer = (ViewGroup) alternativeContainerCoordinator.target;
                            View alternativeView = LayoutInflater.from(alternativesContext).inflate(R.layout.actionbutton_routealternative, alternativeContainer, false);
                            Button alternativeButton = (Button) alternativeView;
                            alternativeButton.setText(alternativeName);
                            alternativeButton.setContentDescription(alternativeName);
                            Integer selectedIndex = (Integer) calcRouteOnMapFragment.getViewModel().selectedIndex.getValue();
                            // A null selectedIndex leaves every button unselected.
                            alternativeButton.setSelected(selectedIndex != null && position == selectedIndex.intValue());
                            if (alternativeButton.isSelected()) {
                                alternativeButton.setTypeface(Typeface.DEFAULT_BOLD);
                                // The selected alternative button is also made bold and kept in
                                // moreButton.
                                calcRouteOnMapFragment.moreButton = alternativeButton;
                            }
                            // The click listener gets the 0-based position, not the label.
                            alternativeButton.setOnClickListener(new ClickActionListener(position, calcRouteOnMapFragment, alternativeButton, 1));
                            ActionCallbackHandler alternativeAddCoordinator = calcRouteOnMapFragment.routeAlternativesButtons;
                            if (alternativeAddCoordinator != null) {
                                ((ViewGroup) alternativeAddCoordinator.target).addView(alternativeButton);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("btRouteAlternativesCoordinator");
                                throw null;
                            }
                        }
                    }
                }
                return unit;
            case 3:
                Integer selectedAlternative = (Integer) obj;
                RouteOverlay3 routeOverlay = calcRouteOnMapFragment.mapController;
                if (routeOverlay != null) {
                    // A null Integer is stored as is; postInvalidate asks for a redraw of the map
                    // view.
                    routeOverlay.selectedIndex = selectedAlternative;
                    View view = calcRouteOnMapFragment.mapView;
                    if (view != null) {
                        view.postInvalidate();
                    }
                }
                return unit;
            case 4:
                Boolean enabled = (Boolean) obj;
                // Disabled means a calculation is running: the progress area is shown and the
                // sheet is hidden. Enabled brings the sheet back through showBottomSheet.
                if (!enabled.booleanValue()) {
                    View progressContainer = calcRouteOnMapFragment.containerProgress;
                    if (progressContainer == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("containerProgress");
                        throw null;
                    }
                    progressContainer.setVisibility(View.VISIBLE);
                    View sheetView = calcRouteOnMapFragment.bottomSheetView;
                    if (sheetView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("bottomSheetView");
                        throw null;
                    }
                    sheetView.setVisibility(View.GONE);
                    BottomSheetBehavior hideBehavior = calcRouteOnMapFragment.bottomSheetBehavior;
                    if (hideBehavior != null) {
                        hideBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("bottomSheetBehavior");
                        throw null;
                    }
                } else {
                    calcRouteOnMapFragment.showBottomSheet();
                }
                View startButton = calcRouteOnMapFragment.startButton;
                if (startButton != null) {
                    startButton.setEnabled(enabled.booleanValue());
                    View startButtonView = calcRouteOnMapFragment.startButton;
                    if (startButtonView != null) {
                        // Besides being disabled, the start button is dimmed to half opacity
                        // (0.5).
                        startButtonView.setAlpha(enabled.booleanValue() ? 1.0f : 0.5f);
                        int defaultValue = Constants.DEFAULT;
                        ActionCallbackHandler typeButtons = calcRouteOnMapFragment.routeTypesButtons;
                        if (typeButtons != null) {
                            // Both button groups follow the same flag, so no route type or
                            // alternative can be picked while disabled.
                            typeButtons.setChildrenEnabled(enabled);
                            ActionCallbackHandler alternativeButtons = calcRouteOnMapFragment.routeAlternativesButtons;
                            if (alternativeButtons != null) {
                                alternativeButtons.setChildrenEnabled(enabled);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("btRouteAlternativesCoordinator");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("btRouteTypeViewCoordinator");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("btStart");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("btStart");
                    throw null;
                }
                return unit;
            case 5:
                ThemeOption option = (ThemeOption) obj;
                if (option != null) {
                    RouteOverlay3 segmentOverlay = calcRouteOnMapFragment.mapController;
                    if (segmentOverlay != null) {
                        ArrayList alternatives = option.entries;
                        ArrayList segments = segmentOverlay.segments;
                        // With null or empty entries the old segments are kept, yet points is
                        // still replaced by those entries below.
                        if (alternatives != null && !alternatives.isEmpty()) {
                            segments.clear();
                            Iterator alternativeIterator = alternatives.iterator();
                            while (alternativeIterator.hasNext()) {
                                RouteAlternative routeAlternative = (RouteAlternative) alternativeIterator.next();
                                List detailedPoints = routeAlternative.contour;
                                if (detailedPoints != null) {
                                    // Each alternative with a contour gets its own
                                    // PointBucketTree. The handler is added to segments right
                                    // after startLoad is called, and alternatives without a
                                    // contour add nothing.
                                    PointBucketTree pointBucketTree = new PointBucketTree();
                                    MapLayerCompletionHandler mapLayerCompletionHandler = new MapLayerCompletionHandler(segmentOverlay, routeAlternative, pointBucketTree);
                                    pointBucketTree.startLoad(detailedPoints, mapLayerCompletionHandler);
                                    segments.add(mapLayerCompletionHandler);
                                }
                            }
                        }
                        // Assigned even when alternatives is null or empty, after the segment list
                        // has been handled.
                        segmentOverlay.points = alternatives;
                    }
                }
                return unit;
            default:
                RouteAlternative selectedRoute = (RouteAlternative) obj;
                // Passed to both the distance and the duration formatter below.
                DistanceValue distanceValue = calcRouteOnMapFragment.emptyState;
                // A null route, or a detached fragment with no context, changes nothing.
                if (selectedRoute != null) {
                    Context routeContext = calcRouteOnMapFragment.getContext();
                    if (routeContext != null) {
                        calcRouteOnMapFragment.showBottomSheet();
                        BBox84 bbox = selectedRoute.bbox;
                        AGeoPoint center = BBox84.centerOf(bbox);
                        BBox84 box = calcRouteOnMapFragment.initialBox;
                        // The zoom is recomputed only when there is no earlier box or the new box
                        // does not fit inside it.
                        if (box == null || !box.containsBox(bbox)) {
                            ScreenTileMapView2 mapView = calcRouteOnMapFragment.mapView;
                            if (mapView != null) {
                                int zoomForBox = mapView.getZoomForBox(bbox) - 1;
                                TiledMapLayer tiledMapLayer = mapView.getTiledMapLayer();
                                // The result is one level below the zoom that fits the box, but
                                // never below the layer's minimum (0 without a layer). For
                                // example, a fit of 12 with a minimum of 5 gives 11, and a fit of
                                // 3 gives 5.
                                int zoom = Math.max(zoomForBox, tiledMapLayer != null ? tiledMapLayer.getMinZoomLevel() : 0);
                                ScreenTileMapView2 zoomMapView = calcRouteOnMapFragment.mapView;
                                if (zoomMapView != null) {
                                    zoomMapView.hasTile(zoom);
                                }
                            }
                        }
                        // Replaced on every route, so the next route is compared with this one's
                        // box.
                        calcRouteOnMapFragment.initialBox = new BBox84(bbox);
                        ScreenTileMapView2 centerMapView = calcRouteOnMapFragment.mapView;
                        if (centerMapView != null) {
                            // The map is centered on the box's center; the third argument is true.
                            centerMapView.moveTo(center.latitude, center.longitude, true);
                        }
                        View invalidatedView = calcRouteOnMapFragment.mapView;
                        if (invalidatedView != null) {
                            invalidatedView.postInvalidate();
                        }
                        TextView distanceView = calcRouteOnMapFragment.distanceView;
                        if (distanceView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("tvDistance");
                            throw null;
                        }
                        DecimalFormat numberFormat = DistanceFormatter.decimalFormat;
                        // Distance comes from track.distance and time from track.endTime, both
                        // formatted in the NORMAL style.
                        distanceView.setText(DistanceFormatter.formatDistance(selectedRoute.track.distance, false, distanceValue).format(routeContext, FormatStyle2.NORMAL));
                        TextView timeView = calcRouteOnMapFragment.timeView;
                        if (timeView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("tvTime");
                            throw null;
                        }
                        timeView.setText(DistanceFormatter.formatDuration(selectedRoute.track.endTime, distanceValue).format(routeContext, FormatStyle2.NORMAL));
                        ElevationProfileView elevationView = calcRouteOnMapFragment.elevationProfileView;
                        if (elevationView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("elevView");
                            throw null;
                        }
                        List profilePoints = selectedRoute.contour;
                        if (profilePoints == null) {
                            // The profile uses contour when present and otherwise falls back to
                            // points.
                            profilePoints = selectedRoute.points;
                        }
                        ExpandableSectionListener expandableSectionListener = new ExpandableSectionListener(calcRouteOnMapFragment, 4);
                        elevationView.previewPoints = profilePoints;
                        elevationView.loadCallback = expandableSectionListener;
                        // previewPoints, loadCallback and pendingLoad are set before
                        // loadElevationData is called with the same callback.
                        elevationView.pendingLoad = false;
                        elevationView.loadElevationData(expandableSectionListener);
                        // A route without surface data hides the section title. Otherwise the
                        // fragment tagged "frag_surface" refreshes its content if it exists; road
                        // classes follow the same rule below.
                        if (selectedRoute.surfaces == null) {
                            View surfaceTitleView = calcRouteOnMapFragment.expandableSurfaceView;
                            if (surfaceTitleView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("expandableSurfaceTitleView");
                                throw null;
                            }
                            surfaceTitleView.setVisibility(View.GONE);
                        } else {
                            Fragment surfaceFragment = calcRouteOnMapFragment.getParentFragmentManager().findFragmentByTag("frag_surface");
                            if (surfaceFragment != null) {
                                ((RouteDetailsBaseFragment) surfaceFragment).updateContent();
                            }
                        }
                        if (selectedRoute.roadClasses == null) {
                            View roadClassesTitleView = calcRouteOnMapFragment.expandableRoadClassesView;
                            if (roadClassesTitleView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("expandableRoadClassesTitleView");
                                throw null;
                            }
                            roadClassesTitleView.setVisibility(View.GONE);
                        } else {
                            Fragment roadClassesFragment = calcRouteOnMapFragment.getParentFragmentManager().findFragmentByTag("frag_road_classes");
                            if (roadClassesFragment != null) {
                                ((RouteDetailsBaseFragment) roadClassesFragment).updateContent();
                            }
                        }
                    }
                }
                return unit;
        }
    }
}
