/*
 * Draws a map view inside a Compose box, with an import button laid over its bottom edge. The
 * factory reads the last layer's id and uuid from the default preferences and loads that layer. It
 * then starts the map at the centre and zoom of the given state. Its callback passes only
 * confirmed single taps on to onClick.
 */
package unnamed

import android.view.MotionEvent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.preference.PreferenceManager
import com.miberen.germany.R
import com.miberen.mapapp.MapViewState
import com.miberen.mapapp.ScreenTileMapView2
import com.miberen.mapapp.TileMapViewCallback
import com.miberen.mapapp.manager.ILayerManager
import java.util.UUID

/**
 * The map of the shape import screen: the map layer the map screen shows last, centred and
 * zoomed as [state] says. [onClick] runs on a tap of the map, [onImport] from the import button.
 */
@Composable
fun ShapesMapView(modifier: Modifier, state: MapViewState, onClick: () -> Unit, onImport: () -> Unit) {
    Box(modifier = modifier) {
        // The factory runs once, when the view is created, so later changes to state do not move
        // the map.
        AndroidView(
            modifier = Modifier.fillMaxSize(),
            factory = { ctx ->
                val prefs = PreferenceManager.getDefaultSharedPreferences(ctx)
                val layerId = ILayerManager.LayerId(
                    prefs.getLong("map.layer.id", -1),
                    prefs.getString("map.layer.uuid", null)?.let { UUID.fromString(it) }
                )
                val layer = LayerDatabase.getInstance(ctx).loadLayer(ctx.applicationContext, layerId, ErrorCollector())
                ScreenTileMapView2(ctx).apply {
                    // The other callbacks ignore their events, and the touch and scroll handlers
                    // return false, reporting those events as not handled.
                    initialize(ctx, AppSettings.getCacheRoot(ctx), layer, object : TileMapViewCallback {
                        override fun onZoomLevelSet(zoomLevel: Int) {}
                        override fun onZoomChanged(mapScale: Float) {}
                        override fun onMapMoved() {}
                        override fun onTouch(event: MotionEvent): Boolean = false
                        override fun onOverlayTapped(evMapView: MapView) {}
                        override fun onLongPress(event: MotionEvent) {}
                        override fun onScroll(diffX: Float, diffY: Float): Boolean = false
                        // After onClick runs, returning true reports the tap as handled.
                        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                            onClick()
                            return true
                        }
                        override fun onDrawFinished(projection: Projection) {}
                    }, state.center.latitude, state.center.longitude, state.zoom)
                }
            }
        )
        // The button is declared after the map, so it is drawn above it.
        Button(onClick = onImport, modifier = Modifier.align(Alignment.BottomCenter).padding(8.dp)) {
            Text(stringResource(R.string.import_shapes))
        }
    }
}
