package unnamed

import android.content.Context

import androidx.activity.FullyDrawnReporter
import androidx.activity.compose.ReportDrawnKt
import androidx.collection.MutableScatterSet
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.InfiniteTransitionKt
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridMeasureKt
import androidx.compose.foundation.lazy.grid.LazyGridMeasuredItemProvider
import androidx.compose.foundation.lazy.grid.LazyGridMeasuredLineProvider
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.layout.LazySaveableStateHolder
import androidx.compose.foundation.pager.PagerMeasureKt
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.MutableWindowInsets
import androidx.compose.material.ScaffoldKt
import androidx.compose.material3.IndicatorLineNode
import androidx.compose.material3.ModalBottomSheetKt
import androidx.compose.material3.SheetState
import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.changelist.Operations
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.tooling.animation.AnimationSearch
import androidx.compose.ui.tooling.animation.PreviewAnimationClock
import androidx.lifecycle.viewModelScope

import com.miberen.hdprinting.HDPrintConfigureActivity
import com.miberen.mapapp.AddLocalRenderedMapActivity
import com.miberen.mapapp.AnimatedMapViewFragment
import com.miberen.mapapp.ScreenTileMapView2
import com.miberen.mapapp.jpc.JPCMoveDBItemActivity
import com.miberen.mapapp.jpc.ManageCachedDataActivity
import com.miberen.mapapp.model.AGeoPoint
import com.miberen.mapapp.model.BBox84
import com.miberen.mapapp.model.RouteInstruction
import com.miberen.mapapp.shapes.JPCShapeListActivity
import com.miberen.mapapp.ui.SMZoomControls
import com.miberen.mapapp.wizard.JPCAddWMTSLayerViewModel
import com.miberen.mapapp.wizard.JPCAddWMTSLayerWizardActivity
import com.miberen.mapapp.wizard.JPCImportMultipleShapesActivity
import com.miberen.mapapp.wizard.ShapeToImport
import com.miberen.mapapp.wizard.UpdatePreviewLayerTask
import com.miberen.views.RouteSignView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.io.File

/**
 * Single-argument lambdas merged into one class; [caseId] selects the body.
 */
class LambdaDispatcher : Function1<Any?, Any?> {
    /**
     * caseId picks the branch in invoke. Each branch casts the two captured values to its own
     * types, so a mismatched pair fails with ClassCastException only when invoked, not at
     * construction.
     */
    val caseId: Int
    val capturedFirst: Any?
    val capturedSecond: Any?

    constructor(caseId: Int, capturedFirst: Any?, capturedSecond: Any?) {
        this.caseId = caseId
        this.capturedFirst = capturedFirst
        this.capturedSecond = capturedSecond
    }

    /**
     * Shortcut for case 21. The order is swapped: the list goes to capturedFirst and the state to
     * capturedSecond, matching the casts in branch 21.
     */
    constructor(state: MutableState<*>, list: List<*>) {
        caseId = 21
        capturedFirst = list
        capturedSecond = state
    }

