/*
 * Renders the map on its own thread: each pass locks the surface canvas, draws one frame while
 * holding the holder's lock, and posts it, looping while running is true. A frame advances the
 * animation, clears to white, and lays out the base-layer tiles visible around the map centre. It
 * then draws the map overlays and the view overlays, each list under its own lock. The point, tile
 * and matrix fields are reused on every frame, not allocated per frame.
 */
package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.view.SurfaceHolder
import com.miberen.mapapp.ScreenTileMapSurfaceView
import com.miberen.mapapp.model.AGeoPoint
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min

/**
 * Draws [mapView] onto its surface until [running] is cleared: the tiles of the base layer, then
 * the map overlays and the view overlays. A running animation advances once per frame.
 */
class SurfaceRenderThread(
    @JvmField val mapView: ScreenTileMapSurfaceView,
    private val ctx: Context,
    private val view: MapView,
    private val holder: SurfaceHolder
) : Thread("SurfaceRenderThread") {

    /**
     * Volatile, so a clear from another thread is seen at the loop's next check; the current frame
     * still finishes.
     */
    @Volatile
    @JvmField
    var running = false

    private val center = AGeoPoint()
    private val centerPx = DoublePoint()
    private val originTile = LongPoint()
    private val drawMatrix = Matrix()

    override fun run() {
        while (running) {
            val canvas = holder.lockCanvas()
            // lockCanvas gives null while the surface isn't ready; the thread waits about one
            // frame and tries again.
            if (canvas == null) {
                try {
                    sleep(16L)
                } catch (e: InterruptedException) {
                    // the loop checks running again
                }
                continue
            }
            try {
                synchronized(holder) {
                    drawFrame(canvas)
                }
            } finally {
                // This runs in finally, so the canvas is posted and unlocked even when drawing
                // throws.
                holder.unlockCanvasAndPost(canvas)
            }
        }
    }

    private fun drawFrame(canvas: Canvas) {
        mapView.stepAnimation()
        canvas.drawColor(Color.WHITE)
        // With doNotDraw set, the frame is still posted, plain white.
        if (mapView.doNotDraw) return
        if (mapView.roundedCorners) {
            mapView.rndCornersPth?.let { canvas.clipPath(it) }
        }

        val renderer = mapView.stMan
        val proj = mapView.proj
        val zoom = mapView.getZoomLevel()
        val tileSize = mapView.tileSize
        if (renderer != null && mapView.getTiledMapLayer() != null && tileSize > 0) {
            mapView.fillMapCenter(center)
            proj.latLonToPixel(center.longitude, center.latitude, zoom, tileSize, centerPx)
            proj.pixelToTile(centerPx.x, centerPx.y, zoom, tileSize, originTile, false)

            // global pixel of the screen's top-left corner
            val x0 = centerPx.x - mapView.width / 2.0
            val y0 = centerPx.y - mapView.height / 2.0
            // For example, tileSize 256, zoom 2 and a 512x512 view centred on global pixel (512,
            // 512) give x0 = y0 = 256, so tiles 0..3 on each axis after the one-tile margins are
            // clamped to 0 and lastTile 3.
            val lastTile = (1L shl zoom) - 1L
            // one extra tile on each side covers the drag offset of the tile matrix
            val minTileX = max(0L, floor(x0 / tileSize).toLong() - 1L)
            val minTileY = max(0L, floor(y0 / tileSize).toLong() - 1L)
            val maxTileX = min(lastTile, floor((x0 + mapView.width) / tileSize).toLong() + 1L)
            val maxTileY = min(lastTile, floor((y0 + mapView.height) / tileSize).toLong() + 1L)

            renderer.reset(originTile.x, zoom, originTile.y, false)
            for (tileY in minTileY..maxTileY) {
                for (tileX in minTileX..maxTileX) {
                    // Each tile is placed at its global pixel minus the screen origin, then moved
                    // by the tile matrix and then the helper matrix.
                    drawMatrix.setTranslate((tileX * tileSize - x0).toFloat(), (tileY * tileSize - y0).toFloat())
                    drawMatrix.postConcat(mapView.tileMatrix)
                    drawMatrix.postConcat(mapView.matrixHelper)
                    renderer.addTile(drawMatrix, tileX, tileY, zoom)
                }
            }
            renderer.draw(ctx, canvas, mapView.paint, zoom)
        }

        synchronized(mapView.mapOverlays) {
            for (overlay in mapView.mapOverlays) {
                overlay.draw(canvas, view, MapViewport2.MapView, mapView.tileMatrix)
            }
        }
        synchronized(mapView.viewOverlays) {
            for (overlay in mapView.viewOverlays) {
                overlay.draw(canvas, view, MapViewport2.Spot, mapView.tileMatrix)
            }
        }
    }
}
