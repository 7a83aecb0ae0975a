/*
 * Holds several unrelated behaviours behind one class, each picked by the kind its constructor
 * sets, with target and state holding that kind's objects. Kind 29 wraps a text for toString.
 * Kinds 4 and 5 read annotations and constant values out of serialized metadata. Kind 24 reads
 * 5-byte index entries through a block cache, kind 3 builds and adjusts image load options around
 * a hardware-bitmap gate, kind 20 writes pending extension fields, and kind 8 wraps a boolean
 * flag. A kind 4 object passes each annotation to the kind 5 object in its state, whose
 * deserializeAnnotation resolves the class and runs resolveValue and valueMatchesType on each
 * argument, recursing for nested annotations. Methods cast target and state to the types their
 * kind's constructor stored, so calling one on an object of another kind throws
 * ClassCastException.
 */
package unnamed

import android.graphics.Bitmap
import android.os.Build
import androidx.compose.ui.geometry.Size
import java.nio.ByteBuffer
import java.nio.channels.FileChannel

/**
 * The code of [DelegateHolder] that the build's DelegateHolder no longer has, moved here unchanged
 * from the first commit's DelegateHolder: R8 merged library classes with it under one name, and
 * the build keeps only its app branches. It holds eight constructors and the methods toString,
 * deserializeAnnotation, valueMatchesType, findClassData, readIndexEntry, loadAnnotation and 15
 * more. Each block keeps its first-commit lines and order; the comment before it names the
 * first-commit line and the members it stood in. Nothing of the app builds them, so this file
 * stays out of the build.
 */
class DelegateHolderLibraryKinds {

    // DelegateHolder line 33, in: class DelegateHolder :
    AnnotationSource,
    ConstantSource,

    // DelegateHolder line 170, in: the class body
    override fun toString(): String {
        // Kind 29 objects print as the text they were built with; any other kind falls back to the
        // default object text.
        return when (kind) {
            29 -> target as String
            else -> super.toString()
        }
    }

    /**
     * Resolves the annotation's class from the id read through nameLookup, then pairs each proto
     * argument with the annotation constructor's parameter of the same name. The argument map
     * stays empty when there are no arguments, when the class resolves to an error, when it is not
     * an annotation class or when it has no single constructor; an argument whose name matches no
     * parameter is dropped.
     */
    fun deserializeAnnotation(proto: AnnotationProto, nameLookup: NameLookup): AnnotationInfo {
        val name = SharedUtils.classKeyOf(nameLookup, proto.id)
        // target must be the module and state the missing-classes set, so this method needs a kind
        // 5 object.
        val descriptor = ClassResolution.findClass(target as ModuleRef, name, state as MissingClasses)
        val typeMap: Map<NameKey, ConstValue<*>>
        if (proto.arguments.size == 0 || ErrorChecks.isError(descriptor)) {
            typeMap = emptyMap()
        } else if (!KindChecks.isKind(descriptor, DeclarationKind.ANNOTATION_CLASS)) {
            typeMap = emptyMap()
        } else {
            val constructor = descriptor.constructors().singleOrNull()
            if (constructor == null) {
                typeMap = emptyMap()
            } else {
                // Parameters are keyed by name; when two share a name, associateBy keeps the last
                // one.
                val byName = constructor.valueParameters().associateBy { it.name }
                val args = mutableListOf<Pair<NameKey, ConstValue<*>>>()
                for (argument in proto.arguments) {
                    val param = byName[NameKey.of(nameLookup.getString(argument.nameId))]
                    val entry = param?.let {
                        val source = NameKey.of(nameLookup.getString(argument.nameId))
                        val type = it.type
                        val value = argument.value
                        // A value that decodes but fails the type check becomes an ErrorConstant
                        // naming both types instead of aborting the annotation; an INT argument
                        // given for a String parameter keeps its name with an error value.
                        val resolved = resolveValue(type, value, nameLookup)
                            .takeIf { constant -> valueMatchesType(constant, type, value) }
                            ?: ErrorConstant(
                                "Unexpected argument value: actual type ${value.type} != expected type $type"
                            )
                        Pair(source, resolved)
                    }
                    entry?.let { args.add(it) }
                }
                // toMap keeps the last value when an argument name repeats.
                typeMap = args.toMap()
            }
        }
        // The annotation type is the resolved class's default type, which is still taken when the
        // class resolved to an error.
        return AnnotationInfo(descriptor.defaultType(), typeMap, Sources.none)
    }

