/*
 * Hosts a TileMapView inside Compose and can overlay zoom buttons that follow the map's zoom. A
 * zoom state is first derived from the config and kept in one remembered MutableState. The
 * AndroidView update runs the caller's update on the map view, then replaces that state with the
 * view's own zoom level and limits. MapViewZoomButtons reads the same state, so the buttons change
 * when either source writes it.
 */
package unnamed

import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.viewinterop.AndroidView
import com.miberen.mapapp.TileMapView
import com.miberen.mapapp.TileMapViewCallback

@Composable
fun JPCMapView(
    modifier: Modifier,
    config: MapConfig,
    update: (TileMapView) -> Unit,
    callback: TileMapViewCallback?
) {
    val mapLayer = config.mapLayer
    // config.zoom is passed with the layer's minimum and maximum zoom levels to
    // ServiceLocator.clampZoom, and the result drives the initial button state.
    val zoom = ServiceLocator.clampZoom(config.zoom, mapLayer.minZoomLevel, mapLayer.maxZoomLevel)
    // Zoom-in stays enabled until three levels above the layer maximum: with maxZoomLevel 18, zoom
    // 20 gives canZoomIn true and zoom 21 gives false.
    val zoomInfo = MapZoomState(
        zoom = zoom,
        canZoomIn = zoom < mapLayer.maxZoomLevel + 3,
        canZoomOut = zoom > mapLayer.minZoomLevel
    )
    val zoomState = remember { mutableStateOf(zoomInfo) }
    // Reassigned on every recomposition, so the config-derived values overwrite whatever the map
    // view's update last stored.
    zoomState.value = zoomInfo

    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // The caller's update runs before the zoom state is read back from the view, so the
        // buttons reflect any zoom change that update made.
        AndroidView(
            factory = { ctx ->
                TileMapView(ctx).apply {
                    // The callback is attached only in the factory, once per created view; a null
                    // callback leaves layerManager.callback untouched.
                    callback?.also { cb ->
                        layerManager.callback = cb
                    }
                }
            },
            modifier = Modifier
                .fillMaxSize()
                .clipToBounds(),
            update = { mapView ->
                update(mapView)
                zoomState.value = MapZoomState(
                    zoom = mapView.zoomLevel,
                    canZoomIn = mapView.canZoomIn(),
                    canZoomOut = mapView.canZoomOut()
                )
            }
        )

        // Later Box children draw above the map, so this full-size column places the buttons over
        // it, vertically centered at the end edge.
        if (config.showZoomButtons) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.End,
            ) {
                MapViewZoomButtons(config, zoomState)
            }
        }
    }
}

@Composable
fun MapViewZoomButtons(
    config: MapConfig,
    state: MutableState<MapZoomState>
) {
    // Reading state.value inside update makes Compose rerun it whenever the shared zoom state
    // changes.
    AndroidView(
        factory = { ctx ->
            ZoomButtonsOverlay(ctx).apply {
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.END or Gravity.CENTER_VERTICAL
                }
            }
        },
        update = {
            val status = state.value
            it.setStatus(status.zoomLevel, status.zoomInEnabled, status.canZoomOut)
        }
    )
}
