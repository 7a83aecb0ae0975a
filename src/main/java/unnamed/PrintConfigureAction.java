/*
 * Turns an HDPrintConfigureActivity into a set of no-argument UI actions selected by kind. The
 * actions show or hide the dialog, toggle the two side panels, handle back, zoom the map view and
 * start a print job. Most cases read and write the observable flags in the activity's preview
 * state holder, and each panel toggle also closes the other panel. Every branch returns Unit.
 */
package unnamed;

import android.widget.Toast;

import com.miberen.hdprinting.HDPrintConfigureActivity;
import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.mapapp.TiledMapLayer;
import com.miberen.mapapp.model.BBox84;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlin.Unit;

public final class PrintConfigureAction implements Function0<Unit> {
    public final HDPrintConfigureActivity $activity;
    public final int kind;

    public PrintConfigureAction(HDPrintConfigureActivity hdPrintConfigureActivity, int kind) {
        this.kind = kind;
        this.$activity = hdPrintConfigureActivity;
    }

    @Override
    public final Unit invoke() {
        int kind = this.kind;
        HDPrintConfigureActivity activity = this.$activity;
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0: {
                int marker = HDPrintConfigureActivity.classMarker;
                // Kind 0 shows the dialog and kind 3 hides it.
                activity.getPreviewState().dialogVisible.setValue(Boolean.TRUE);
                return unit;
            }
            case 1: {
                int marker = HDPrintConfigureActivity.classMarker;
                HDPrintConfigureActivity printActivity = this.$activity;
                PreviewStateHolder previewState = printActivity.getPreviewState();
                GraticuleOverlay graticuleOverlay = previewState.overlay;
                // A null overlay and an overlay without bounds end in the same toast.
                BBox84 bBox84 = graticuleOverlay != null ? graticuleOverlay.bounds : null;
                if (bBox84 == null) {
                    Toast.makeText(printActivity, "Can not get the bbox !!", Toast.LENGTH_SHORT).show();
                } else {
                    ScreenTileMapView2 screenTileMapView2 = previewState.mapView;
                    // A null map view ends the action with no toast and no print.
                    if (screenTileMapView2 != null) {
                        TiledMapLayer tiledMapLayer = screenTileMapView2.getTiledMapLayer();
                        // Only an AtlasLayer can be printed. Any other layer type, or a null
                        // layer, gets the toast below.
                        if (tiledMapLayer instanceof AtlasLayer) {
                            // close all panels and dialogs before starting the print job
                            previewState.primaryPanelVisible.setValue(Boolean.FALSE);
                            previewState.secondaryPanelVisible.setValue(Boolean.FALSE);
                            previewState.dialogVisible.setValue(Boolean.FALSE);
                            CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
                            // The print work runs in a coroutine on the main dispatcher in a new
                            // scope. It receives the preview state, the activity, the layer, the
                            // bounding box and the map view.
                            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MapActionCoroutine(previewState, printActivity, tiledMapLayer, bBox84, screenTileMapView2, null));
                        } else {
                            Toast.makeText(printActivity, "The given layer has no atlId !!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                return unit;
            }
            case 2: {
                int marker = HDPrintConfigureActivity.classMarker;
                PreviewStateHolder previewState = activity.getPreviewState();
                // Kind 2 flips the secondary panel and always closes the primary one. For example,
                // secondary false and primary true become secondary true and primary false.
                previewState.secondaryPanelVisible.setValue(Boolean.valueOf(!previewState.secondaryPanelVisible.getValue().booleanValue()));
                previewState.primaryPanelVisible.setValue(Boolean.FALSE);
                return unit;
            }
            case 3: {
                int marker = HDPrintConfigureActivity.classMarker;
                activity.getPreviewState().dialogVisible.setValue(Boolean.FALSE);
                return unit;
            }
            case 4: {
                int marker = HDPrintConfigureActivity.classMarker;
                // back: close an open panel first, otherwise leave the screen
                if (activity.getPreviewState().primaryPanelVisible.getValue().booleanValue()) {
                    activity.getPreviewState().primaryPanelVisible.setValue(Boolean.FALSE);
                } else if (activity.getPreviewState().secondaryPanelVisible.getValue().booleanValue()) {
                    activity.getPreviewState().secondaryPanelVisible.setValue(Boolean.FALSE);
                } else {
                    activity.finish();
                }
                return unit;
            }
            case 5: {
                // Kinds 5 and 6 zoom the activity's own mapView field, not the preview state's map
                // view, and do nothing when it is null.
                ScreenTileMapView2 mapView = activity.mapView;
                if (mapView != null) {
                    mapView.zoomIn(null);
                }
                return unit;
            }
            case 6: {
                ScreenTileMapView2 mapView = activity.mapView;
                if (mapView != null) {
                    mapView.zoomOut();
                }
                return unit;
            }
            case 7: {
                int marker = HDPrintConfigureActivity.classMarker;
                PreviewStateHolder previewState = activity.getPreviewState();
                // Kind 7 mirrors kind 2 with the roles swapped: it flips the primary panel and
                // closes the secondary one.
                previewState.primaryPanelVisible.setValue(Boolean.valueOf(!previewState.primaryPanelVisible.getValue().booleanValue()));
                previewState.secondaryPanelVisible.setValue(Boolean.FALSE);
                return unit;
            }
            // Any kind outside 0 to 7 behaves exactly like kind 7.
            default: {
                int marker = HDPrintConfigureActivity.classMarker;
                PreviewStateHolder previewState = activity.getPreviewState();
                previewState.primaryPanelVisible.setValue(Boolean.valueOf(!previewState.primaryPanelVisible.getValue().booleanValue()));
                previewState.secondaryPanelVisible.setValue(Boolean.FALSE);
                return unit;
            }
        }
    }
}
