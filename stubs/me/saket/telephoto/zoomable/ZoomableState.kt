// Stand-in for telephoto's zoomable (me.saket.telephoto; the version the app uses is not served): pinch-zoom and pan state.
package me.saket.telephoto.zoomable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset

class ZoomableState {
    var zoom by mutableFloatStateOf(1f)
    var offset by mutableStateOf(Offset.Zero)
}

class ZoomableImageState(val zoomableState: ZoomableState)

@Composable
fun rememberZoomableState(): ZoomableState = remember { ZoomableState() }

@Composable
fun rememberZoomableImageState(zoomableState: ZoomableState = rememberZoomableState()): ZoomableImageState =
    remember(zoomableState) { ZoomableImageState(zoomableState) }