    /**
     * Checks a decoded constant against its parameter's type. A CLASS value needs the expected
     * class to be the built-in class type named by KnownNames.classValue; ARRAY values are checked
     * element by element against the array's element type; other values need their type in the
     * module to equal the expected type.
     */
    fun valueMatchesType(value: ConstValue<*>, expectedType: TypeRef, proto: ValueProto): Boolean {
        val module = target as ModuleRef
        return when (proto.type) {
            ValueType.CLASS -> {
                // A non-class declaration, such as a type parameter, accepts any class value,
                // returning true early.
                val owner = expectedType.typeConstructor().declaration() as? ClassInfo ?: return true
                BuiltInsChecks.isClassOf(owner, KnownNames.classValue)
            }
            ValueType.ARRAY -> {
                // The element counts must agree before indices are walked, so
                // proto.arrayElements[index] cannot run past its end; a two-element constant
                // against a three-element proto goes to the failure branch.
                if (value is ArrayConstant && value.elements.size == proto.arrayElements.size) {
                    // When the expected type yields no array element type, the value is rejected.
                    val elementType = module.builtIns().arrayElementType(expectedType) ?: return false
                    value.elements.indices.all { index ->
                        valueMatchesType(value.elements[index], elementType, proto.arrayElements[index])
                    }
                } else {
                    // If Checks.fail returns, false marks the value as mismatched, and
                    // deserializeAnnotation then stores an ErrorConstant for it.
                    Checks.fail(value, "Deserialized ArrayValue should have the same number of elements as the original array value: ")
                    false
                }
            }
            else -> SharedUtils.areEqual(value.typeIn(module), expectedType)
        }
    }

    // DelegateHolder line 276, in: the class body
    override fun findClassData(classKey: ClassKey): ClassDataInfo? {
        // Needs a ProtoIndex in target and the class components in state; a key the index does not
        // find gives null without asking the components.
        val where = target as ProtoIndex
        val scope = state as ClassComponents
        val found = ProtoLookup.find(where, classKey, LookupModes.standard) ?: return null
        ProtoKeys.keyOf(found.proto) == classKey
        return scope.classData(found)
    }

    // DelegateHolder line 292, in: the class body
    // Index blocks hold 128 entries of 5 bytes each.
    @Throws(IOException::class)
    fun readIndexEntry(file: IndexFile, blockNumber: Long): Long {
        // blockNumber is split: blockNumber / 128 selects the cached block and blockNumber % 128
        // the 5-byte slot in it; 300 is block 2, slot 44, bytes 220 to 224. Past entryCount the
        // failure is reported and 0 is returned if ErrorReporter.fail returns.
        if (blockNumber >= file.entryCount) {
            ErrorReporter.fail("invalid block number: $blockNumber")
            return 0L
        }
        // The key is the file plus the block index, so all entries of one block share one read.
        val key = BlockKey(file, blockNumber / 128L)
        val cache = target as BlockCache<BlockKey, ByteArray>
        var buffer = cache.get(key)
        if (buffer == null) {
            // Block b starts at indexOffset + b * 640, 640 being 128 entries of 5 bytes; block 2
            // starts 1280 bytes past indexOffset.
            val offset = (blockNumber / 128L) * 640L + file.indexOffset
            // The last block is cut at indexEnd, so it may hold fewer than 128 entries; with 200
            // bytes left, 200 are read.
            val size = minOf(640, (file.indexEnd - offset).toInt())
            buffer = ByteArray(size)
            val byteBuffer = ByteBuffer.wrap(buffer, 0, size)
            val channel = state as FileChannel
            // The channel is shared, and another thread's position call must not fall between this
            // position and read, so both run under its lock.
            synchronized(channel) {
                channel.position(offset)
                // A short read throws rather than caching a partly filled block.
                if (channel.read(byteBuffer) != size) {
                    throw IOException("could not read index block with size: $size")
                }
            }
            // A block is put in the cache only after a full read.
            cache.put(key, buffer)
        }
        val base = ((blockNumber % 128) * 5).toInt()
        // Five bytes form a 40-bit big-endian value; masking with 255 stops sign extension, so
        // bytes 01 00 00 00 02 give 4294967298.
        val result = (0L
            .or((buffer[base].toLong() and 255L) shl 32))
            .or((buffer[base + 1].toLong() and 255L) shl 24)
            .or((buffer[base + 2].toLong() and 255L) shl 16)
            .or((buffer[base + 3].toLong() and 255L) shl 8)
            .or((buffer[base + 4].toLong() and 255L))
        return result
    }

