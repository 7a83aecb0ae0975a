/*
 * Acts as one callback whose behaviour is chosen by caseId: invoke casts the two captured values
 * and its argument to the types that case expects, then acts on them. Most cases fill a lazy list
 * or grid with one entry per item of a captured list. The others drop a posted runnable, update a
 * WMTS preview layer, change a shape or list selection, build zoom controls, show a feature
 * collection on a map, or take in a picked render theme file. Only case 9 returns a value other
 * than Unit.
 */
package unnamed

import android.content.Context

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.snapshots.SnapshotStateList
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
 * The kinds of [LambdaDispatcher] that belong to other versions' screens (list contents, the WMTS
 * and shape-import wizards, the shape list, zoom controls, render themes), moved here unchanged:
 * they read classes and members that exist in no file, and no app code builds them, so this file
 * stays out of the build.
 */
class LambdaDispatcherOtherKinds : Function1<Any?, Any?> {
    /**
     * Picks the branch of invoke. Only 0–2, 5–12, 15, 16 and 19 are handled; any other id makes
     * invoke throw IllegalArgumentException.
     */
    val caseId: Int
    /**
     * What both captured values hold depends on caseId. Each branch casts them without checks, so
     * a value of the wrong type ends in a ClassCastException when invoke runs.
     */
    val capturedFirst: Any?
    val capturedSecond: Any?

    constructor(caseId: Int, capturedFirst: Any?, capturedSecond: Any?) {
        this.caseId = caseId
        this.capturedFirst = capturedFirst
        this.capturedSecond = capturedSecond
    }

    /**
     * The argument is a lazy scope, a Boolean, a Throwable, a Context, a map view or a file
     * result, depending on the case.
     */
    override fun invoke(value: Any?): Any? {
        return when (caseId) {
            // Registers items.size entries with no keys, so entries are keyed by position. The
            // content-type and content lambdas get the same list and a kind number, and every list
            // case follows this pattern.
            0 -> {
                val items = capturedFirst as List<*>
                val fragment = capturedSecond as GoogleShopJpcFragment
                val scope = value as LazyListScope
                scope.items(items.size, null, ListContentTypeLambda(items, 1),
                    composableLambdaInstance(802480018, true, ListItemContentLambda(items, 1, fragment)))
                Unit
            }
            1 -> {
                val items = capturedFirst as List<*>
                val activity = capturedSecond as HDPrintConfigureActivity
                // The grid variant of the same pattern: the extra null leaves each cell at its
                // default span.
                val scope = value as LazyGridScope
                scope.items(items.size, null, null, ListContentTypeLambda(items, 2),
                    composableLambdaInstance(-1117249557, true, ListItemContentLambda(items, 2, activity)))
                Unit
            }
            2 -> {
                val dispatcher = capturedFirst as PostingDispatcher
                val runnable = capturedSecond as MessageRunnable
                // The Throwable is only type-checked. Whatever it holds, every pending post of the
                // runnable on the dispatcher's handler is dropped.
                value as Throwable?
                dispatcher.handler.removeCallbacks(runnable)
                Unit
            }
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
                value as Boolean
                val viewModel: JPCAddWMTSLayerViewModel = activity.viewModel
                val mapView: ScreenTileMapView2 = activity.mapView
                // The chosen layer is stored before the preview work, so the view model reflects
                // the choice even when no preview exists.
                viewModel.selectedLayer.value = layerConfig
                if (viewModel.previewMapLayer != null) {
                    val capabilities = viewModel.capabilities.value as WmtsCapabilities?
                    if (capabilities != null) {
                        val previewLayer = viewModel.previewMapLayer
                        if (previewLayer != null) {
                            // The preview is rebuilt only when both a preview layer and parsed
                            // capabilities exist. The task runs in the view model's scope and is
                            // cancelled with it.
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
                // Adds one item per shape present at this moment, and each item's content gets the
                // same callback.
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
                // The contains check keeps selectedShapes free of duplicates. For example,
                // checking a shape already selected leaves the list as it was, and unchecking
                // removes it.
                if (checked) {
                    if (!activity.viewModel.selectedShapes.contains(shape)) {
                        activity.viewModel.selectedShapes.add(shape)
                    }
                } else {
                    activity.viewModel.selectedShapes.remove(shape)
                }
                val viewModel = activity.viewModel
                // Recomputed after either branch, so hasSelection is false exactly when the last
                // shape has been unchecked.
                viewModel.hasSelection.value = !viewModel.selectedShapes.isEmpty()
                Unit
            }
            9 -> {
                val mapConfig = capturedFirst as MapConfig
                val state = capturedSecond as MutableState<*>
                val context = value as Context
                val controls = SMZoomControls(context, null)
                // Zoom clicks go to a ListenerLambda holding mapConfig and state. The controls
                // view itself is this case's result, unlike every other case, which yields Unit.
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
                val existingOverlay = s80.y0(mapView.mapOverlays) as MapOverlay?
                val overlay: FeatureCollectionOverlay
                // reuse an already added shape overlay, otherwise add a new one
                if (existingOverlay != null && existingOverlay is FeatureCollectionOverlay) {
                    overlay = existingOverlay
                } else {
                    overlay = FeatureCollectionOverlay(activity)
                    mapView.addOverlay(overlay)
                }
                // Clearing and adding run while holding the collection's monitor, so afterwards
                // the overlay holds exactly this one collection.
                synchronized(collection) {
                    overlay.collections.clear()
                    overlay.collections.add(collection)
                }
                // The map is recentred on the collection's bounds only once the view is ready.
                // Otherwise the overlay is set but the view stays where it was.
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
                // Toggles the flag in place. The task is launched on the main dispatcher, and
                // refresh is called right away without waiting for that task to finish.
                item.checked = item.checked xor true
                viewModel.viewModelScope.launch(Dispatchers.Main, block = ViewModelTaskLambda(viewModel, item, null, 22))
                viewModel.refresh()
                Unit
            }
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
                // A null result, a null file, or a name ending in neither ".xml" nor ".zip" does
                // nothing. The suffix test ignores case.
                val result = value as FileResult?
                if (result != null) {
                    val file = result.file
                    if (file != null) {
                        if (file.name.endsWith(".xml", true)) {
                            renderThemes.addRenderTheme(activity, file)
                        } else if (file.name.endsWith(".zip", true)) {
                            val externalFilesDir = activity.getExternalFilesDir(null)
                            val themesDir = File(externalFilesDir, "mapsforgeUserRenderThemes")
                            // target folder is the archive name without ".zip"
                            val targetDir = File(themesDir, file.name.substring(0, file.name.length - 4))
                            if (!targetDir.exists()) {
                                targetDir.mkdir()
                            }
                            // The extraction runs in a fresh main-dispatcher scope, not one tied
                            // to the activity, so leaving the screen does not cancel it.
                            CoroutineScope(Dispatchers.Main).launch(
                                block = FileTaskLambda(renderThemes, activity, file, targetDir, null, 15))
                        }
                    }
                }
                Unit
            }
            19 -> {
                val items = capturedFirst as SnapshotStateList<*>
                val host = capturedSecond as ListItemHost
                val scope = value as LazyListScope
                scope.items(items.size, null, ListContentTypeLambda(items, 10),
                    composableLambdaInstance(802480018, true, ListItemContentLambda(items, 6, host)))
                Unit
            }
            else -> throw IllegalArgumentException("caseId $caseId")
        }
    }
}
