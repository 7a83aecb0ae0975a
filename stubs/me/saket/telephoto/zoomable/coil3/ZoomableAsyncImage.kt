// Stand-in for telephoto's zoomable-image-coil3 (not served): shows the image file at `model` and zooms and pans it.
package me.saket.telephoto.zoomable.coil3

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.saket.telephoto.zoomable.ZoomableImageState
import me.saket.telephoto.zoomable.rememberZoomableImageState

/**
 * Telephoto loads model through Coil, but this stub decodes model.toString() as a file path on the
 * IO dispatcher and draws nothing until then. Pinches zoom between 1x and 8x, and the pan resets
 * at 1x.
 */
@Composable
fun ZoomableAsyncImage(
    model: Any?,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    state: ZoomableImageState = rememberZoomableImageState(),
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
) {
    val bitmap by produceState<ImageBitmap?>(null, model) {
        value = withContext(Dispatchers.IO) { BitmapFactory.decodeFile(model.toString())?.asImageBitmap() }
    }
    val zoomable = state.zoomableState
    val image = bitmap ?: return
    Image(
        bitmap = image,
        contentDescription = contentDescription,
        modifier = modifier
            .clipToBounds()
            .pointerInput(zoomable) {
                detectTransformGestures { _, pan, zoom, _ ->
                    zoomable.zoom = (zoomable.zoom * zoom).coerceIn(1f, 8f)
                    zoomable.offset = if (zoomable.zoom == 1f) androidx.compose.ui.geometry.Offset.Zero else zoomable.offset + pan
                }
            }
            .graphicsLayer {
                scaleX = zoomable.zoom
                scaleY = zoomable.zoom
                translationX = zoomable.offset.x
                translationY = zoomable.offset.y
            },
        alignment = alignment,
        contentScale = contentScale,
    )
}
