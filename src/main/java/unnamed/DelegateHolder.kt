/*
 * Implements many listener and callback interfaces in one class, where each method casts the
 * untyped fields target and state to the types it needs. The constructor used, and sometimes kind,
 * decides what those fields hold: a canvas and paint, a projection converter and scratch array,
 * geo calculators, or a table of rot47-encoded strings. Calling a method on an instance built for
 * a different purpose fails with a ClassCastException. Work includes zoom stepping, elevation
 * display, polyline drawing and simplification, geodesic path subdivision, raster sample reads,
 * file filtering and HTTP upload handling.
 */
package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.fragment.app.Fragment
import com.miberen.germany.R
import com.miberen.mapapp.lrt.FindFilesTask
import com.miberen.mapapp.model.AGeoPoint
import com.miberen.mapapp.ui.ElevationProfileView
import com.miberen.mapapp.wizard.ImportGeoDataActivity
import com.miberen.mapapp.wizard.AnalyzeDataTask
import com.miberen.mapapp.wizard.JPCImportMultipleShapesActivity
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.mapsforge.core.model.Point
import org.mapsforge.map.layer.renderer.RendererUtils

class DelegateHolder :
    ErrorListener,
    ZoomControlListener,
    FileVisitor,
    Callback,
    ElevationProfileListener,
    CoordinateTransformer,
    PhotoResultListener,
    LoadResultListener
{
    // Set by every constructor; onData branches on it, with 16 selecting the statistics path and
    // any other value selecting the profile view path.
    val kind: Int
    // target and state have no fixed type; each method below casts them, so their contents must
    // match the method being called.
    var target: Any? = null
    @JvmField
    var state: Any? = null

    companion object {
        // Rotates every printable ASCII character by 47 positions.
        @JvmStatic
        fun rot47(s: String): CharArray {
            // Characters outside the printable range '!'..'~' are copied unchanged, so spaces and
            // non-ASCII text pass through.
            val chars = CharArray(s.length)
            for (i in s.indices) {
                val c = s[i]
                val encoded = if (c < '!' || c >= '\u007f') c else {
                    val shifted = c.code - 47
                    // Shifting down by 47 wraps by shifting up 47 instead, keeping results in
                    // range: 'P' (80) becomes '!' (33), and '!' becomes 'P'. Applying the function
                    // twice returns the input.
                    if (shifted < '!'.code) (c.code + 47).toChar() else shifted.toChar()
                }
                chars[i] = encoded
            }
            return chars
        }
    }

    private fun noOp() {
    }

    private fun skip() {
    }

    override fun onIdle() {
    }

    // Allows zooming up to three levels past the layer's max. With max 18, going from 20 to 21
    // stores a state whose second flag is false, and a further call computes 22 and changes
    // nothing. The third flag is always set to true on zoom-in.
    override fun zoomIn() {
        val maxZoom = (target as MapConfig).mapLayer.maxZoomLevel
        val stateFlow = state as MutableState<MapZoomState>
        val current = stateFlow.value
        val newZoom = current.zoomLevel + 1
        if (newZoom <= maxZoom + 3) {
            stateFlow.value = MapZoomState(newZoom, newZoom < maxZoom + 3, true)
        }
    }

    // Mirror of zoomIn with no overshoot: the floor is exactly minZoom, and the third flag turns
    // false once that floor is reached.
    override fun zoomOut() {
        val minZoom = (target as MapConfig).mapLayer.minZoomLevel
        val stateFlow = state as MutableState<MapZoomState>
        val current = stateFlow.value
        val newZoom = current.zoomLevel - 1
        if (newZoom >= minZoom) {
            stateFlow.value = MapZoomState(newZoom, true, newZoom > minZoom)
        }
    }

    override fun isCancelled(): Boolean = false

    override fun isReady(): Boolean = false

    override fun refresh() {
    }

    // target must be a Fragment and state a Context. Any dialog tagged "pgrFrag" in the child
    // fragment manager is removed before the toast, so the error is not shown under a dialog that
    // is still open.
    override fun onError(error: String) {
        val host = target as Fragment
        val fm = host.childFragmentManager
        val dialog = fm.findFragmentByTag("pgrFrag")
        if (dialog != null) {
            FragmentUtils.remove(fm, dialog)
        }
        Toast.makeText(state as Context, error, Toast.LENGTH_SHORT).show()
    }

    // An ERROR status, or a host that is finishing or destroyed, shows the generic error. A null
    // status is not ERROR, so it goes on to analysis of the Uri held in state.
    override fun onLoadResult(result: i1) {
        val host = target as ImportGeoDataActivity
        val details = result.b as ResultStatus?
        if (details == ResultStatus.ERROR || host.isFinishing || host.isDestroyed) {
            host.showMessage(host.getString(R.string.error_occurred))
        } else {
            val input = state as Uri
            AnalyzeDataTask(host, input).execute()
        }
    }

    // When kind is not 16, data goes into the ElevationProfileView and then to an optional
    // listener held in state. When kind is 16, the stats text views are filled instead.
    override fun onData(data: ElevationData) {
        when {
            kind != 16 -> {
                val elevView = target as ElevationProfileView
                val forwarder = state as ElevationProfileListener?
                elevView.setElevationData(data, forwarder)
                elevView.setSthChanged(true)
                forwarder?.onData(data)
            }
            else -> {
                val host = target as ElevationStatsHolder
                val ctx = state as Context
                // Text views update only for valid data while stats are visible, but the profile
                // view is invalidated in every case.
                if (data.valid && host.statsVisible) {
                    val style = UnitStyle.NORMAL
                    val formattedDistance = DistanceFormatter.formatDistance(data.totalDistance, false, null).format(ctx, style)
                    host.tvDist.text = formattedDistance
                    val formatted = DistanceFormatter.formatElevation(data.minElevation, null).format(ctx, style) +
                        " / " +
                        DistanceFormatter.formatElevation(data.maxElevation, null).format(ctx, style)
                    host.tvAltMinMax.text = formatted
                    val label = "↗" +
                        DistanceFormatter.formatElevation(data.gain, null).format(ctx, style) +
                        " " +
                        "↘" +
                        DistanceFormatter.formatElevation(data.loss, null).format(ctx, style)
                    host.tvGainLoss.text = label
                }
                host.elevView.invalidate()
            }
        }
    }

    // Builds the flat array that Canvas.drawLines expects, 4 floats per segment (x0, y0, x1, y1);
    // a polyline of n points gives n-1 segments. For groups of 3 and 1 points the array holds 2*4
    // + 0 = 8 floats.
    fun drawPolylines(lines: Array<Array<Point>>, factor: Float, style: LineStyle) {
        if (style.isHidden()) return
        val floatCount = lines.fold(0) { acc, points ->
            if (points.size < 2) acc else acc + (points.size - 1) * 4
        }
        val pointsArray = FloatArray(floatCount)
        var index = 0
        for (group in lines) {
            var linePoints = group
            // A nonzero factor offsets the polyline sideways through parallelPath before its
            // points are copied.
            if (factor != 0f) linePoints = RendererUtils.parallelPath(linePoints, factor.toDouble())
            if (linePoints.size < 2) continue
            pointsArray[index] = linePoints[0].x.toFloat()
            pointsArray[index + 1] = linePoints[0].y.toFloat()
            pointsArray[index + 2] = linePoints[1].x.toFloat()
            pointsArray[index + 3] = linePoints[1].y.toFloat()
            index += 4
            // each further segment starts at the end of the previous one
            for (i in 2 until linePoints.size) {
                // A drawLines segment cannot share endpoints with the one before it, so the
                // previous segment's end point is copied back in as this segment's start.
                pointsArray[index] = pointsArray[index - 2]
                pointsArray[index + 1] = pointsArray[index - 1]
                pointsArray[index + 2] = linePoints[i].x.toFloat()
                pointsArray[index + 3] = linePoints[i].y.toFloat()
                index += 4
            }
        }
        (target as Canvas).drawLines(pointsArray, style.paint)
    }

    // A color whose alpha byte is 0 (for example 0x00FF0000) clears the canvas with CLEAR. Any
    // other alpha is blended over the existing pixels with SRC_OVER.
    fun fillColor(color: Int) {
        (target as Canvas).drawColor(
            color,
            if ((color shr 24 and 255) == 0) PorterDuff.Mode.CLEAR else PorterDuff.Mode.SRC_OVER
        )
    }

    // Bisects recursively and returns only the intermediate points, in order from start to end,
    // excluding both endpoints. The list is empty when the distance is at most maxDistance. For
    // 250 with max 100, the midpoint at 125 splits again at 62.5 on each side, giving 3 points.
    fun subdividePath(start: DistanceInfo, end: DistanceInfo, maxDistance: Double): ArrayList<AGeoPoint> {
        val locator = state as GeoCalculator
        val distance = locator.distance(start, end)
        val results = ArrayList<AGeoPoint>()
        if (distance > maxDistance) {
            val bearing = GeoCalculator.bearing(start, end)
            val midDistance = locator.distance(start, end)
            val mid = GeoCalculator.destination(start, midDistance / 2.0, bearing)
            results.add(mid)
            val firstHalf = subdividePath(start, mid, maxDistance)
            // The first half is inserted before the midpoint and the second half appended after
            // it, so the points stay in path order.
            if (firstHalf.isNotEmpty()) results.addAll(0, firstHalf)
            val secondHalf = subdividePath(mid, end, maxDistance)
            if (secondHalf.isNotEmpty()) results.addAll(secondHalf)
        }
        return results
    }

    // Reads a 16-bit sample; each row holds 1440 samples.
    fun readSample(row: Int, column: Int): Double {
        // Byte offset of a sample = column*2 + row*2880. Row 3, column 10 gives 20 + 8640 = 8660.
        // RandomAccessFile reads the signed short big-endian, and a null file yields 0.0.
        val skip = (column * 2 + row * 2880).toLong()
        val file = state as RandomAccessFile?
        return if (file == null) {
            0.0
        } else {
            file.seek(skip)
            file.readShort().toDouble()
        }
    }

    fun getUrl(index: Int): String? {
        val list = state as HashMap<Int, String>
        // An index outside the table's keys goes to ThrowHelpers.fail and then returns null. The
        // table from the variant constructor holds keys 0 to 12.
        if (index !in 0 until list.size) {
            ThrowHelpers.fail("Invalid atl url")
            return null
        }
        val builder = StringBuilder()
        val path = list[index]
        if (path != null) {
            // For indices 0 to 5 the decoded target is placed in front of the decoded path. Higher
            // indices return only the decoded path, and a missing entry gives an empty string.
            if (index <= 5) {
                return builder.append(rot47(target as String)).append(rot47(path)).toString()
            }
            builder.append(rot47(path))
        }
        return builder.toString()
    }

    // Drops points closer than the tolerance, then applies Douglas-Peucker simplification.
    fun simplify(points: List<Any?>?, tolerance: Float): ArrayList<Any?> {
        if (points == null) return arrayListOf()
        // Lists with fewer than two points are returned as they are, cast rather than copied.
        if (points.size < 2) return points as ArrayList<Any?>
        val total = points.size
        val thresholdSq = tolerance * tolerance
        val sampled = ArrayList<Any?>(total)
        // The list is filled to full size first so that sampled can be written by index; only the
        // first writeIndex slots are read afterwards.
        repeat(total) { sampled.add(state as DistanceInfo?) }
        val keepFlags = IntArray(total)
        val result = ArrayList<Any?>()
        var last = 0
        sampled[0] = points[0]
        var writeIndex = 1
        var i = 1
        while (i < total) {
            val distSq = (target as VectorOps).distanceSquared(points[i], points[last])
            // Points at or beyond the tolerance from the last kept point are kept. With tolerance
            // 2 the threshold is 4, so a point at squared distance 3 is dropped.
            if (!(distSq < thresholdSq)) {
                sampled[writeIndex++] = points[i]
                last = i
            }
            i++
        }
        // The final input point is appended even when it lay within tolerance, so the simplified
        // line keeps its true end.
        if (last < total - 1) {
            sampled[writeIndex++] = points[total - 1]
        }
        val lastIndex = writeIndex - 1
        // Both endpoints are always flagged. simplifySegment only adds flags between them, and
        // output keeps sampled order.
        keepFlags[lastIndex] = 1
        keepFlags[0] = 1
        simplifySegment(tolerance, sampled, 0, lastIndex, keepFlags)
        repeat(writeIndex) { index ->
            if (keepFlags[index] == 1) {
                result.add(sampled[index])
            }
        }
        return result
    }

    // Finds the interior point farthest from the chord from-to. If its projection falls before
    // from or past to, the distance to the nearer endpoint is used instead. When that squared
    // distance exceeds tolerance², the point is flagged and both sub-ranges are processed
    // recursively.
    fun simplifySegment(tolerance: Float, points: ArrayList<Any?>, from: Int, to: Int, keepFlags: IntArray) {
        val ops = target as VectorOps
        // Adjacent indices have no interior points, which ends the recursion.
        if (to <= from + 1) return
        val lastLine = ops.subtract(points[to], points[from])
        val lenSq = ops.dot(lastLine, lastLine)
        var maxDist = 0.0
        var idx = from
        for (j in from + 1 until to) {
            val vecToPoint = ops.subtract(points[j], points[from])
            val dot = ops.dot(vecToPoint, lastLine)
            val distSq = when {
                dot <= 0.0 -> ops.distanceSquared(points[j], points[from])
                lenSq <= dot -> ops.distanceSquared(points[j], points[to])
                else -> {
                    // The scale is negated because subtract(from, scaledLine) then gives from +
                    // t*line, with t = dot/lenSq between 0 and 1. For t = 0.25 the projection lies
                    // a quarter of the way along the chord.
                    val scale = -(dot / lenSq)
                    // ops.mode picks the vector type to build; modes 1 and 2 both produce an
                    // AGeoPoint.
                    val scaledLine: Any = when (ops.mode) {
                        0 -> {
                            val vector = lastLine as Vec3
                            Vec3(vector.x * scale, vector.y * scale, vector.z)
                        }
                        1 -> {
                            val point = lastLine as AGeoPoint
                            AGeoPoint(point.latitude * scale, point.longitude * scale)
                        }
                        2 -> {
                            val position = lastLine as DistanceInfo
                            AGeoPoint(position.latitude() * scale, position.longitude() * scale)
                        }
                        else -> {
                            val vector = lastLine as Vec2
                            Vec2(vector.x * scale, vector.y * scale)
                        }
                    }
                    val proj = ops.subtract(points[from], scaledLine)
                    ops.distanceSquared(points[j], proj)
                }
            }
            // The comparison is strict, so on equal distances the earlier index stays the split
            // point.
            if (!(distSq <= maxDist)) {
                maxDist = distSq
                idx = j
            }
        }
        if (maxDist > tolerance * tolerance) {
            keepFlags[idx] = 1
            simplifySegment(tolerance, points, from, idx, keepFlags)
            simplifySegment(tolerance, points, idx, to, keepFlags)
        }
    }

    // Logs to stdout, then shows the message ServiceLocator builds for the exception. It is called
    // inside with(controller) so that showError resolves in the controller's scope.
    override fun onFailure(call: Call, e: IOException) {
        val message = "Upload failed: ${e.message}"
        println(message)
        val controller = target as ShapeImportViewModel
        val activity = state as JPCImportMultipleShapesActivity
        with(controller) { activity.showError(ServiceLocator.errorMessage(e, activity)) }
    }

    // A FILE search rejects anything that is not a regular file and a FOLDER search rejects
    // anything that is not a directory; other search types accept both. The name must then end
    // with the suffix, case-sensitively.
    override fun onFileFound(file: File) {
        val task = target as FindFilesTask
        val type = task.searchType
        if (!(type == SearchType.FILE && !file.isFile) &&
            !(type == SearchType.FOLDER && !file.isDirectory)
        ) {
            val name = file.name
            val needle = task.suffix
            if (name.endsWith(needle, false)) {
                (state as ArrayList<File>).add(file)
            }
        }
    }

    // Converts with code 2193 into the shared two-element scratch array set up for kind 14. Index
    // 0 becomes longitude and index 1 latitude.
    override fun transform(x: Double, y: Double, point: AGeoPoint) {
        val trans = target as Proj4Converter
        val scratch = state as DoubleArray
        trans.transform(2193, x, y, scratch, true, true)
        point.latitude = scratch[1]
        point.longitude = scratch[0]
    }

    override fun onResponse(call: Call, response: Response) {
        val activity = state as JPCImportMultipleShapesActivity
        val controller = target as ShapeImportViewModel
        val code = response.code
        val log = "Response: $code"
        println(log)
        // Only status 200 starts an import. A null body returns without any message. The stream
        // and the current time are handed to ImportBlock on the controller's scope.
        if (code == 200) {
            val body = response.body ?: return
            val input = body.byteStream()
            try {
                controller.scope.launch(
                    block = ImportBlock(
                        controller,
                        activity,
                        input,
                        System.currentTimeMillis()
                    )
                )
            } catch (e: Exception) {
                with(controller) { activity.showError(ServiceLocator.errorMessage(e, activity)) }
            } catch (oom: OutOfMemoryError) {
                val msg = oom.localizedMessage
                    ?: oom.message
                    ?: activity.getString(R.string.error_occurred)
                with(controller) { activity.showError(msg) }
            }
        } else {
            response.toString()
            val msg = "${response.message} $code"
            // Non-200 responses are closed before the message and status code are shown.
            response.close()
            with(controller) { activity.showError(msg) }
        }
    }

    // The pair's second element must be a File; it is stored, reported to the dialog, and the
    // action button is enabled. When result is null a non-null message is toasted, and when both
    // are null nothing happens.
    override fun handlePhotoResult(result: Pair<*, *>?, message: String?) {
        val ctx = state as Context
        val dialog = target as FileSelectDialog
        result?.toString()
        if (result != null) {
            val file = result.second as File
            dialog.selectedFile = file
            dialog.onFileSelected(ctx, file)
            dialog.actionButton?.isEnabled = true
        } else if (message != null) {
            Toast.makeText(ctx, message, Toast.LENGTH_LONG).show()
        }
    }

    // Keeps a table of encoded service paths; indices up to 5 are prefixed with the base address.
    constructor(variant: Int) {
        // kind is always 6 here. Variant 3 selects the first base string, and variants 3 and above
        // also replace entries 0, 1 and 5.
        kind = 6
        target = if (variant == 3) "9EEADi^^E4a]2E=@8:D]4@>^" else "9EEADi^^E4]2E=@8:D]4@>igccb^2E=@8:D0H63^"
        val map = HashMap<Int, String>()
        state = map
        map[0] = ";D@?^v6Ew6:89E"
        map[1] = ";D@?^v6Ep=EDu@C!@:?ED"
        map[2] = "2A:^%C24<&A=@25]24E:@?"
        map[3] = "2A:^p55(2JA@:?E]24E:@?"
        map[4] = ""
        map[5] = ";D@?^8ED"
        if (variant >= 3) {
            map[0] = "DCE>^86Ew6:89E"
            map[1] = "DCE>^86Et=6G2E:@?s2E2u@C!@:?ED"
            map[5] = "=5D^8ED"
        }
        map[6] = "2E=_8`D"
        map[7] = "9EEADi^^C@FE6D]2E=@8:D]4@>^C@FE6n"
        map[8] = "9EEADi^^E4a]2E=@8:D]4@>^" + "=49<^4964<{2J6Cn"
        map[9] = "9EEADi^^E4a]2E=@8:D]4@>^" + "852=H>ED^86E(2CA65%:=6"
        map[10] = "9EEADi^^E4a]2E=@8:D]4@>^" + ":?5:46D^E:=6D6CG6CD];D@?"
        map[11] = "9EEADi^^E4a]2E=@8:D]4@>^" + ":?5:46D^:?56I024E:G60@?=J];D@?"
        map[12] = "9EEADi^^E4a]2E=@8:D]4@>^" + "DCE>^86Et=6G2E:@?!C@7:=6"
    }

    constructor(kind: Int, target: Any?, state: Any?) {
        this.kind = kind
        this.target = target
        this.state = state
    }

    // kind 11; state starts as an empty ConcurrentHashMap alongside the given source.
    constructor(source: KeyedSource) {
        kind = 11
        target = source
        state = ConcurrentHashMap<Any, Any>()
    }

    // The Char only tells this signature apart from the others; target and state stay null.
    constructor(kind: Int, marker: Char) {
        this.kind = kind
    }

    // The Byte only tells this signature apart. kind 14 prepares the projection converter and its
    // scratch array, 21 two GeoCalculators, and any other kind a Canvas in target and an
    // anti-aliased, bitmap-filtering Paint in state.
    constructor(marker: Byte, kind: Int) {
        this.kind = kind
        when (kind) {
            14 -> {
                target = Proj4Converter.getInstance()
                state = DoubleArray(2)
            }
            21 -> {
                target = GeoCalculator()
                state = GeoCalculator()
            }
            else -> {
                val canvas = Canvas()
                val paint = Paint()
                paint.isAntiAlias = true
                paint.isFilterBitmap = true
                state = paint
                val bitmapPaint = Paint()
                bitmapPaint.isAntiAlias = true
                bitmapPaint.isFilterBitmap = true
                Matrix()
                target = canvas
            }
        }
    }

}