    // DelegateHolder line 391, in: the class body
    fun loadAnnotation(proto: AnnotationProto, nameLookup: NameLookup): AnnotationInfo {
        // A kind 4 object keeps a kind 5 object in state and hands each annotation to it.
        val annotationsResolver = state as DelegateHolder
        return annotationsResolver.deserializeAnnotation(proto, nameLookup)
    }

    /**
     * Builds load options for a request at the resolved size. The request's bitmap config becomes
     * ARGB_8888 when transformations are set and the config is not in BitmapConfigs.valid, or when
     * it is a hardware config and either the request disallows hardware or the gate in state
     * rejects the size. Premultiplied alpha stays on only without transformations and with a
     * config other than ALPHA_8.
     */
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
        val configAllowed = (request.requestExtra(transformationsKey) as List<*>).isEmpty() ||
            (request.requestExtra(configKey) as Bitmap.Config?) in BitmapConfigs.valid
        val hardwareAllowed = !(SharedUtils.isHardware(request.requestExtra(configKey) as Bitmap.Config?) && (
                SharedUtils.isHardware(request.requestExtra(configKey) as Bitmap.Config?) &&
                    !(request.requestExtra(ExtraKeys.allowHardware) as Boolean) ||
                    !(state as HardwareGate).allows(size)
                ))
        if (!configAllowed || !hardwareAllowed) {
            config = Bitmap.Config.ARGB_8888
        }
        val allowPremulEnabled = request.requestExtra(transformationsKey) as List<*>
        val allowPremultipliedFinal = allowPremultipliedAlpha && allowPremulEnabled.isEmpty() &&
            config != Bitmap.Config.ALPHA_8
        // Request extras override defaults with the same key, since the right-hand map of + wins.
        val extras = request.defaults.extras.map + request.extras.map
        val builderParams = LinkedHashMap(extras)
        // Keys are written only when the chosen value differs from the request's, so unchanged
        // extras keep their merged value.
        if (config != request.requestExtra(configKey) as Bitmap.Config?) {
            if (config != null) builderParams[configKey] = config else builderParams.remove(configKey)
        }
        if (allowPremultipliedFinal != request.requestExtra(premultipliedKey) as Boolean) {
            builderParams[premultipliedKey] = allowPremultipliedFinal
        }
        val finalParameters = ExtrasMap(MapUtils.toImmutable(builderParams))
        // null is passed where adjustOptions passes the options' cacheKey.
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

    /**
     * Turns one serialized value into a constant. Integer kinds narrow the stored long: BYTE keeps
     * the low 8 bits, so 300 becomes 44 and 255 becomes -1; the unsigned flag picks
     * UnsignedConstant over the signed class.
     */
    fun resolveValue(expectedType: TypeRef, proto: ValueProto, nameLookup: NameLookup): ConstValue<*> {
        val unsigned = ProtoFlags.unsigned.isSet(proto.flags)
        return when (proto.type) {
            ValueType.BYTE -> {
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
                // Any non-zero integer reads as true.
                val b = proto.intValue != 0L
                PrimitiveConstant(b)
            }
            ValueType.STRING -> {
                val s = nameLookup.getString(proto.stringId)
                StringConstant(s)
            }
            ValueType.CLASS -> {
                val classKey = SharedUtils.classKeyOf(nameLookup, proto.classId)
                // The array dimension count travels with the class key into ClassConstant.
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
                // Nested annotations recurse through deserializeAnnotation, which calls back into
                // resolveValue for their own arguments.
                AnnotationConstant(deserializeAnnotation(annotation, nameLookup))
            }
            ValueType.ARRAY -> {
                val elements = proto.arrayElements
                val list = elements.map {
                    // Elements are decoded against the module's default element type; the expected
                    // type is kept on the array constant, and valueMatchesType checks each element
                    // afterwards.
                    resolveValue((target as ModuleRef).builtIns().defaultElementType(), it, nameLookup)
                }
                TypedArrayConstant(list, expectedType)
            }
            else -> {
                // Any other value type throws, and since deserializeAnnotation does not catch it,
                // one unsupported argument fails the whole annotation.
                val type = proto.type
                val msg = "Unsupported annotation argument type: $type (expected $expectedType)"
                throw IllegalStateException(msg.toString())
            }
        }
    }

