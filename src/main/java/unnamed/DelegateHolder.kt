package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Build
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Size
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
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import java.util.concurrent.ConcurrentHashMap

/**
 * Behaviour is picked by kind, and what target and state hold depends on the constructor used.
 */
class DelegateHolder :
    ErrorListener,
    AnnotationSource,
    ConstantSource,
    ZoomControlListener,
    FileVisitor,
    HttpResponseCallback,
    DataCallback,
    CoordinateTransformer,
    ClassDataLookup,
    ResultListener,
    SizeProvider,
    TaskResultListener
{
    val kind: Int
    var target: Any? = null
    var state: Any? = null

    companion object {
        // Rotates every printable ASCII character by 47 positions.
        @JvmStatic
        fun rot47(s: String): CharArray {
            val chars = CharArray(s.length)
            for (i in s.indices) {
                val c = s[i]
                val encoded = if (c < '!' || c >= '\u007f') c else {
                    val shifted = c.code - 47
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

    override fun zoomIn() {
        val maxZoom = (target as ZoomHost).mapView.maxZoomLevel
        val stateFlow = state as MutableState<ZoomUiState>
        val current = stateFlow.value
        val newZoom = current.level + 1
        // Zooming in may go up to 3 levels past the map's maximum. With a maximum of 18 the limit
        // is 21, and zoom-in is disabled once 21 is reached.
        if (newZoom <= maxZoom + 3) {
            stateFlow.value = ZoomUiState(newZoom, newZoom < maxZoom + 3, true)
        }
    }

    override fun zoomOut() {
        val minZoom = (target as ZoomHost).mapView.minZoomLevel
        val stateFlow = state as MutableState<ZoomUiState>
        val current = stateFlow.value
        val newZoom = current.level - 1
        // Zoom-out stops at the map's minimum and is disabled on reaching it.
        if (newZoom >= minZoom) {
            stateFlow.value = ZoomUiState(newZoom, true, newZoom > minZoom)
        }
    }

    override fun isCancelled(): Boolean = false

    override fun isReady(): Boolean = false

    override fun refresh() {
    }

    override fun onError(error: String) {
        val host = target as HostFragment
        val fm = host.childFragmentManager
        // The progress dialog is removed before the toast, so it does not stay over the error.
        val dialog = fm.findFragmentByTag("pgrFrag")
        if (dialog != null) {
            FragmentUtils.remove(fm, dialog)
        }
        Toast.makeText(state as Context, error, Toast.LENGTH_SHORT).show()
    }

    override fun onTaskFinished(result: DelegateHolder) {
        val host = target as ImportGeoDataActivity
        val details = result.target as TaskStatus?
        if (details == TaskStatus.ERROR || host.isFinishing || host.isDestroyed) {
            host.showMessage(host.getString(R.string.error_occurred))
        } else {
            val input = state as Uri
            AnalyzeDataTask(host, input).execute()
        }
    }

    override fun onData(data: ElevationData) {
        when {
            kind != 16 -> {
                val elevView = target as ElevationProfileView
                elevView.profileData = data
                elevView.samples = data.samples
                elevView.vc.update(data.distance, data.minAltitude, data.maxAltitude)
                elevView.dataChanged = true
                elevView.setSthChanged(true)
                elevView.invalidate()
                // The forwarder is told once per view. listenerNotified blocks later updates from
                // being forwarded.
                val forwarder = state as DataCallback?
                if (forwarder != null && !elevView.listenerNotified) {
                    forwarder.onData(data)
                    elevView.listenerNotified = true
                }
            }
            else -> {
                val host = target as ElevationStatsHolder
                val ctx = state as Context
                // Stats are filled only for valid data while visible, but the view is redrawn
                // either way.
                if (data.valid && host.statsVisible) {
                    val style = UnitStyle.NORMAL
                    val formattedDistance = DistanceFormatter.formatDistance(data.distance, false, null).format(ctx, style)
                    host.tvDist.text = formattedDistance
                    val formatted = DistanceFormatter.formatElevation(data.minAltitude, null).format(ctx, style) +
                        " / " +
                        DistanceFormatter.formatElevation(data.maxAltitude, null).format(ctx, style)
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

    override fun toString(): String {
        return when (kind) {
            29 -> target as String
            else -> super.toString()
        }
    }

    fun deserializeAnnotation(proto: AnnotationProto, nameLookup: NameLookup): AnnotationInfo {
        val name = SharedUtils.classKeyOf(nameLookup, proto.id)
        val descriptor = ClassResolution.findClass(target as ModuleRef, name, state as MissingClasses)
        val typeMap: Map<NameKey, ConstValue<*>>
        // Arguments resolve to an empty map when there are none, when the class is unresolved,
        // when it is not an annotation class or when it has no single constructor.
        if (proto.arguments.size == 0 || ErrorChecks.isError(descriptor)) {
            typeMap = emptyMap()
        } else if (!KindChecks.isKind(descriptor, DeclarationKind.ANNOTATION_CLASS)) {
            typeMap = emptyMap()
        } else {
            val constructor = descriptor.constructors().singleOrNull()
            if (constructor == null) {
                typeMap = emptyMap()
            } else {
                val byName = constructor.valueParameters().associateBy { it.name }
                val args = mutableListOf<Pair<NameKey, ConstValue<*>>>()
                for (argument in proto.arguments) {
                    val param = byName[NameKey.of(nameLookup.getString(argument.nameId))]
                    // Arguments that match no constructor parameter by name are dropped.
                    val entry = param?.let {
                        val source = NameKey.of(nameLookup.getString(argument.nameId))
                        val type = it.type
                        val value = argument.value
                        // A value whose type does not match the parameter becomes an error
                        // constant instead of aborting the whole annotation.
                        val resolved = resolveValue(type, value, nameLookup)
                            .takeIf { constant -> valueMatchesType(constant, type, value) }
                            ?: ErrorConstant(
                                "Unexpected argument value: actual type ${value.type} != expected type $type"
                            )
                        Pair(source, resolved)
                    }
                    entry?.let { args.add(it) }
                }
                typeMap = args.toMap()
            }
        }
        return AnnotationInfo(descriptor.defaultType(), typeMap, Sources.none)
    }

    fun valueMatchesType(value: ConstValue<*>, expectedType: TypeRef, proto: ValueProto): Boolean {
        val module = target as ModuleRef
        return when (proto.type) {
            ValueType.CLASS -> {
                // A class value is accepted when the expected type has no class declaration to
                // check against.
                val owner = expectedType.typeConstructor().declaration() as? ClassInfo ?: return true
                BuiltInsChecks.isClassOf(owner, KnownNames.classValue)
            }
            ValueType.ARRAY -> {
                // Arrays match only with equal element counts and every element matching the
                // element type.
                if (value is ArrayConstant && value.elements.size == proto.arrayElements.size) {
                    val elementType = module.builtIns().arrayElementType(expectedType) ?: return false
                    value.elements.indices.all { index ->
                        valueMatchesType(value.elements[index], elementType, proto.arrayElements[index])
                    }
                } else {
                    ThrowHelpers.throwIllegalStateWith(value, "Deserialized ArrayValue should have the same number of elements as the original array value: ")
                    false
                }
            }
            else -> SharedUtils.areEqual(value.typeIn(module), expectedType)
        }
    }

    // Each segment takes 4 floats, as Canvas.drawLines expects. A group of n points gives n - 1
    // segments, so a 3-point group fills 8 floats. Groups with fewer than 2 points add nothing.
    fun drawPolylines(lines: Array<Array<PointD>>, factor: Float, style: LineStyle) {
        if (style.isHidden()) return
        val floatCount = lines.fold(0) { acc, points ->
            if (points.size < 2) acc else acc + (points.size - 1) * 4
        }
        val pointsArray = FloatArray(floatCount)
        var index = 0
        for (group in lines) {
            var group2 = group
            if (factor != 0f) group2 = PointTransforms.transform(group2, factor)
            if (group2.size < 2) continue
            pointsArray[index] = group2[0].x.toFloat()
            pointsArray[index + 1] = group2[0].y.toFloat()
            pointsArray[index + 2] = group2[1].x.toFloat()
            pointsArray[index + 3] = group2[1].y.toFloat()
            index += 4
            // each further segment starts at the end of the previous one
            for (i in 2 until group2.size) {
                // The copied pair is the end point of the previous segment, already converted to
                // float.
                pointsArray[index] = pointsArray[index - 2]
                pointsArray[index + 1] = pointsArray[index - 1]
                pointsArray[index + 2] = group2[i].x.toFloat()
                pointsArray[index + 3] = group2[i].y.toFloat()
                index += 4
            }
        }
        (target as Canvas).drawLines(pointsArray, style.paint)
    }

    override fun findClassData(classKey: ClassKey): ClassDataInfo? {
        val where = target as ProtoIndex
        val scope = state as ClassComponents
        // An unknown class key gives null.
        val found = ProtoLookup.find(where, classKey, LookupModes.standard) ?: return null
        ProtoKeys.keyOf(found.proto) == classKey
        return scope.classData(found)
    }

    fun fillColor(color: Int) {
        (target as Canvas).drawColor(
            color,
            if ((color shr 24 and 255) == 0) PorterDuff.Mode.CLEAR else PorterDuff.Mode.SRC_OVER
        )
    }

    // Index blocks hold 128 entries of 5 bytes each.
    @Throws(IOException::class)
    fun readIndexEntry(file: IndexFile, blockNumber: Long): Long {
        if (blockNumber >= file.entryCount) {
            ErrorReporter.fail("invalid block number: $blockNumber")
            return 0L
        }
        val key = BlockKey(file, blockNumber / 128L)
        val cache = target as BlockCache<BlockKey, ByteArray>
        var buffer = cache.get(key)
        if (buffer == null) {
            val offset = (blockNumber / 128L) * 640L + file.indexOffset
            // The last block can be shorter than 640 bytes, so the read is clamped to the bytes
            // left before indexEnd.
            val size = minOf(640, (file.indexEnd - offset).toInt())
            buffer = ByteArray(size)
            val byteBuffer = ByteBuffer.wrap(buffer, 0, size)
            val channel = state as FileChannel
            // Positioning and reading must happen as one step, because other callers share this
            // channel and move its position.
            synchronized(channel) {
                channel.position(offset)
                if (channel.read(byteBuffer) != size) {
                    throw IOException("could not read index block with size: $size")
                }
            }
            // The whole block is cached, so the other 127 entries in it are read without file
            // access.
            cache.put(key, buffer)
        }
        val base = ((blockNumber % 128) * 5).toInt()
        // Masking each byte with 255 stops a negative byte from sign-extending over the higher
        // bits.
        val result = (0L
            .or((buffer[base].toLong() and 255L) shl 32))
            .or((buffer[base + 1].toLong() and 255L) shl 24)
            .or((buffer[base + 2].toLong() and 255L) shl 16)
            .or((buffer[base + 3].toLong() and 255L) shl 8)
            .or((buffer[base + 4].toLong() and 255L))
        return result
    }

    // Only the points between start and end are returned, ordered from start to end. Each half is
    // split again until it is no longer than maxDistance. So 10 km with a 3 km limit gives 3
    // points, 2.5 km apart. maxDistance must be positive for the recursion to end.
    fun subdividePath(start: GeoPosition, end: GeoPosition, maxDistance: Double): ArrayList<AGeoPoint> {
        val locator = state as GeoCalculator
        val distance = locator.distance(start, end)
        val results = ArrayList<AGeoPoint>()
        if (distance > maxDistance) {
            val bearing = GeoCalculator.bearing(start, end)
            val midDistance = locator.distance(start, end)
            val mid = AGeoPoint()
            (target as GeoProjector).destination(start, midDistance / 2.0, bearing, mid)
            results.add(mid)
            val firstHalf = subdividePath(start, mid, maxDistance)
            if (firstHalf.isNotEmpty()) results.addAll(0, firstHalf)
            val secondHalf = subdividePath(mid, end, maxDistance)
            if (secondHalf.isNotEmpty()) results.addAll(secondHalf)
        }
        return results
    }

    // Reads a 16-bit sample; each row holds 1440 samples.
    fun readSample(row: Int, column: Int): Double {
        // Each row takes 2880 bytes, 1440 samples of 2 bytes. Row 3, column 10 starts at 3 * 2880
        // + 10 * 2 = 8660. RandomAccessFile.readShort reads a signed big-endian value. Without a
        // file every sample is 0.0.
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
        // An index outside 0..size-1 is reported and gives null. An absent entry gives an empty
        // string.
        if (index !in 0 until list.size) {
            ErrorHelper.fail("Invalid atl url")
            return null
        }
        val builder = StringBuilder()
        val path = list[index]
        if (path != null) {
            // Entries 0 through 5 are decoded and appended to the decoded target, and the rest are
            // decoded alone.
            if (index <= 5) {
                return builder.append(rot47(target as String)).append(rot47(path)).toString()
            }
            builder.append(rot47(path))
        }
        return builder.toString()
    }

    fun loadAnnotation(proto: AnnotationProto, nameLookup: NameLookup): AnnotationInfo {
        val annotationsResolver = state as DelegateHolder
        return annotationsResolver.deserializeAnnotation(proto, nameLookup)
    }

    fun buildOptions(request: LoadRequest, size: PixelSize): LoadOptions {
        val context = request.context
        val scale = request.scale
        val precision = request.precision
        val storage = request.storage
        val memoryPolicy = request.memoryPolicy
        val diskPolicy = request.diskPolicy
        val networkPolicy = request.networkPolicy
        val configKey = ExtraKeys.bitmapConfig
        var config = request.requestExtra(configKey) as Bitmap.Config?
        val premultipliedKey = ExtraKeys.premultiplied
        val allowPremultipliedAlpha = request.requestExtra(premultipliedKey) as Boolean
        val transformationsKey = TransformExtras.transformations
        // The requested config is kept only if no transformations are applied or it is one of the
        // valid configs.
        val configAllowed = (request.requestExtra(transformationsKey) as List<*>).isEmpty() ||
            (request.requestExtra(configKey) as Bitmap.Config?) in BitmapConfigs.valid
        // A hardware config is refused when the request does not allow hardware or the gate
        // rejects this size. Either refusal falls back to ARGB_8888.
        val hardwareAllowed = !(SharedUtils.isHardware(request.requestExtra(configKey) as Bitmap.Config?) && (
                SharedUtils.isHardware(request.requestExtra(configKey) as Bitmap.Config?) &&
                    !(request.requestExtra(ExtraKeys.allowHardware) as Boolean) ||
                    !(state as HardwareGate).allows(size)
                ))
        if (!configAllowed || !hardwareAllowed) {
            config = Bitmap.Config.ARGB_8888
        }
        val allowPremulEnabled = request.requestExtra(transformationsKey) as List<*>
        // Premultiplied alpha stays only when requested, when no transformations are applied and
        // when the config is not ALPHA_8.
        val allowPremultipliedFinal = allowPremultipliedAlpha && allowPremulEnabled.isEmpty() &&
            config != Bitmap.Config.ALPHA_8
        // Request extras come second, so they override defaults with the same key.
        val extras = request.defaults.extras.map + request.extras.map
        val builderParams = LinkedHashMap(extras)
        // Only values that changed are written back, and a null config removes the key.
        if (config != request.requestExtra(configKey) as Bitmap.Config?) {
            if (config != null) builderParams[configKey] = config else builderParams.remove(configKey)
        }
        if (allowPremultipliedFinal != request.requestExtra(premultipliedKey) as Boolean) {
            builderParams[premultipliedKey] = allowPremultipliedFinal
        }
        val finalParameters = ExtrasMap(MapUtils.toImmutable(builderParams))
        return LoadOptions(
            context,
            size,
            scale,
            precision,
            null,
            storage,
            memoryPolicy,
            diskPolicy,
            networkPolicy,
            finalParameters
        )
    }

    fun resolveValue(expectedType: TypeRef, proto: ValueProto, nameLookup: NameLookup): ConstValue<*> {
        val unsigned = ProtoFlags.unsigned.isSet(proto.flags)
        return when (proto.type) {
            ValueType.BYTE -> {
                // Narrowing keeps the low bits, so an intValue of 300 becomes the byte 44.
                val b = proto.intValue.toInt().toByte()
                if (unsigned) UnsignedConstant(b) else ByteConstant(b)
            }
            ValueType.SHORT -> {
                val s = proto.intValue.toInt().toShort()
                if (unsigned) UnsignedConstant(s) else ShortConstant(s)
            }
            ValueType.INT -> {
                val i = proto.intValue.toInt()
                if (unsigned) UnsignedConstant(i) else IntConstant(i)
            }
            ValueType.LONG -> {
                val v = proto.intValue
                if (unsigned) UnsignedConstant(v) else LongConstant(v)
            }
            ValueType.CHAR -> {
                val c = proto.intValue.toInt().toChar()
                CharConstant(c)
            }
            ValueType.FLOAT -> {
                val f = proto.floatValue
                PrimitiveConstant(f)
            }
            ValueType.DOUBLE -> {
                val dv = proto.doubleValue
                PrimitiveConstant(dv)
            }
            ValueType.BOOLEAN -> {
                val b = proto.intValue != 0L
                PrimitiveConstant(b)
            }
            ValueType.STRING -> {
                val s = nameLookup.getString(proto.stringId)
                StringConstant(s)
            }
            ValueType.CLASS -> {
                val classKey = SharedUtils.classKeyOf(nameLookup, proto.classId)
                val arrayDim = proto.arrayDimensions
                ClassConstant(classKey, arrayDim)
            }
            ValueType.ENUM -> {
                val classKey = SharedUtils.classKeyOf(nameLookup, proto.classId)
                val entryName = nameLookup.getString(proto.enumValueId)
                val entryId = NameKey.of(entryName)
                EnumConstant(classKey, entryId)
            }
            ValueType.ANNOTATION -> {
                val annotation = proto.annotation
                AnnotationConstant(deserializeAnnotation(annotation, nameLookup))
            }
            ValueType.ARRAY -> {
                val elements = proto.arrayElements
                val list = elements.map {
                    // Elements are resolved with the default element type, while the array keeps
                    // the expected type.
                    resolveValue((target as ModuleRef).builtIns().defaultElementType(), it, nameLookup)
                }
                TypedArrayConstant(list, expectedType)
            }
            else -> {
                // Unknown value types throw instead of yielding a placeholder.
                val type = proto.type
                val msg = "Unsupported annotation argument type: $type (expected $expectedType)"
                throw IllegalStateException(msg.toString())
            }
        }
    }

    // Drops points closer than the tolerance, then applies Douglas-Peucker simplification.
    fun simplify(points: List<Any?>?, tolerance: Float): ArrayList<Any?> {
        // A null input gives a new empty list. With fewer than 2 points the input list itself is
        // returned, so callers must not assume a copy.
        if (points == null) return arrayListOf()
        if (points.size < 2) return points as ArrayList<Any?>
        val total = points.size
        val thresholdSq = tolerance * tolerance
        val sampled = ArrayList<Any?>(total)
        // Pre-filling lets the loop below write by index. Only the first writeIndex slots are used
        // afterwards.
        repeat(total) { sampled.add(state as GeoPosition?) }
        val keepFlags = IntArray(total)
        val result = ArrayList<Any?>()
        var last = 0
        sampled[0] = points[0]
        var writeIndex = 1
        var i = 1
        while (i < total) {
            val distSq = (target as VectorOps).distanceSquared(points[i], points[last])
            // A point is kept when it is at least the tolerance away from the last kept point.
            // Squared distances are compared, so no square root is needed.
            if (!(distSq < thresholdSq)) {
                sampled[writeIndex++] = points[i]
                last = i
            }
            i++
        }
        // The final point is always kept, even when it lies within the tolerance of the last kept
        // point.
        if (last < total - 1) {
            sampled[writeIndex++] = points[total - 1]
        }
        val lastIndex = writeIndex - 1
        // Both ends are always kept, and the recursion only decides which points in between
        // survive.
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

    fun simplifySegment(tolerance: Float, points: ArrayList<Any?>, from: Int, to: Int, keepFlags: IntArray) {
        val ops = target as VectorOps
        // A segment with no points between its ends has nothing to test.
        if (to <= from + 1) return
        val lastLine = ops.subtract(points[to], points[from])
        val lenSq = ops.dot(lastLine, lastLine)
        var maxDist = 0.0
        var idx = from
        for (j in from + 1 until to) {
            val vecToPoint = ops.subtract(points[j], points[from])
            val dot = ops.dot(vecToPoint, lastLine)
            // The point is measured to its closest spot on the segment from..to. Before the start
            // it is the start, past the end it is the end, otherwise it is the projection.
            val distSq = when {
                dot <= 0.0 -> ops.distanceSquared(points[j], points[from])
                lenSq <= dot -> ops.distanceSquared(points[j], points[to])
                else -> {
                    // Negating the scale lets subtract compute from + t * line, with t = dot /
                    // lenSq between 0 and 1.
                    val scale = -(dot / lenSq)
                    val scaledLine: Any = when (ops.mode) {
                        0 -> {
                            val vector = lastLine as Vec3
                            // Only x and y are scaled, and z is carried over unchanged.
                            Vec3(vector.x * scale, vector.y * scale, vector.z)
                        }
                        1 -> {
                            val point = lastLine as AGeoPoint
                            AGeoPoint(point.latitude * scale, point.longitude * scale)
                        }
                        2 -> {
                            val position = lastLine as GeoPosition
                            AGeoPoint(position.lat() * scale, position.lon() * scale)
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
            if (!(distSq <= maxDist)) {
                maxDist = distSq
                idx = j
            }
        }
        // The farthest point is kept only when it lies outside the tolerance. Both halves are then
        // simplified on their own.
        if (maxDist > tolerance * tolerance) {
            keepFlags[idx] = 1
            simplifySegment(tolerance, points, from, idx, keepFlags)
            simplifySegment(tolerance, points, idx, to, keepFlags)
        }
    }

    fun adjustOptions(options: LoadOptions): LoadOptions {
        var parameters = options.extras
        var overridden = false
        val configKey = ExtraKeys.bitmapConfig
        val config = options.optionsExtra(configKey) as Bitmap.Config?
        if (SharedUtils.isHardware(config) && !(state as HardwareGate).isEnabled()) {
            val extras = LinkedHashMap(parameters.map)
            extras[configKey] = Bitmap.Config.ARGB_8888
            parameters = ExtrasMap(MapUtils.toImmutable(extras))
            overridden = true
        }
        return if (overridden) {
            LoadOptions(
                options.context,
                options.size,
                options.scale,
                options.precision,
                options.cacheKey,
                options.storage,
                options.memoryPolicy,
                options.diskPolicy,
                options.networkPolicy,
                parameters
            )
        } else options
    }

    // Writes the pending extension fields whose number is below the limit.
    fun writeUntil(limit: Int, output: ProtoOutput) {
        // Entries must come in ascending field number order. The pending entry lives in state, so
        // writing stops at the first entry at or past the limit and leaves it for the next call.
        val iterator = target as Iterator<Map.Entry<FieldSpec, Any?>>
        while (true) {
            val entry = state as Map.Entry<FieldSpec, Any?>?
            if (entry == null || entry.key.number >= limit) return
            val key = entry.key
            val value = entry.value
            val wire = key.fieldType
            val number = key.number
            if (!key.repeated) {
                if (wire == WireFieldType.GROUP) {
                    val group = value as ProtoMessage
                    // 3 and 4 are the start-group and end-group tags
                    output.writeTag(number, 3)
                    group.writeTo(output)
                    output.writeTag(number, 4)
                } else {
                    output.writeTag(number, wire.wireType)
                    ExtensionFields.writeElement(output, wire, value)
                }
            } else {
                // Repeated fields are written one tagged element at a time, not packed.
                val list = value as List<*>
                list.forEach { element ->
                    if (wire == WireFieldType.GROUP) {
                        val group = element as ProtoMessage
                        output.writeTag(number, 3)
                        group.writeTo(output)
                        output.writeTag(number, 4)
                    } else {
                        output.writeTag(number, wire.wireType)
                        ExtensionFields.writeElement(output, wire, element)
                    }
                }
            }
            // Advancing only after the write means an entry is never written twice or skipped
            // between calls.
            state = if (iterator.hasNext()) iterator.next() else null
        }
    }

    override fun loadTypeAnnotations(type: TypeProto, nameLookup: NameLookup): ArrayList<AnnotationInfo> {
        val list = (type.extension((target as AnnotationExtensions).typeAnnotation) as List<AnnotationProto>?) ?: emptyList()
        return ArrayList<AnnotationInfo>(list.size).apply {
            list.forEach { add(loadAnnotation(it, nameLookup)) }
        }
    }

    override fun loadDefaultValue(container: ProtoContainer, property: PropertyProto, expectedType: TypeRef): Any? = null

    override fun loadTypeParameterAnnotations(typeParameter: TypeParameterProto, nameLookup: NameLookup): ArrayList<AnnotationInfo> {
        val list = (typeParameter.extension((target as AnnotationExtensions).typeParameterAnnotation) as List<AnnotationProto>?) ?: emptyList()
        return ArrayList<AnnotationInfo>(list.size).apply {
            list.forEach { add(loadAnnotation(it, nameLookup)) }
        }
    }

    override fun loadBackingFieldAnnotations(container: ProtoContainer, property: PropertyProto): List<*> {
        return ArrayList<AnnotationInfo>(0)
    }

    override fun loadParameterAnnotationsOrEmpty(
        container: ProtoContainer,
        message: ProtoMessage,
        callableKind: Int,
        parameterIndex: Int,
        parameter: ValueParameterProto?
    ): List<*> {
        // A missing parameter gives an empty list instead of failing.
        return if (parameter == null) emptyList<AnnotationInfo>()
        else loadParameterAnnotations(container, message, callableKind, parameterIndex, parameter)
    }

    override fun onRequestFailed(call: HttpCall, e: IOException) {
        val message = "Upload failed: ${e.message}"
        println(message)
        val controller = target as UploadController
        val activity = state as JPCImportMultipleShapesActivity
        controller.showError(activity, ErrorMessages.describe(e, activity))
    }

    override fun loadClassAnnotations(container: ClassContainer): ArrayList<AnnotationInfo> {
        val list = (container.proto.extension((target as AnnotationExtensions).classAnnotation) as List<AnnotationProto>?) ?: emptyList()
        return ArrayList<AnnotationInfo>(list.size).apply {
            list.forEach { add(loadAnnotation(it, container.nameLookup as NameLookup)) }
        }
    }

    override fun loadEnumEntryAnnotations(container: ProtoContainer, enumEntry: EnumEntryProto): List<*> {
        val list = (enumEntry.extension((target as AnnotationExtensions).enumEntryAnnotation) as List<AnnotationProto>?) ?: emptyList()
        return ArrayList<AnnotationInfo>(list.size).apply {
            list.forEach { add(loadAnnotation(it, container.nameLookup as NameLookup)) }
        }
    }

    override fun onFileFound(file: File) {
        val task = target as FindFilesTask
        val type = task.searchType
        // FILE searches skip non-files and FOLDER searches skip non-directories. Other search
        // types accept both.
        if (!(type == SearchType.FILE && !file.isFile) &&
            !(type == SearchType.FOLDER && !file.isDirectory)
        ) {
            val name = file.name
            val needle = task.searchTerm
            if (TextMatch.matches(name, needle, false)) {
                (state as ArrayList<File>).add(file)
            }
        }
    }

    override fun transform(x: Double, y: Double, point: AGeoPoint) {
        val trans = target as CoordinateProjector
        // The scratch array is shared by every call, so calls must not overlap. The converter
        // writes x first, so index 0 is longitude.
        val scratch = state as DoubleArray
        trans.convert(2193, x, y, scratch, true, true)
        point.latitude = scratch[1]
        point.longitude = scratch[0]
    }

    override fun loadParameterAnnotations(
        container: ProtoContainer,
        message: ProtoMessage,
        callableKind: Int,
        parameterIndex: Int,
        parameter: ValueParameterProto
    ): List<*> {
        val list = (parameter.extension((target as AnnotationExtensions).parameterAnnotation) as List<AnnotationProto>?) ?: emptyList()
        return ArrayList<AnnotationInfo>(list.size).apply {
            list.forEach { add(loadAnnotation(it, container.nameLookup as NameLookup)) }
        }
    }

    override fun loadReceiverAnnotations(container: ProtoContainer, message: ProtoMessage, callableKind: Int): List<*>? {
        when (message) {
            is FunctionProto -> {
            }
            is PropertyProto -> {
                // Property receivers accept callable kinds 1 to 3. Any other kind throws, and
                // supported cases give an empty list.
                when (CallableKinds.ordinalOf(callableKind)) {
                    1, 2, 3 -> {
                    }
                    else -> {
                        val kindName = when (callableKind) {
                            1 -> "FUNCTION"
                            2 -> "PROPERTY"
                            3 -> "PROPERTY_GETTER"
                            4 -> "PROPERTY_SETTER"
                            else -> "null"
                        }
                        throw IllegalStateException(
                            "Unsupported callable kind with property proto for receiver annotations: $kindName"
                        )
                    }
                }
            }
            else -> {
                ErrorReporter.failWithValue(message, "Unknown message: ")
                return null
            }
        }
        return ArrayList<AnnotationInfo>(0)
    }

    override fun onResponseReceived(call: HttpCall, response: HttpResult) {
        val activity = state as JPCImportMultipleShapesActivity
        val controller = target as UploadController
        val code = response.code
        val log = "Response: $code"
        println(log)
        // Only status 200 starts an import, and a 200 with no body does nothing.
        if (code == 200) {
            val body = response.body ?: return
            val input = body.content().stream()
            try {
                CommonOps.launchTask(
                    controller.scope,
                    null,
                    null,
                    ImportBlock(
                        controller,
                        activity,
                        input,
                        System.currentTimeMillis(),
                        null,
                        3
                    ),
                    3
                )
            } catch (e: Exception) {
                controller.showError(activity, ErrorMessages.describe(e, activity))
            } catch (oom: OutOfMemoryError) {
                val msg = oom.localizedMessage
                    ?: oom.message
                    ?: activity.getString(R.string.error_occurred)
                controller.showError(activity, msg)
            }
        } else {
            response.toString()
            val msg = "${response.message} $code"
            controller.showError(activity, msg)
        }
    }

    override fun onResult(result: Pair<*, *>?, message: String?) {
        val ctx = state as Context
        val dialog = target as FileSelectDialog
        result?.toString()
        // A null result shows the message if there is one. With both null nothing happens.
        if (result != null) {
            val file = result.second as File
            dialog.selectedFile = file
            dialog.onFileSelected(ctx, file)
            dialog.actionButton?.isEnabled = true
        } else if (message != null) {
            Toast.makeText(ctx, message, Toast.LENGTH_LONG).show()
        }
    }

    override fun loadDelegateFieldAnnotations(container: ProtoContainer, property: PropertyProto): List<*> {
        return ArrayList<AnnotationInfo>(0)
    }

    override fun loadCallableAnnotations(container: ProtoContainer, message: ProtoMessage, callableKind: Int): List<*>? {
        val extensions = target as AnnotationExtensions
        val infoList: List<AnnotationProto> = when (message) {
            is ConstructorProto -> message.extension(extensions.constructorAnnotation) as List<AnnotationProto>?
            is FunctionProto -> message.extension(extensions.functionAnnotation) as List<AnnotationProto>?
            is PropertyProto -> {
                when (CallableKinds.ordinalOf(callableKind)) {
                    // A missing extension gives an empty list. An unsupported property kind or an
                    // unknown message gives null.
                    1 -> message.extension(extensions.propertyAnnotation) as List<AnnotationProto>?
                    2 -> message.extension(extensions.getterAnnotation) as List<AnnotationProto>?
                    3 -> message.extension(extensions.setterAnnotation) as List<AnnotationProto>?
                    else -> {
                        ErrorHelper.fail("Unsupported callable kind with property proto")
                        return null
                    }
                }
            }
            else -> {
                ErrorReporter.failWithValue(message, "Unknown message: ")
                return null
            }
        } ?: emptyList()
        return ArrayList<AnnotationInfo>(infoList.size).apply {
            infoList.forEach { add(loadAnnotation(it, container.nameLookup as NameLookup)) }
        }
    }

    override suspend fun resolveSize(): PixelSize {
        val size = MiscHelpers.awaitValue(state as ValueSource) as Size
        val width = size.width
        val undefined = Dimensions.undefined
        // A non-finite side becomes undefined. NaN fails the check too, so NaN and infinity both
        // give undefined.
        val widthDimension = if (Math.abs(width) <= Float.MAX_VALUE) {
            val pixels = CommonOps.roundPixels(width)
            DimensionChecks.requireValid(pixels)
            PixelDimension(pixels)
        } else {
            undefined
        }
        val height = size.height
        val heightDimension = if (Math.abs(height) <= Float.MAX_VALUE) {
            val pixels = CommonOps.roundPixels(height)
            DimensionChecks.requireValid(pixels)
            PixelDimension(pixels)
        } else {
            undefined
        }
        return PixelSize(widthDimension, heightDimension)
    }

    override fun loadConstant(container: ProtoContainer, property: PropertyProto, expectedType: TypeRef): Any? {
        val annotation = MiscHelpers.extensionOrNull(property, (target as AnnotationExtensions).compileTimeValue)
        // A property without a compile-time value gives null.
        val argument = annotation as ValueProto? ?: return null
        val annotationsResolver = state as DelegateHolder
        return annotationsResolver.resolveValue(expectedType, argument, container.nameLookup as NameLookup)
    }

    // Keeps a table of encoded service paths; indices up to 5 are prefixed with the base address.
    constructor(variant: Int) {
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
        // From variant 3 upward, entries 0, 1 and 5 are replaced, and variant 3 alone uses the
        // other base in target.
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

    constructor(module: ModuleRef, missingClasses: MissingClasses, extensions: AnnotationExtensions) {
        kind = 4
        target = extensions
        // The nested holder resolves values and annotations for loadAnnotation and loadConstant.
        state = DelegateHolder(module, missingClasses)
    }

    constructor(source: KeyedSource) {
        kind = 11
        target = source
        state = ConcurrentHashMap<Any, Any>()
    }

    constructor(owner: FlagOwner, field: FlagField) {
        kind = 8
        target = owner
        state = field
        // Only flags with bitWidth 1 and value 1 are accepted. Any other flag is reported and then
        // throws.
        if (field.bitWidth == 1 && field.value == 1) return
        ErrorHelper.failFlag("BooleanFlagDelegate can work only with boolean flags (bitWidth = 1 and value = 1), but $field was passed")
        throw NullPointerException()
    }

    constructor(module: ModuleRef, missingClasses: MissingClasses) {
        kind = 5
        target = module
        state = missingClasses
    }

    constructor(host: RequestHost) {
        kind = 3
        target = host
        // Hardware bitmaps exist only from API 26. The blocked flag turns them off everywhere, and
        // API 26 and 27 get a limited gate.
        state = if (Build.VERSION.SDK_INT >= 26) {
            if (HardwareFlags.blocked) {
                FixedHardwareGate(false)
            } else {
                val api = Build.VERSION.SDK_INT
                if (api == 26 || api == 27) LimitedHardwareGate() else FixedHardwareGate(true)
            }
        } else {
            FixedHardwareGate(false)
        }
    }

    constructor(kind: Int, marker: Char) {
        this.kind = kind
    }

    constructor(marker: Byte, kind: Int) {
        this.kind = kind
        when (kind) {
            14 -> {
                target = ProjectorFactory.create()
                state = DoubleArray(2)
            }
            21 -> {
                target = GeoProjector()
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

    constructor(channel: FileChannel) {
        kind = 24
        // At most 64 index blocks are cached.
        target = BlockCache<BlockKey, ByteArray>(64)
        state = channel
    }

    constructor(table: ProtoTable, entries: HashMap<*, *>, others: HashMap<*, *>) {
        kind = 0
        target = table
        state = entries
    }

    constructor(holder: ExtensionHolder) {
        kind = 20
        val entrySet = holder.fields.map.entries
        val iterator = entrySet.iterator()
        target = iterator
        // The iterator is primed so state holds the first entry, or null when there are none.
        state = if (iterator.hasNext()) iterator.next() else null
    }

    constructor(text: String) {
        kind = 29
        target = text
        state = ArrayList<Any?>(0)
        val registered = Registrations.all()
        // the registered entries are only enumerated
        for (entry in registered) {
        }
    }
}