    /**
     * The expected type of value depends on caseId. Branches that only act return Unit, branch 9
     * returns the view it creates, and delegating branches return whatever their target returns.
     */
    override fun invoke(value: Any?): Any? {
        return when (caseId) {
            0 -> {
                val items = capturedFirst as List<*>
                val fragment = capturedSecond as GoogleShopJpcFragment
                val scope = value as LazyListScope
                // A null key makes the list key items by position, so an item's saved state
                // follows its index, not its element.
                scope.items(items.size, null, ListContentTypeLambda(items, 1),
                    composableLambdaInstance(802480018, true, ListItemContentLambda(items, 1, fragment)))
                Unit
            }
            1 -> {
                val items = capturedFirst as List<*>
                val activity = capturedSecond as HDPrintConfigureActivity
                val scope = value as LazyGridScope
                scope.items(items.size, null, null, ListContentTypeLambda(items, 2),
                    composableLambdaInstance(-1117249557, true, ListItemContentLambda(items, 2, activity)))
                Unit
            }
            2 -> {
                val dispatcher = capturedFirst as PostingDispatcher
                val runnable = capturedSecond as MessageRunnable
                // The throwable is only type-checked; the pending runnable is removed whether
                // value is null or not.
                value as Throwable?
                dispatcher.handler.removeCallbacks(runnable)
                Unit
            }
            3 -> IndicatorLineNode.b(capturedFirst as Path, capturedSecond as IndicatorLineNode, value as ContentDrawScope)
            4 -> InfiniteTransitionKt.b(capturedFirst as InfiniteTransition, capturedSecond as InfiniteTransition.TransitionAnimationState<*, *>, value as DisposableEffectScope)
            5 -> {
                val items = capturedFirst as SnapshotStateList<*>
                val activity = capturedSecond as JPCAddWMTSLayerWizardActivity
                val scope = value as LazyListScope
                scope.items(items.size, null, ListContentTypeLambda(items, 3),
                    composableLambdaInstance(802480018, true, ListItemContentLambda(items, 3, activity)))
                Unit
            }
            6 -> {
                val activity = capturedFirst as JPCAddWMTSLayerWizardActivity
                val layerConfig = capturedSecond as LayerConfig
                // The Boolean is cast but never read, so selecting happens for either value.
                value as Boolean
                val viewModel: JPCAddWMTSLayerViewModel = activity.viewModel
                val mapView: ScreenTileMapView2 = activity.mapView
                // The selection is stored before the preview checks, so it is kept even when there
                // is no preview layer or no capabilities yet.
                viewModel.selectedLayer.value = layerConfig
                if (viewModel.previewMapLayer != null) {
                    val capabilities = viewModel.capabilities.value as WmtsCapabilities?
                    if (capabilities != null) {
                        // previewMapLayer is read again here, hence the second null check before
                        // launching.
                        val previewLayer = viewModel.previewMapLayer
                        if (previewLayer != null) {
                            viewModel.viewModelScope.launch(
                                block = UpdatePreviewLayerTask(capabilities, layerConfig, previewLayer, mapView, null))
                        }
                    }
                }
                Unit
            }
            7 -> {
                val activity = capturedFirst as JPCImportMultipleShapesActivity
                val callback = capturedSecond as Function1<*, *>
                val scope = value as LazyListScope
                // One item per shape as the list is when this scope is built; later changes to
                // shapes take effect only when this runs again.
                for (shape in activity.viewModel.shapes as SnapshotStateList<ShapeToImport>) {
                    scope.item(content = composableLambdaInstance(1445433536, true,
                        ShapeItemContentLambda(activity, shape, 5, callback)))
                }
                Unit
            }
            8 -> {
                val activity = capturedFirst as JPCImportMultipleShapesActivity
                val shape = capturedSecond as ShapeToImport
                val checked = value as Boolean
                // The contains check keeps selectedShapes free of duplicates when the same shape
                // is checked twice.
                if (checked) {
                    if (!activity.viewModel.selectedShapes.contains(shape)) {
                        activity.viewModel.selectedShapes.add(shape)
                    }
                } else {
                    activity.viewModel.selectedShapes.remove(shape)
                }
                val viewModel = activity.viewModel
                // Recomputed after every change, so hasSelection stays true exactly while at least
                // one shape is selected.
                viewModel.hasSelection.value = !viewModel.selectedShapes.isEmpty()
                Unit
            }
            9 -> {
                val mapConfig = capturedFirst as MapConfig
                val state = capturedSecond as MutableState<*>
                val context = value as Context
                // The new controls are the result of this lambda; the listener carries mapConfig
                // and state.
                val controls = SMZoomControls(context, null)
                controls.setOnZoomClickListener(ListenerLambda(26, mapConfig, state))
                controls
            }
            10 -> {
                val items = capturedFirst as SnapshotStateList<*>
                val activity = capturedSecond as JPCMoveDBItemActivity
                val scope = value as LazyListScope
                scope.items(items.size, null, ListContentTypeLambda(items, 5),
                    composableLambdaInstance(802480018, true, ListItemContentLambda(items, 4, activity)))
                Unit
            }
            11 -> {
                val collection = capturedFirst as GeoFeatureCollection
                val activity = capturedSecond as JPCShapeListActivity
                val mapView = value as MapView
                // The result may be null or another overlay type; only a FeatureCollectionOverlay
                // is reused.
                val existingOverlay = s80.y0(mapView.mapOverlays) as MapOverlay?
                val overlay: FeatureCollectionOverlay
                // reuse an already added shape overlay, otherwise add a new one
                if (existingOverlay != null && existingOverlay is FeatureCollectionOverlay) {
                    overlay = existingOverlay
                } else {
                    overlay = FeatureCollectionOverlay(activity)
                    mapView.addOverlay(overlay)
                }
                // Clear then add leaves exactly one collection in the overlay, even when it was
                // reused.
                synchronized(collection) {
                    overlay.collections.clear()
                    overlay.collections.add(collection)
                }
                // When the view is not ready, the overlay is still updated but center and zoom
                // stay as they are.
                if (mapView.isReady()) {
                    val box = collection.computeBounds()
                    val zoom = mapView.getZoomForBox(box)
                    mapView.setMapCenter(BBox84.centerOf(box))
                    mapView.hasTile(zoom)
                    mapView.refresh()
                }
                Unit
            }
            12 -> {
                val activity = capturedFirst as JPCShapeListActivity
                val item = capturedSecond as ListItem
                value as Boolean
                val viewModel = activity.viewModel
                // xor true flips the flag: true becomes false, false becomes true. The Boolean
                // argument is ignored.
                item.checked = item.checked xor true
                // Dispatchers.Main posts the block, so when called on the main thread, refresh
                // below runs before it.
                viewModel.viewModelScope.launch(Dispatchers.Main, block = ViewModelTaskLambda(viewModel, item, null, 22))
                viewModel.refresh()
                Unit
            }
            13 -> LazyGridMeasureKt.d(capturedFirst as LazyGridMeasuredLineProvider, capturedSecond as LazyGridMeasuredItemProvider, value as Int)
            14 -> LazySaveableStateHolder.Companion.a(capturedFirst as SaveableStateRegistry?, capturedSecond as SaveableStateHolder, value as Map<*, *>)
            15 -> {
                val items = capturedFirst as List<*>
                val activity = capturedSecond as ManageCachedDataActivity
                val scope = value as LazyListScope
                scope.items(items.size, null, ListContentTypeLambda(items, 7),
                    composableLambdaInstance(802480018, true, ListItemContentLambda(items, 5, activity)))
                Unit
            }
            16 -> {
                val renderThemes = capturedFirst as RenderThemeList
                val activity = capturedSecond as AddLocalRenderedMapActivity
                val result = value as FileResult?
                if (result != null) {
                    val file = result.file
                    if (file != null) {
                        // Matching ignores case, so ".XML" and ".Zip" also count; any other
                        // extension is ignored.
                        if (file.name.endsWith(".xml", true)) {
                            renderThemes.addRenderTheme(activity, file)
                        } else if (file.name.endsWith(".zip", true)) {
                            val externalFilesDir = activity.getExternalFilesDir(null)
                            val themesDir = File(externalFilesDir, "mapsforgeUserRenderThemes")
                            // target folder is the archive name without ".zip"
                            val targetDir = File(themesDir, file.name.substring(0, file.name.length - 4))
                            // For example, "themes.zip" (10 characters) gives the folder "themes".
                            if (!targetDir.exists()) {
                                targetDir.mkdir()
                            }
                            // A new scope on Main, not tied to the activity's lifecycle.
                            CoroutineScope(Dispatchers.Main).launch(
                                block = FileTaskLambda(renderThemes, activity, file, targetDir, null, 15))
                        }
                    }
                }
                Unit
            }
            17 -> ModalBottomSheetKt.r(capturedFirst as SheetState, capturedSecond as Animatable<*, *>, value as GraphicsLayerScope)
            18 -> androidx.compose.material.ModalBottomSheetKt.j(capturedFirst as ModalBottomSheetState, capturedSecond as CoroutineScope, value as SemanticsPropertyReceiver)
            19 -> {
                val items = capturedFirst as SnapshotStateList<*>
                val host = capturedSecond as ListItemHost
                val scope = value as LazyListScope
                scope.items(items.size, null, ListContentTypeLambda(items, 10),
                    composableLambdaInstance(802480018, true, ListItemContentLambda(items, 6, host)))
                Unit
            }
            20 -> Operations.a(capturedFirst as Operations, capturedSecond as String, value)
            // Argument order differs from field order: the state lives in capturedSecond.
            21 -> PagerMeasureKt.c(capturedSecond as MutableState<*>, capturedFirst as List<*>, value as Placeable.PlacementScope)
            22 -> PreviewAnimationClock.g(capturedFirst as AnimationSearch.InfiniteTransitionSearchInfo, capturedSecond as PreviewAnimationClock, value)
            23 -> PreviewAnimationClock.b(capturedFirst as PreviewAnimationClock, capturedSecond as String, value)
            24 -> PreviewAnimationClock.e(capturedFirst as AnimationSearch.AnimateXAsStateSearchInfo, capturedSecond as PreviewAnimationClock, value)
            25 -> Recomposer.g(capturedFirst as Recomposer, capturedSecond as Throwable?, value as Throwable?)
            26 -> Recomposer.b(capturedFirst as ControlledComposition, capturedSecond as MutableScatterSet<*>, value)
            27 -> ReportDrawnKt.e(capturedFirst as FullyDrawnReporter, capturedSecond as Function0<*>, value as DisposableEffectScope)
            28 -> {
                capturedFirst as RouteInstructionsFragment
                capturedSecond as AnimatedMapViewFragment
                val turnInstruction = value as RouteInstruction
                // The range is inclusive, e.g. 3..5 takes three entries. instructions must not be
                // null here, or !! throws.
                val turnInstructions = (turnInstruction.startIndex..turnInstruction.endIndex).map { capturedFirst.instructions!![it] }
                val routingUtils = capturedFirst.routingUtils
                val instructions = capturedFirst.instructions!!
                val startIndex = turnInstruction.startIndex
                val endIndex = turnInstruction.endIndex
                // A single point is shown as a marker, a range as an outline polyline.
                val baseOverlay: BaseOverlay = if (startIndex == endIndex) {
                    MarkerOverlay(routingUtils.context as Context, RoutingUtils.sCounter++, instructions[startIndex] as AGeoPoint)
                } else {
                    // outline of the segment: left side forward, right side backward
                    val left = mutableListOf<AGeoPoint>()
                    val rigth = mutableListOf<AGeoPoint>()
                    val pl = PolylineOverlay(routingUtils.context as Context, RoutingUtils.sCounter++)
                    for (i in startIndex..endIndex) {
                        val currPt = instructions[i] as AGeoPoint
                        val nextPt = if (i < endIndex - 2) {
                            instructions[i + 1] as AGeoPoint
                        } else currPt

                        // At index 0 there is no previous point, so currPt itself is used.
                        val prevPt = if (i > 0) {
                            instructions[i - 1] as AGeoPoint
                        } else currPt

                        val vNextEx = GeodesicSolver.inverse(prevPt, currPt)
                        val vNext = GeodesicSolver.inverse(currPt, nextPt)
                        // Mean of the incoming final bearing and the outgoing initial bearing,
                        // turned by 90. For example, 0 and 90 give 45 + 90 = 135.
                        val aNext = (vNextEx.finalBearing + vNext.initialBearing) / 2.0 + 90.0
                        // Points are offset by 15.0 on both sides along aNext; first goes to left,
                        // second to rigth.
                        val ptsCCW = (routingUtils.geoCalc as GeoCalculator).offsetPoints(currPt, 15.0, aNext)
                        left.add(ptsCCW.first)
                        rigth.add(ptsCCW.second)
                    }
                    // Reversing the right side and appending it makes one outline: left forward,
                    // then right back.
                    rigth.reverse()
                    left.addAll(rigth)
                    left.forEach { pl.add(it) }
                    pl
                }

                val routeDebugOverlay = capturedSecond.routeDebugOverlay
                val features = routeDebugOverlay.features
                // All feature lists are emptied under the features lock so only the current
                // instruction remains; the add below happens outside the lock.
                synchronized(features) {
                    features.points.clear()
                    features.lines.clear()
                    features.polygons.clear()
                    features.circles.clear()
                    features.texts.clear()
                }
                routeDebugOverlay.features.add(baseOverlay)

                val llb = BoundingBoxKt.bboxOf(turnInstructions)
                val mcAnim = BBox84.centerOf(llb)
                val animation = MapAnimation(null)
                val animations = animation.steps
                // The fitted zoom is never below 11.
                val zoomTarget = Math.max(11, GeoConstants.computeZoomLevel(llb, 320, 320, 1f, 19, 256))
                // A zoom step is added only when the zoom changes; the center step is always
                // added.
                if (zoomTarget != capturedSecond.mapView.zoomLevel) {
                    animations.add(ZoomStep(capturedSecond.mapView.zoomLevel.toDouble(), zoomTarget))
                }

                val startGP = AGeoPoint()
                // The animation starts from the current center, so it moves from where the map is
                // now.
                capturedSecond.mapView.getCenter(startGP)
                animations.add(MapCenterAnimation(startGP, mcAnim))
                capturedSecond.mapView.setAnimationSteps(animation)
                capturedSecond.routeDebugOverlay.routeInstructions = turnInstructions
                val routeSignView: RouteSignView = capturedFirst.routeSignView
                routeSignView.setTurnInstruction(turnInstruction)
                Unit
            }
            else -> ScaffoldKt.c(capturedFirst as MutableWindowInsets, capturedSecond as WindowInsets, value as WindowInsets)
        }
    }
}
