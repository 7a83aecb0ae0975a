package unnamed

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.RectF
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.miberen.hdprinting.HDPrintJobConfig
import com.miberen.mapapp.TiledMapLayer
import com.miberen.mapapp.model.AGeoPoint
import com.miberen.mapapp.model.BBox84
import java.io.File
import java.io.FileOutputStream
import kotlin.jvm.internal.Ref

/**
 * The state of a high density print made on the device (CreateHDBitmapOnDeviceActivity): the
 * print job, the map layer it is drawn from, the progress of the drawing and the file the finished
 * image is written to (BackgroundJob label 5).
 */
class TileSource(application: Application) : AndroidViewModel(application) {

    @JvmField val progress = MutableLiveData<ProgressInfo?>()

    val errorMessage = MutableLiveData<String?>()

    val title = MutableLiveData<String>()

    val bounds = MutableLiveData<String>()

    val layerManager: LayerDatabase = LayerDatabase.getInstance(application.applicationContext)

    val bboxFormatter = BBoxFormatter(getCoordConverter(application.applicationContext))

    @JvmField
    var printJobConfig: HDPrintJobConfig? = null

    /**
     * The layer the print is drawn from.
     */
    @JvmField
    var tiledMapLayer: TiledMapLayer? = null

    var layer: TiledMapLayer?
        get() = tiledMapLayer
        set(value) {
            tiledMapLayer = value
        }

    /**
     * The finished image, once it is written.
     */
    @JvmField
    var outputFile: File? = null

    /**
     * [count] of [total] tiles are done (on the main thread).
     */
    fun onProgress(count: Int, total: Long) {
        progress.value = ProgressInfo(count, total.toInt(), "$count / $total", false)
    }

    /**
     * Draws tile ([x], [y], [zoom]) of [layer] onto [canvas], the print sheet whose centre is the
     * world pixel [center] and whose half extents are [extents]. A tile in [cacheDir] is drawn
     * from there; otherwise the tile of a layer that is not rendered on the device is downloaded
     * and drawn, and [counter] counts the tile that was not in the cache.
     */
    fun drawTile(
        layer: TiledMapLayer,
        x: Long,
        y: Long,
        zoom: Int,
        cacheDir: File,
        counter: Ref.IntRef,
        canvas: Canvas,
        projection: WebMercatorProjection,
        tileSize: Int,
        center: DoublePoint,
        extents: ScaleLength
    ) {
        val request = TileRequest(layer, x, y, zoom)
        val file = File(cacheDir, request.fileName)
        if (file.exists()) {
            renderTile(canvas, this, projection, tileSize, center, extents, request, file)
            return
        }
        if (!layer.isRendered) {
            TileDownloadTask(
                request, cacheDir, TileRenderCallback(cacheDir, canvas, this, projection, tileSize, center, extents)
            ).run()
        }
        counter.element++
    }

    /**
     * Writes the finished print to files/shared/hd_print.png (each print overwrites it) and keeps
     * that file as [outputFile].
     */
    fun saveBitmap(context: Context, bitmap: Bitmap) {
        val sharedDir = File(context.filesDir, "shared")
        if (!sharedDir.exists()) {
            sharedDir.mkdir()
        }
        val printFile = File(sharedDir, "hd_print.png")
        FileOutputStream(printFile).use { out ->
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        }
        outputFile = printFile
    }

    /**
     * The print is done: the last progress is shown as finished, and the activity then opens
     * [outputFile].
     */
    fun onFinished(context: Context) {
        val last = progress.value
        progress.value = ProgressInfo(last?.progress ?: 0, last?.max ?: 0, last?.message ?: "", true)
    }

    /**
     * The print area as text: its south-west and north-east corners in the user's coordinate
     * format.
     */
    class BBoxFormatter(private val converter: CoordConverter) {
        fun format(box: BBox84): String {
            val southWest = AGeoPoint()
            val northEast = AGeoPoint()
            box.getSouthWest(southWest)
            box.getNorthEast(northEast)
            return CoordConverter.format(converter, southWest) + " - " + CoordConverter.format(converter, northEast)
        }
    }

    companion object {
        /**
         * Draws the tile image [file] of [request] onto [canvas] at its place: the tile's world
         * pixel less the sheet's top-left corner ([center] less [extents]), scaled to [tileSize].
         */
        @JvmStatic
        fun renderTile(
            canvas: Canvas,
            renderer: TileSource,
            projection: WebMercatorProjection,
            tileSize: Int,
            center: DoublePoint,
            extents: ScaleLength,
            request: TileRequest,
            file: File
        ) {
            val bitmap = BitmapFactory.decodeFile(file.absolutePath) ?: return
            val origin = Projection.tileToPoint(request.x, request.y, tileSize, DoublePoint())
            val left = (origin.x - (center.x - extents.xExtent)).toFloat()
            val top = (origin.y - (center.y - extents.yExtent)).toFloat()
            synchronized(canvas) {
                canvas.drawBitmap(bitmap, null, RectF(left, top, left + tileSize, top + tileSize), null)
            }
            bitmap.recycle()
        }
    }
}