    // DelegateHolder line 630, in: the class body
    fun adjustOptions(options: LoadOptions): LoadOptions {
        // Downgrades a hardware bitmap config to ARGB_8888 when the gate in state is not enabled;
        // otherwise the given options object is returned unchanged.
        var parameters = options.extras
        var overridden = false
        val configKey = ExtraKeys.bitmapConfig
        val config = options.optionsExtra(configKey) as Bitmap.Config?
        if (SharedUtils.isHardware(config) && !(state as HardwareGate).isEnabled()) {
            // A copy of the extras is changed, so the given options keep their hardware config.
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
        // Writes entries in the iterator's order, starting with the entry held in state, and stops
        // at the first entry whose number reaches limit; that entry stays in state, so a later
        // call with a higher limit resumes there. Entries passed over are not revisited.
        val iterator = target as Iterator<Map.Entry<FieldSpec, Any?>>
        while (true) {
            val entry = state as Map.Entry<FieldSpec, Any?>?
            if (entry == null || entry.key.number >= limit) return
            val key = entry.key
            val value = entry.value
            val wire = key.fieldType
            val number = key.number
            // A single group is framed by start and end tags around the message; other field types
            // write the tag with the type's wire type, then the value.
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
                // A repeated field writes each element with its own tag, so a list of three
                // numbers becomes three tag-value pairs.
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
            // Advancing only after the write keeps state on the next unwritten entry; once the
            // iterator is exhausted, state is null and every later call returns at once.
            state = if (iterator.hasNext()) iterator.next() else null
        }
    }

    /**
     * Reads the type's annotation extension; a missing extension counts as an empty list, and each
     * entry goes through loadAnnotation.
     */
    override fun loadTypeAnnotations(type: TypeProto, nameLookup: NameLookup): ArrayList<AnnotationInfo> {
        val list = (type.extension((target as AnnotationExtensions).typeAnnotation) as List<AnnotationProto>?) ?: emptyList()
        return ArrayList<AnnotationInfo>(list.size).apply {
            list.forEach { add(loadAnnotation(it, nameLookup)) }
        }
    }

    /**
     * No default value is read here; the result is always null.
     */
    override fun loadDefaultValue(container: ProtoContainer, property: PropertyProto, expectedType: TypeRef): Any? = null

    override fun loadTypeParameterAnnotations(typeParameter: TypeParameterProto, nameLookup: NameLookup): ArrayList<AnnotationInfo> {
        val list = (typeParameter.extension((target as AnnotationExtensions).typeParameterAnnotation) as List<AnnotationProto>?) ?: emptyList()
        return ArrayList<AnnotationInfo>(list.size).apply {
            list.forEach { add(loadAnnotation(it, nameLookup)) }
        }
    }

    /**
     * Backing-field annotations, like delegate-field annotations, come back as a new empty list.
     */
    override fun loadBackingFieldAnnotations(container: ProtoContainer, property: PropertyProto): List<*> {
        return ArrayList<AnnotationInfo>(0)
    }

    /**
     * A null parameter gives an empty list without touching the extensions; otherwise
     * loadParameterAnnotations reads them.
     */
    override fun loadParameterAnnotationsOrEmpty(
        container: ProtoContainer,
        message: ProtoMessage,
        callableKind: Int,
        parameterIndex: Int,
        parameter: ValueParameterProto?
    ): List<*> {
        return if (parameter == null) emptyList<AnnotationInfo>()
        else loadParameterAnnotations(container, message, callableKind, parameterIndex, parameter)
    }

    // DelegateHolder line 781, in: the class body
    override fun loadParameterAnnotations(
        container: ProtoContainer,
        message: ProtoMessage,
        callableKind: Int,
        parameterIndex: Int,
        parameter: ValueParameterProto
    ): List<*> {
        // The name table comes from the container, so a container whose nameLookup is of another
        // type throws ClassCastException.
        val list = (parameter.extension((target as AnnotationExtensions).parameterAnnotation) as List<AnnotationProto>?) ?: emptyList()
        return ArrayList<AnnotationInfo>(list.size).apply {
            list.forEach { add(loadAnnotation(it, container.nameLookup as NameLookup)) }
        }
    }

    /**
     * Receiver annotations are not read: functions and property ordinals 1 to 3 give a new empty
     * list, other ordinals with a property proto throw with a kind name, and other messages are
     * reported and give null if the reporter returns.
     */
    override fun loadReceiverAnnotations(container: ProtoContainer, message: ProtoMessage, callableKind: Int): List<*>? {
        when (message) {
            is FunctionProto -> {
            }
            is PropertyProto -> {
                when (CallableKinds.ordinalOf(callableKind)) {
                    1, 2, 3 -> {
                    }
                    else -> {
                        // The printed name comes from the raw callableKind, 1 to 4, rather than
                        // from the ordinal tested above; any other value prints null.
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

    // DelegateHolder line 881, in: the class body
    override fun loadDelegateFieldAnnotations(container: ProtoContainer, property: PropertyProto): List<*> {
        return ArrayList<AnnotationInfo>(0)
    }

    /**
     * Picks the annotation extension by message type: constructors and functions have their own,
     * and for properties ordinal 1 reads the property's, 2 the getter's and 3 the setter's
     * annotations. Other ordinals and message types are reported and give null if the reporter
     * returns.
     */
    override fun loadCallableAnnotations(container: ProtoContainer, message: ProtoMessage, callableKind: Int): List<*>? {
        val extensions = target as AnnotationExtensions
        val infoList: List<AnnotationProto> = when (message) {
            is ConstructorProto -> message.extension(extensions.constructorAnnotation) as List<AnnotationProto>?
            is FunctionProto -> message.extension(extensions.functionAnnotation) as List<AnnotationProto>?
            is PropertyProto -> {
                when (CallableKinds.ordinalOf(callableKind)) {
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
        // A missing extension became an empty list above, so a callable without annotations gets
        // an empty list, not null.
        return ArrayList<AnnotationInfo>(infoList.size).apply {
            infoList.forEach { add(loadAnnotation(it, container.nameLookup as NameLookup)) }
        }
    }

    /**
     * Waits for a size from the source in state and converts each side to whole pixels; a side
     * that is infinite or NaN fails the finite check and becomes Dimensions.undefined.
     */
    override suspend fun resolveSize(): PixelSize {
        val size = MiscHelpers.awaitValue(state as ValueSource) as Size
        val width = size.width
        val undefined = Dimensions.undefined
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

    /**
     * Reads the property's compile-time value extension; without one the result is null, otherwise
     * the kind 5 object in state decodes it against the expected type.
     */
    override fun loadConstant(container: ProtoContainer, property: PropertyProto, expectedType: TypeRef): Any? {
        val annotation = MiscHelpers.extensionOrNull(property, (target as AnnotationExtensions).compileTimeValue)
        val argument = annotation as ValueProto? ?: return null
        val annotationsResolver = state as DelegateHolder
        return annotationsResolver.resolveValue(expectedType, argument, container.nameLookup as NameLookup)
    }

    // DelegateHolder line 979, in: the class body
    constructor(module: ModuleRef, missingClasses: MissingClasses, extensions: AnnotationExtensions) {
        // Kind 4: target holds the extension ids and state a new kind 5 object on the same module
        // and missing classes, which loadAnnotation and loadConstant hand their work to.
        kind = 4
        target = extensions
        state = DelegateHolder(module, missingClasses)
    }

    // DelegateHolder line 992, in: the class body
    constructor(owner: FlagOwner, field: FlagField) {
        kind = 8
        target = owner
        state = field
        // Only a field with bitWidth 1 and value 1 is accepted; any other field reports the
        // failure and then throws, so no kind 8 object is made for it.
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
        // Picks the hardware gate: FixedHardwareGate(false) below API 26 or when
        // HardwareFlags.blocked is set, LimitedHardwareGate on API 26 and 27, and
        // FixedHardwareGate(true) on later levels.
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

    // DelegateHolder line 1056, in: the class body
    constructor(channel: FileChannel) {
        kind = 24
        // Each reader gets its own block cache, created with 64 and keyed by file and block.
        target = BlockCache<BlockKey, ByteArray>(64)
        state = channel
    }

    constructor(table: ProtoTable, entries: HashMap<*, *>, others: HashMap<*, *>) {
        kind = 0
        target = table
        state = entries
    }

    /**
     * state starts on the first entry, or null when there are no fields, and writeUntil reads it
     * before any write; the iterator in target yields the rest.
     */
    constructor(holder: ExtensionHolder) {
        kind = 20
        val entrySet = holder.fields.map.entries
        val iterator = entrySet.iterator()
        target = iterator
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
