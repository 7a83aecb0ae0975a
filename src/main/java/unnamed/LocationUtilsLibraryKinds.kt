/*
 * Static helpers from several libraries, gathered in one companion object. They read types from
 * protobuf-style metadata, either inline or by id through a TypeResolver; render reflected Kotlin
 * types as source-like text; map Kotlin types to JVM types; validate HTTP headers and decide
 * cacheability; merge coroutine contexts; build serial descriptors; and copy collections into
 * arrays. They keep no state of their own beyond a few constant fields, but some change what the
 * caller passes in: the request's lazyCacheControl, the list sorted by filterCovered and the array
 * filled by toTypedArray. renderType recurses through appendClassName and appendTypeArguments, and
 * mapType recurses on rewritten types and names classes through getJvmInternalName.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import java.security.NoSuchAlgorithmException
import java.util.Collections
import java.util.LinkedList
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import java.lang.reflect.Array as ReflectArray

/**
 * The code of [LocationUtils] that the build's LocationUtils no longer has, moved here unchanged
 * from the first commit's LocationUtils: R8 merged library classes with it under one name, and the
 * build keeps only its app branches. It holds the methods handleCoroutineException,
 * getUnderlyingType, renderType, getJvmInternalName, mapType, getExpandedType and 36 more. Each
 * block keeps its first-commit lines and order; the comment before it names the first-commit line
 * and the members it stood in. Nothing of the app builds them, so this file stays out of the
 * build.
 */
class LocationUtilsLibraryKinds {
    companion object {

    // LocationUtils line 78, in: abstract class LocationUtils > companion object
        @JvmField
        val defaultAction = IndexedAction(5)

        /**
         * Runs the action with the collector and the cause. If the action completes, nothing is
         * rethrown, not even a non-null cause. If it throws, that throwable propagates, with the
         * cause attached as suppressed when they differ. Example: cause IOException, action throws
         * IllegalStateException, so the caller sees the IllegalStateException with the IOException
         * in its suppressed list.
         */
        @JvmStatic
        suspend fun handleCoroutineException(
            collector: FlowCollector<*>,
            action: suspend (FlowCollector<*>, Throwable?) -> Unit,
            cause: Throwable?
        ) {
            try {
                action(collector, cause)
            } catch (e: Throwable) {
                // keep the original cause attached to the new failure
                if (cause != null && cause !== e) {
                    // The identity check matters because Throwable.addSuppressed throws
                    // IllegalArgumentException when a throwable is asked to suppress itself, which
                    // would hide the real failure.
                    e.addSuppressed(cause)
                }
                throw e
            }
        }

        /**
         * Bit 4 of the alias's bitField selects the inline underlyingType, and bit 8 selects a
         * lookup of underlyingTypeId in the table. The inline bit is tested first, so flags 12
         * (both bits) give the inline type. With neither bit set, error() throws
         * IllegalStateException instead of returning null.
         */
        @JvmStatic
        fun getUnderlyingType(typeAlias: TypeAliasProto, typeTable: TypeResolver): Type? {
            val flags = typeAlias.bitField
            return when {
                (flags and 4) == 4 -> {
                    typeAlias.underlyingType
                }
                (flags and 8) == 8 -> {
                    typeTable.get(typeAlias.underlyingTypeId)
                }
                else -> {
                    error("No underlyingType in ProtoBuf.TypeAlias")
                }
            }
        }

        /**
         * Renders a reflected type as Kotlin-like source text. A flexible type, which has separate
         * lower and upper bounds, renders both bounds recursively and folds them into one "!" form
         * where possible. Any other type is built in a StringBuilder from its classifier: a type
         * parameter, a class or a type alias.
         */
        @JvmStatic
        fun renderType(type: ItemQuery): String {
            val typeImpl = type as ReflectTypeImpl
            val javaTypeProvider = typeImpl.javaTypeProvider
            val kotlinType = typeImpl.kotlinType
            val unwrapped = kotlinType.unwrap()
            val lowerBound = if (unwrapped is FlexibleType) ReflectTypeImpl(unwrapped.lowerBound, 0) else null
            val unwrapped1 = kotlinType.unwrap()
            val upperBound = if (unwrapped1 is FlexibleType) ReflectTypeImpl(unwrapped1.upperBound, 0) else null
            if (lowerBound != null && upperBound != null) {
                val lower = renderType(lowerBound)
                val upper = renderType(upperBound)
                // Covers bounds that differ only in nullability marks. Every "?" of the upper
                // bound becomes "!": lower "List<String>" with upper "List<String?>?" gives
                // "List<String!>!".
                if (lower == upper.replace("?", "")) {
                    return upper.replace("?", "!")
                }
                // Reached when the lower bound itself holds a "?", so only the outermost mark is
                // replaced: lower "List<String?>" and upper "List<String?>?" give
                // "List<String?>!".
                if (upper.endsWith("?") && "$lower?" == upper) {
                    return "$lower!"
                }
                // Handles bounds rendered in parentheses, such as function types: lower "(Int) ->
                // Unit" and upper "((Int) -> Unit)?" give "((Int) -> Unit)!".
                if ("($lower)?" == upper) {
                    return "($lower)!"
                }
                // Any other pair goes to renderFlexibleType with two steps built from the lower
                // bound; a null answer falls back to the range form, such as
                // "(MutableList<T>..List<T>?)".
                return BaseKind.renderFlexibleType(
                    lower, upper, FlexibleRenderStep(lower, 0), FlexibleRenderStep(lower, 1),
                    RenderFunctions.flexibleBound
                ) ?: "($lower..$upper)"
            }
            val builder = StringBuilder()
            val abbreviated = kotlinType.unwrap() as? AbbreviatedType
            val abbreviation = abbreviated?.abbreviation
            val abbreviationType =
                if (abbreviation != null) ReflectTypeImpl(abbreviation, javaTypeProvider, true) else null
            if (abbreviationType != null) {
                builder.append(abbreviationType)
                builder.append(" /* = ")
            }
            val classifier = type.getClassifier()
            if (classifier is TypeParameterRef) {
                builder.append(BaseKind.renderName(SimpleName.identifier(classifier.getName())))
                // A nullable type parameter gets "?". A definitely-non-null one is written with
                // the intersection syntax instead, as in "T & Any".
                if (type.isMarkedNullable()) {
                    builder.append("?")
                } else if (kotlinType.unwrap() is DefinitelyNotNullType) {
                    builder.append(" & Any")
                }
            } else if (classifier is ReflectClass) {
                // The name starts as KnownNames.SPECIAL_CLASS and is kept only when the type is
                // built from that class. Otherwise the classifier's qualified name is used, and a
                // name found in KOTLIN_NAMES is swapped for its NAME_MAPPING entry, which may be
                // null.
                var className: QualifiedName? = KnownNames.SPECIAL_CLASS
                if (!BuiltIns.isConstructedFrom(kotlinType, className)) {
                    val qualifiedName = classifier.getQualifiedName()
                    if (qualifiedName != null) {
                        className = QualifiedName(qualifiedName)
                        val descriptor = kotlinType.getConstructor().getDeclarationDescriptor() as? ClassDescriptor
                        if (descriptor != null) {
                            val fqName = DescriptorNames.getFqName(descriptor)
                            if (JavaClassMapping.KOTLIN_NAMES.containsKey(fqName)) {
                                val mapped = JavaClassMapping.NAME_MAPPING[className] as QualifiedNameRef?
                                className = mapped?.qualifiedName
                            }
                        }
                    } else {
                        className = null
                    }
                }
                // With no name from the steps above, the rendering falls back to the name of the
                // underlying Java class.
                if (className == null) {
                    className = QualifiedName((classifier as ReflectClassImpl).jClass.name)
                }
                if (className.startsWith(BuiltInPackages.KOTLIN_PACKAGE) &&
                    FunctionTypes.getFunctionKind(className) == RegularFunctionKind.INSTANCE &&
                    !type.getArguments().contains(ReflectProjection.STAR)
                ) {
                    // plain function types are rendered as (A, B) -> R
                    if (type.isMarkedNullable()) {
                        builder.append("(")
                    }
                    // All arguments but the last become the parameter list, and the last is the
                    // return type: arguments [Int, String, Unit] give "(Int, String) -> Unit". A
                    // nullable type wraps the whole in parentheses, as in "((Int, String) ->
                    // Unit)?".
                    type.getArguments().dropLast(1).joinTo(builder, prefix = "(", postfix = ") -> ")
                    builder.append(type.getArguments().last())
                    if (type.isMarkedNullable()) {
                        builder.append(")?")
                    }
                } else {
                    appendClassName(builder, classifier, className, type.getArguments(), type.isMarkedNullable())
                }
            } else if (classifier is ReflectTypeAliasRef) {
                // The alias's fully qualified name is split into path segments, joined with ".",
                // and each segment is rendered by RenderFunctions.nameSegment before the type
                // arguments are added.
                val aliasName = classifier.alias.fqName
                QualifiedName.pathSegments(aliasName).joinTo(builder, ".", transform = RenderFunctions.nameSegment)
                appendTypeArguments(builder, type.getArguments(), type.isMarkedNullable())
            } else {
                // Any other kind of classifier has no textual form here and renders as "???".
                builder.append("???")
            }
            val abbreviated1 = kotlinType.unwrap() as? AbbreviatedType
            val abbreviation1 = abbreviated1?.abbreviation
            // Closes the comment opened after the abbreviation; the abbreviation is checked again
            // so the opening and closing markers always pair up.
            if ((if (abbreviation1 != null) ReflectTypeImpl(abbreviation1, javaTypeProvider, true) else null) != null) {
                builder.append(" */")
            }
            return builder.toString()
        }

        /**
         * Builds the slash-separated JVM internal name of a class. Names of nested classes are
         * joined to their outer class with "$", recursing outward. Example: Inner inside Outer in
         * package com.example gives "com/example/Outer$Inner"; a top-level class in the root
         * package gives just its simple name.
         */
        @JvmStatic
        fun getJvmInternalName(descriptor: ClassDescriptor, config: CodeLookup): String? {
            val container = descriptor.getContainingDeclaration()
            val name = descriptor.getName()

            // Special or null names, such as those of anonymous objects, are replaced by
            // NO_NAME_PROVIDED so the path still has a segment.
            val simpleName = if (name == null || name.isSpecial) SpecialNameValues.NO_NAME_PROVIDED else name
            val className = simpleName.asString()

            if (container is PackageFragment) {
                val packageName = (container as PackageFragmentBase).fqName
                if (packageName.qualifiedName.isRoot()) {
                    return className
                }
                return packageName.qualifiedName.value.replace('.', '/') + "/" + className
            }
            val containingClass = container as? ClassDescriptor
            if (containingClass != null) {
                return getJvmInternalName(containingClass, config) + "$" + className
            }
            // A container that is neither a package fragment nor a class is reported through
            // BranchFailures, and the method returns null.
            BranchFailures.unexpected("Unexpected container: ", container, " for ", descriptor)
            return null
        }

        /**
         * Maps a Kotlin type to a JVM type, trying the cases in a fixed order. First suspend
         * function types are rewritten; then primitives, primitive arrays and built-ins with Java
         * counterparts; then intersections, error classes, arrays, inline classes, plain classes,
         * type parameters and, when the mode allows, type aliases. Any type left over fails and
         * returns null. Class and special results are passed to writeGenericType before they are
         * returned.
         */
        @JvmStatic
        fun mapType(
            type: KotlinType,
            mode: MappingMode,
            writeGenericType: (KotlinType, Any?, MappingMode) -> Unit
        ): Any? {
            val config = CodeLookup.DEFAULT
            val descriptor = type.getConstructor().getDeclarationDescriptor()
            val functionKind = if (descriptor != null && descriptor is ClassDescriptor && BuiltIns.isBuiltIn(descriptor)) {
                FunctionTypes.getFunctionKind(DescriptorNames.getFqName(descriptor))
            } else {
                null
            }
            // The recursion then maps an ordinary function type: suspend (Int) -> String becomes
            // (Int, Continuation<String>) -> Any?, keeping the receiver, context receivers,
            // annotations and nullability.
            if (functionKind == SuspendFunctionKind.INSTANCE) {
                // a suspend function type is mapped as a function type with a trailing continuation parameter
                val descriptor1 = type.getConstructor().getDeclarationDescriptor()
                if (descriptor1 != null && descriptor1 is ClassDescriptor && BuiltIns.isBuiltIn(descriptor1)) {
                    FunctionTypes.getFunctionKind(DescriptorNames.getFqName(descriptor1))
                }
                val builtIns = SharedUtils.builtIns(type)
                val annotations = type.getAnnotations()
                val receiverType = FunctionTypes.getReceiverType(type)
                val contextReceiverTypes = FunctionTypes.getContextReceiverTypes(type)
                val parameterTypes = FunctionTypes.getValueParameterTypes(type).map { (it as TypeProjection).getType() }
                val attributes = TypeAttributes.EMPTY
                val continuationConstructor = ContinuationSupport.CONTINUATION_CLASS.getTypeConstructor()
                FunctionTypes.getReturnType(type)
                val returnType = (type.getArguments().last() as TypeProjection).getType()
                val allParameterTypes = parameterTypes + TypeFactory.simpleType(
                    attributes, continuationConstructor, listOf(SimpleTypeProjection(returnType)), false
                )
                val nullableAnyType = SharedUtils.builtIns(type).getNullableAnyType()
                return mapType(
                    FunctionTypes.createFunctionType(
                        builtIns, annotations, receiverType, contextReceiverTypes, allParameterTypes,
                        nullableAnyType, false
                    ).withNullability(type.isMarkedNullable()),
                    mode,
                    writeGenericType
                )
            }
            // A flexible type is mapped through its lower bound, so a platform type maps like its
            // non-null form.
            var simpleType = BaseKind.lowerIfFlexible(type)
            if (simpleType == null) {
                val flexibleType = BaseKind.asFlexibleType(type)
                simpleType = if (flexibleType != null) {
                    BaseKind.flexibleLowerBound(flexibleType) ?: BaseKind.lowerIfFlexible(type)!!
                } else {
                    BaseKind.lowerIfFlexible(type)!!
                }
            }
            val constructor = BaseKind.typeConstructorOf(simpleType)
            var result: Any? = null
            if (BaseKind.isClassTypeConstructor(constructor)) {
                val primitiveType = if (constructor is TypeConstructor) {
                    BuiltIns.getPrimitiveType(constructor.getDeclarationDescriptor() as ClassDescriptor)
                } else {
                    val builder = StringBuilder("ClassicTypeSystemContext couldn't handle: ").append(constructor).append(", ")
                    Failures.invalid(MessageSupport.appendClassName(ReflectionSupport.FACTORY, constructor.javaClass, builder))
                    null
                }
                if (primitiveType != null) {
                    val jvmPrimitive: JvmPrimitiveType = when (primitiveType.ordinal) {
                        0 -> JvmType.BOOLEAN
                        1 -> JvmType.CHAR
                        2 -> JvmType.BYTE
                        3 -> JvmType.SHORT
                        4 -> JvmType.INT
                        5 -> JvmType.FLOAT
                        6 -> JvmType.LONG
                        7 -> JvmType.DOUBLE
                        else -> {
                            BranchFailures.noWhenBranchMatched()
                            return null
                        }
                    }
                    // A nullable Kotlin primitive, or one with the enhanced-nullability
                    // annotation, is boxed, so Int? maps to the wrapper class while Int stays
                    // primitive.
                    val nullable = BaseKind.isNullableType(type) ||
                        BaseKind.hasAnnotation(type, NullabilityAnnotations.ENHANCED_NULLABILITY)
                    result = FeatureChecker.boxIfNeeded(jvmPrimitive, nullable)
                } else {
                    val arrayElementType = if (constructor is TypeConstructor) {
                        BuiltIns.getPrimitiveArrayType(constructor.getDeclarationDescriptor() as ClassDescriptor)
                    } else {
                        val builder = StringBuilder("ClassicTypeSystemContext couldn't handle: ").append(constructor).append(", ")
                        Failures.invalid(MessageSupport.appendClassName(ReflectionSupport.FACTORY, constructor.javaClass, builder))
                        null
                    }
                    if (arrayElementType != null) {
                        // A primitive array maps to "[" followed by the element's JVM descriptor.
                        // An element type missing from BY_PRIMITIVE_TYPE goes through reportNull
                        // and then ends in a NullPointerException.
                        val primitiveKind = JvmPrimitiveKind.BY_PRIMITIVE_TYPE.get(arrayElementType) as JvmPrimitiveKind?
                            ?: run {
                                JvmPrimitiveKind.reportNull(6)
                                throw NullPointerException()
                            }
                        result = JvmTypeFactory.createFromString("[" + primitiveKind.descriptor)
                    } else {
                        val isBuiltInClass = if (constructor is TypeConstructor) {
                            val classifier = constructor.getDeclarationDescriptor()
                            classifier != null && BuiltIns.isBuiltIn(classifier)
                        } else {
                            val builder = StringBuilder("ClassicTypeSystemContext couldn't handle: ").append(constructor).append(", ")
                            Failures.invalid(MessageSupport.appendClassName(ReflectionSupport.FACTORY, constructor.javaClass, builder))
                            false
                        }
                        if (isBuiltInClass) {
                            val fqName: QualifiedName? = if (constructor is TypeConstructor) {
                                DescriptorNames.getFqName(constructor.getDeclarationDescriptor() as ClassDescriptor)
                            } else {
                                val builder = StringBuilder("ClassicTypeSystemContext couldn't handle: ").append(constructor).append(", ")
                                Failures.invalid(MessageSupport.appendClassName(ReflectionSupport.FACTORY, constructor.javaClass, builder))
                                null
                            }
                            // A built-in with a Java counterpart maps to that Java class, unless
                            // the mode does not map all platform classes and the counterpart
                            // appears in PLATFORM_MAPPINGS. Excluded ones leave result null and
                            // fall through to the general class handling below.
                            val javaClassId = JavaClassMapping.mapKotlinToJava(fqName)
                            if (javaClassId != null) {
                                // classes listed in the platform mappings are left unmapped here
                                val isExcluded = !mode.mapAllPlatformClasses &&
                                    JavaClassMapping.PLATFORM_MAPPINGS.any { (it as PlatformMapping).javaClassId == javaClassId }
                                if (!isExcluded) {
                                    result = JvmObjectType(ClassIdNames.internalNameOf(javaClassId))
                                }
                            }
                        }
                    }
                }
            }
            // Results from the special cases are boxed according to mode.needPrimitiveBoxing,
            // which turns a primitive into its wrapper when the caller asks for that, as with
            // generic arguments.
            if (result != null) {
                val boxed = FeatureChecker.boxIfNeeded(result, mode.needPrimitiveBoxing)
                writeGenericType(type, boxed, mode)
                return boxed
            }
            val typeConstructor = type.getConstructor()
            // An intersection type is mapped through its normalized alternative type when it has
            // one; otherwise the failure lists its supertypes and null is returned.
            if (typeConstructor is IntersectionConstructor) {
                val alternative = typeConstructor.alternativeType
                if (alternative != null) {
                    return mapType(SharedUtils.normalize(alternative), mode, writeGenericType)
                }
                val supertypes = typeConstructor.supertypes
                Failures.fail(
                    "There should be no intersection type in existing descriptors, but found: " +
                        supertypes.joinToString()
                )
                return null
            }
            val classifier = typeConstructor.getDeclarationDescriptor()
            if (classifier == null) {
                TypeFailures.fail(type, "no descriptor for type constructor of ")
                return null
            }
            // Classes that failed to resolve all map to the same placeholder,
            // error/NonExistentClass.
            if (ErrorTypes.isErrorClass(classifier)) {
                val errorType = JvmObjectType("error/NonExistentClass")
                classifier as ClassDescriptor
                return errorType
            }
            val isClass = classifier is ClassDescriptor
            // An array needs exactly one type argument. An in-projected element maps to Object.
            // Otherwise the projection's ordinal chooses the sub-mode for the element: 0 the
            // invariant, 1 the contravariant, anything else the covariant. The current mode is
            // kept when that sub-mode is null.
            if (isClass && BuiltIns.isArray(type)) {
                if (type.getArguments().size == 1) {
                    val argument = type.getArguments()[0] as TypeProjection
                    val argumentType = argument.getType()
                    val elementType: Any? = if (argument.getProjectionKind() == ProjectionVariance.IN_VARIANCE) {
                        JvmObjectType("java/lang/Object")
                    } else {
                        var argumentMode = mode
                        when (argument.getProjectionKind().ordinal) {
                            0 -> mode.invariantMode?.let { argumentMode = it }
                            1 -> mode.contravariantMode?.let { argumentMode = it }
                            else -> mode.covariantMode?.let { argumentMode = it }
                        }
                        mapType(argumentType, argumentMode, writeGenericType)
                    }
                    return JvmTypeFactory.createFromString("[" + JvmTypeFactory.toDescriptor(elementType as JvmType))
                }
                ArrayChecks.fail("arrays must have one type argument")
                return null
            }
            if (isClass) {
                // Inline classes map to their underlying type unless
                // mode.skipInlineClassUnwrapping is set. The recursive call gets a copy of the
                // mode with its second field set to true and every other field kept. If no
                // underlying type is found, the class maps by its own name.
                if (InlineClasses.isInlineClass(classifier) && !mode.skipInlineClassUnwrapping) {
                    val underlyingType = AppSettings.findUnderlyingType(
                        UnderlyingTypeStep(4), type, HashSet<Any>()
                    ) as KotlinType?
                    if (underlyingType != null) {
                        return mapType(
                            underlyingType,
                            MappingMode(
                                mode.needPrimitiveBoxing, true, mode.covariantMode, mode.mapAllPlatformClasses,
                                mode.contravariantMode, mode.invariantMode, mode.expandTypeAliases, mode.extraOptions
                            ),
                            writeGenericType
                        )
                    }
                }
                var classDescriptor = classifier as ClassDescriptor
                classDescriptor.getOriginal()
                // An enum entry with its own body has a descriptor of its own; it maps to the
                // containing enum class.
                if (classDescriptor.getKind() == DescriptorKind.ENUM_ENTRY) {
                    classDescriptor = classDescriptor.getContainingDeclaration() as ClassDescriptor
                }
                val original = classDescriptor.getOriginal()
                // The class's original descriptor supplies the name, so substituted or copied
                // descriptors map to the declaring class.
                val jvmType = JvmObjectType(getJvmInternalName(original, config)!!)
                writeGenericType(type, jvmType, mode)
                return jvmType
            }
            // A type parameter maps to its representative upper bound, made nullable when the
            // parameter use is marked nullable. DoNothingWriter is passed so the bound is not
            // reported to the caller's writer as the generic type.
            if (classifier is TypeParameterDescriptor) {
                val upperBound = SharedUtils.representativeUpperBound(classifier)
                return mapType(
                    if (type.isMarkedNullable()) SharedUtils.makeNullable(upperBound) else upperBound,
                    mode,
                    DoNothingWriter.INSTANCE
                )
            }
            // Aliases are expanded only when mode.expandTypeAliases is set; otherwise an alias
            // ends at the "Unknown type" failure below.
            if (classifier is TypeAliasDescriptor && mode.expandTypeAliases) {
                return mapType(classifier.getExpandedType(), mode, writeGenericType)
            }
            TypeFailures.fail(type, "Unknown type ")
            return null
        }

        /**
         * Same scheme as getUnderlyingType on other bits: 0x10 selects the inline expandedType,
         * 0x20 a table lookup of expandedTypeId, and neither throws IllegalStateException.
         */
        @JvmStatic
        fun getExpandedType(typeAlias: TypeAliasProto, typeTable: TypeResolver): Type? {
            val flags = typeAlias.bitField
            return when {
                (flags and 0x10) == 16 -> {
                    typeAlias.expandedType
                }
                (flags and 0x20) == 32 -> {
                    typeTable.get(typeAlias.expandedTypeId)
                }
                else -> {
                    error("No expandedType in ProtoBuf.TypeAlias")
                }
            }
        }

        /**
         * Writes "<A, B>" only for a non-empty list, then "?" when nullable: an empty list with
         * nullable true adds just "?", and an empty list with nullable false adds nothing.
         */
        @JvmStatic
        fun appendTypeArguments(
            builder: StringBuilder,
            list: List<*>,
            nullable: Boolean
        ) {
            if (list.isNotEmpty()) {
                builder.append(list.joinToString(prefix = "<", postfix = ">"))
            }
            if (nullable) builder.append("?")
        }

    // LocationUtils line 921, in: abstract class LocationUtils > companion object
        @JvmStatic
        fun getFunctionReceiverType(function: FunctionProto, typeTable: TypeResolver): Type? {
            // The receiver is optional. Bit 0x20 gives the inline receiverType and bit 0x40 a
            // table lookup, and with neither the function has no receiver, so the method returns
            // null rather than throwing.
            val flags = function.bitField
            return when {
                (flags and 0x20) == 32 -> function.receiverType
                (flags and 0x40) == 64 -> typeTable.get(function.receiverTypeId)
                else -> {
                    null
                }
            }
        }

        @JvmStatic
        fun getPropertyReceiverType(property: PropertyProto, typeTable: TypeResolver): Type? {
            val flags = property.bitField
            return when {
                (flags and 0x20) == 32 -> property.receiverType
                (flags and 0x40) == 64 -> typeTable.get(property.receiverTypeId)
                else -> {
                    null
                }
            }
        }

        /**
         * A return type is required. Bit 8 gives it inline and bit 0x10 by id, and with neither
         * the method throws IllegalStateException.
         */
        @JvmStatic
        fun getFunctionReturnType(function: FunctionProto, typeTable: TypeResolver): Type? {
            val flags = function.bitField
            return when {
                (flags and 8) == 8 -> function.returnType
                (flags and 0x10) == 16 -> typeTable.get(function.returnTypeId)
                else -> {
                    error("No returnType in ProtoBuf.Function")
                }
            }
        }

        /**
         * Same rule as getFunctionReturnType, applied to the property's bits and fields.
         */
        @JvmStatic
        fun getPropertyReturnType(property: PropertyProto, typeTable: TypeResolver): Type? {
            val flags = property.bitField
            return when {
                (flags and 8) == 8 -> property.returnType
                (flags and 0x10) == 16 -> typeTable.get(property.returnTypeId)
                else -> {
                    error("No returnType in ProtoBuf.Property")
                }
            }
        }

        /**
         * The inline argument list is used when it is non-empty; otherwise each id is resolved
         * through the table, so a type without arguments yields an empty list.
         */
        @JvmStatic
        fun getTypeArgumentsList(typeProto: TypeProto, typeTable: TypeResolver): List<Type> {
            return typeProto.argumentList.takeIf { it.isNotEmpty() }
                ?: typeProto.argumentIdList.map { typeTable.get(it) }
        }

        /**
         * Prefers the inline type-parameter list and resolves ids only when that list is empty.
         */
        @JvmStatic
        fun getFunctionTypeParameters(
            function: FunctionProto,
            typeTable: TypeResolver
        ): List<Type> {
            return function.typeParameterList.takeIf { it.isNotEmpty() }
                ?: function.typeParameterIdList.map { typeTable.get(it) }
        }

        /**
         * Same fallback from the inline list to ids as for functions.
         */
        @JvmStatic
        fun getPropertyTypeParameters(
            property: PropertyProto,
            typeTable: TypeResolver
        ): List<Type> {
            return property.typeParameterList.takeIf { it.isNotEmpty() }
                ?: property.typeParameterIdList.map { typeTable.get(it) }
        }

        /**
         * Inline supertypes are used when present, otherwise ids resolved in their declared order.
         * A class with neither gets an empty list.
         */
        @JvmStatic
        fun getSupertypeList(classProto: ClassProto, typeTable: TypeResolver): List<Type> {
            return classProto.supertypeList.takeIf { it.isNotEmpty() } ?: classProto.supertypeIdList.map {
                typeTable.get(it)
            }
        }

        /**
         * Bit 0x100 gives the nested inline type and bit 0x200 a lookup of typeId; with neither
         * the method returns null rather than failing.
         */
        @JvmStatic
        fun getTypeOrNull(type: Type, typeTable: TypeResolver): Type? {
            val flags = type.bitField
            return when {
                (flags and 0x100) == 256 -> {
                    type.type
                }
                (flags and 0x200) == 512 -> {
                    typeTable.get(type.typeId)
                }
                else -> {
                    null
                }
            }
        }

        /**
         * The same list-or-ids fallback as the other list readers, applied to the class's value
         * types.
         */
        @JvmStatic
        fun getValueTypeList(classProto: ClassProto, typeTable: TypeResolver): List<Type> {
            return classProto.valueTypeList.takeIf { it.isNotEmpty() }
                ?: classProto.valueTypeIdList.map { typeTable.get(it) }
        }

        /**
         * A parameter's type is required: bit 4 gives it inline, bit 8 gives it by id, and neither
         * throws IllegalStateException.
         */
        @JvmStatic
        fun getValueParameterType(parameter: ValueParameterProto, typeTable: TypeResolver): Type? {
            val flags = parameter.bitField
            return when {
                (flags and 4) == 4 -> parameter.type
                (flags and 8) == 8 -> typeTable.get(parameter.typeId)
                else -> {
                    error("No type in ProtoBuf.ValueParameter")
                }
            }
        }

        /**
         * Clears the holder by handing null to its accept method. The unchecked cast fails at run
         * time if the holder is not a ConsumerHolder.
         */
        @JvmStatic
        fun clearInput(holder: InputHolder) {
            (holder as ConsumerHolder<Any?>).accept(null)
        }

        @JvmStatic
        fun newEnumSerializer(values: Array<Enum<*>>): EnumSerializer =
            EnumSerializer(values)

        /**
         * Picks the HMAC algorithm name from the hash's ordinal, for ordinals 1 to 5 only. Ordinal
         * 0, or any other, throws NoSuchAlgorithmException naming the hash.
         */
        @JvmStatic
        @Throws(NoSuchAlgorithmException::class)
        fun getHmacAlgorithm(hash: HashAlgorithm): String {
            return when (hash.ordinal) {
                1 -> "HmacSha1"
                2 -> "HmacSha384"
                3 -> "HmacSha256"
                4 -> "HmacSha512"
                5 -> "HmacSha224"
                else -> {
                    throw NoSuchAlgorithmException("hash unsupported for HMAC: $hash")
                }
            }
        }

        /**
         * Decides from status codes and headers whether a response may be stored. The listed codes
         * pass directly, temporary redirects need explicit freshness, and every other code is
         * refused. After that, neither the response nor the request may carry no-store.
         */
        @JvmStatic
        fun isCacheable(response: HttpResponse, request: HttpRequest): Boolean {
            when (response.code) {
                200, 410, 414, 501, 203, 204, 308, 404, 405, 300, 301 -> {
                }
                // Example: a 302 with "Cache-Control: max-age=60" passes, while a 307 with no
                // Expires header, max-age -1 (absent), and neither public nor private returns
                // false.
                302, 307 -> {
                    // temporary redirects are cacheable only with explicit expiration or caching directives
                    if (HttpResponse.header(response, "Expires") == null &&
                        response.cacheControl().maxAgeSeconds == -1 &&
                        !response.cacheControl().isPublic &&
                        !response.cacheControl().isPrivate
                    ) {
                        return false
                    }
                }
                else -> return false
            }
            if (!response.cacheControl().noStore) {
                // The request's cache control is parsed from its headers at most once and kept in
                // lazyCacheControl, so later checks on the same request reuse it.
                var cacheControl = request.lazyCacheControl
                if (cacheControl == null) {
                    cacheControl = SharedUtils.parseCacheControl(request.headers)
                    request.lazyCacheControl = cacheControl
                }
                if (!cacheControl.noStore) {
                    return true
                }
            }
            return false
        }

        /**
         * Builds Headers from alternating names and values. An odd count or any null element
         * throws IllegalArgumentException. Every element is trimmed, and each pair is then
         * checked: ("Accept", " text/html ") becomes ["Accept", "text/html"].
         */
        @JvmStatic
        fun headersOf(vararg namesAndValues: String?): Headers {
            if (namesAndValues.size % 2 != 0 // Need a name and a value per header.
            ) {
                throw IllegalArgumentException("Expected alternating header names and values")
            }
            // Spreading into arrayOf copies the varargs, so trimming in place leaves the caller's
            // array untouched.
            val values = arrayOf(*namesAndValues)
            for (i in values.indices) {
                val value = values[i] ?: throw IllegalArgumentException("Headers cannot be null")
                values[i] = value.trim()
            }
            // Check if name and values are nonempty and do not contain invalid characters.
            for (i in 0 until values.size - 1 step 2) {
                // Indexes step by 2, so even slots hold names and odd slots their values; the
                // earlier null check makes the non-null assertions hold.
                val name = values[i]!!
                val value = values[i + 1]!!
                checkHeaderName(name)
                checkHeaderValue(value, name)
            }
            return Headers(values)
        }

        /**
         * An empty name throws. Otherwise each character must lie between '!' and '~', so a space
         * or any non-ASCII character is rejected. Only the first bad character is reported through
         * Failures.invalid, with its code and index, and then the loop stops.
         */
        @JvmStatic
        fun checkHeaderName(name: String) {
            if (name.length > 0) {
                for (i in 0 until name.length) {
                    val c = name[i]
                    if ('!' > c || c >= '\u007f') {
                        Failures.invalid(
                            HttpUtil.format("Unexpected char %#04x at %d in header name: %s", c.code, i, name)
                        )
                        break
                    }
                }
                return
            }
            throw IllegalArgumentException("name is empty")
        }

        /**
         * Values may hold tabs and the printable ASCII range including the space; anything below
         * the space, or at or above 0x7f, is reported. Only the first such character is reported.
         */
        @JvmStatic
        fun checkHeaderValue(value: String, name: String) {
            for (i in 0 until value.length) {
                val c = value[i]
                if (c != '\t' && (' ' > c || c >= '\u007f')) {
                    // values of sensitive headers are kept out of the message
                    Failures.invalid(
                        HttpUtil.format("Unexpected char %#04x at %d in %s value", c.code, i, name) +
                            (if (HttpUtil.isSensitiveHeader(name)) "" else ": $value")
                    )
                    return
                }
            }
        }

        /**
         * Writes a class name with its type arguments, leaving the outer class's arguments to the
         * outer class when the list is longer than the class's own parameters. Example:
         * Outer<A>.Inner<B> with arguments [B, A]: Inner has one parameter, so Outer is written
         * with [A], then ".Inner<B>". Nullability applies only to the innermost class.
         */
        @JvmStatic
        fun appendClassName(
            builder: StringBuilder,
            classifier: ReflectClass,
            className: QualifiedName,
            arguments: List<*>,
            nullable: Boolean
        ) {
            if (classifier.getTypeParameters().size < arguments.size &&
                JavaClasses.javaClassOf(classifier).declaringClass != null
            ) {
                // the remaining arguments belong to the outer class
                val declaringClass = JavaClasses.javaClassOf(classifier).declaringClass
                appendClassName(
                    builder,
                    ReflectionSupport.FACTORY.classFor(declaringClass),
                    className.parent(),
                    arguments.drop(classifier.getTypeParameters().size),
                    false
                )
                builder.append(".")
                builder.append(BaseKind.renderName(className.shortName()))
            } else {
                builder.append(BaseKind.renderQualifiedName(QualifiedName.pathSegments(className)))
            }
            appendTypeArguments(builder, arguments.take(classifier.getTypeParameters().size), nullable)
        }

    // LocationUtils line 1317, in: abstract class LocationUtils > companion object
        @JvmStatic
        fun appendContextParameters(builder: StringBuilder, callable: ReflectCallable) {
            // Writes nothing when the callable has no context parameters; otherwise it writes them
            // as "context(a, b) " with a trailing space, ready to be followed by the rest of the
            // signature.
            val l = callable.parameters.filter { (it as ReflectParameter).kind == ParameterKind.CONTEXT }
                .takeIf { it.isNotEmpty() }
                ?: return

            l.joinTo(builder, prefix = "context(", postfix = ") ", transform = RenderFunctions.contextParameter)
        }

        @JvmStatic
        fun appendReceivers(builder: StringBuilder, callable: ReflectCallable) {
            // Collects the instance receiver and the extension receiver in parameter order; at
            // most the first two are written.
            val parameters = (callable as ReflectCallableImpl).parametersProvider.invoke() as List<*>
            val receivers = parameters.filter {
                val kind = (it as ReflectParameter).kind
                kind == ParameterKind.INSTANCE || kind == ParameterKind.EXTENSION_RECEIVER
            }

            (receivers.getOrNull(0) as ReflectParameter?)
                ?.let {
                    // The first receiver is written as its rendered type followed by ".".
                    builder.append(renderType(it.getType()))
                    builder.append(".")
                }
            (receivers.getOrNull(1) as ReflectParameter?)
                ?.let {
                    // A second receiver is written as "(" then its type, "." and ")".
                    builder.append("(")
                    builder.append(renderType(it.getType()))
                    builder.append(".")
                    builder.append(")")
                }
        }

        @JvmStatic
        fun mergeContexts(
            context: CoroutineContext,
            addedContext: CoroutineContext,
            isNewCoroutine: Boolean
        ): CoroutineContext {
            // Both contexts are folded with the same ContextFoldStep. When neither yields true,
            // the result is their plain sum, in which elements of addedContext replace those of
            // context that have the same key.
            val contextMatches = context.fold(false, ContextFoldStep(18))
            val addedContextMatches = addedContext.fold(false, ContextFoldStep(18))
            if (!contextMatches && !addedContextMatches) {
                return context + addedContext
            }
            // Otherwise the base context is rebuilt element by element through step 19. The added
            // context is rebuilt through step 20 only if its own fold matched, and is added
            // unchanged otherwise.
            return context.fold<CoroutineContext>(EmptyCoroutineContext, ContextFoldStep(19)) +
                (if (addedContextMatches) {
                    addedContext.fold<CoroutineContext>(EmptyCoroutineContext, ContextFoldStep(20))
                } else {
                    addedContext
                })
        }

        /**
         * Dispatchers.Default is added only when the merged context has no ContinuationInterceptor
         * and is not that dispatcher itself. A scope that already sets a dispatcher keeps it.
         */
        @JvmStatic
        fun withDefaultContext(scope: CoroutineScope, context: CoroutineContext): CoroutineContext {
            val combined = mergeContexts(scope.coroutineContext, context, true)
            val defaultDispatcher = Dispatchers.Default
            return if (combined !== defaultDispatcher && combined[ContinuationInterceptor] == null) {
                combined + defaultDispatcher
            } else {
                combined
            }
        }

        @JvmStatic
        fun updateUndispatchedCompletion(
            continuation: Continuation<*>,
            context: CoroutineContext,
            oldValue: Any?
        ): UndispatchedCompletion? {
            var completion: UndispatchedCompletion? = null
            // Works only when the continuation is a stack frame and the context holds the
            // ThreadStateMarker key; in every other case the method returns null.
            if (continuation is CoroutineStackFrame && context[ThreadStateMarker.KEY] != null) {
                // walk up the caller frames until the scope frame is reached
                var frame: CoroutineStackFrame = continuation
                // The starting frame is never tested itself; only its callers are. The walk stops
                // at the first UndispatchedCompletion, at a ScopeFrame, or where there is no
                // caller frame. The frame found saves the context together with oldValue and is
                // returned, and if none is found the method returns null.
                while (frame !is ScopeFrame) {
                    frame = frame.callerFrame ?: break
                    if (frame is UndispatchedCompletion) {
                        completion = frame
                        break
                    }
                }
                completion?.saveThreadContext(context, oldValue)
                return completion
            }
            return completion
        }

        @JvmStatic
        fun throwIfFailure(value: Any?) {
            // Turns a stored failure back into an exception: a FailureResult's exception is
            // thrown, and any other value returns normally.
            if (value is FailureResult) {
                throw value.exception
            }
        }

        @JvmStatic
        fun describeTypeDebug(constructor: TypeConstructor) =
            buildString {
                // Writes the constructor, its hash code and its Java class, then one fqName and
                // javaClass pair for each containing declaration, walking outward until a
                // declaration has no container.
                append("type: $constructor").append('\n')
                append("hashCode: " + constructor.hashCode()).append('\n')
                append("javaClass: " + constructor.javaClass.canonicalName).append('\n')

                var declaration: DeclarationDescriptor? = constructor.getDeclarationDescriptor()
                while (declaration != null) {
                    append("fqName: ".plus(DescriptorRenderer.FQ_NAME_RENDERER.renderFqName(declaration))).append('\n')
                    append("javaClass: " + declaration.javaClass.canonicalName).append('\n')
                    declaration = declaration.getContainingDeclaration()
                }
            }

        /**
         * The second Settings argument is always true; only strict, config and visibility vary,
         * and the last argument is always SettingsDefaults.INSTANCE.
         */
        @JvmStatic
        fun createSettings(
            strict: Boolean,
            config: Config = JvmTypeFactory.DEFAULT_CONFIG,
            visibility: Visibility = Visibility.DEFAULT
        ) = Settings(
            strict,
            true,
            config,
            visibility,
            SettingsDefaults.INSTANCE
        )

        @JvmStatic
        fun createWrappedDescriptor(serialName: String, serializer: Serializer): WrappedDescriptor =
            WrappedDescriptor(serialName, DescriptorGenerator(serializer))

        /**
         * A blank name throws. So does a name already used by any serializer in
         * PrimitiveSerializers.ALL, which keeps each serial name tied to exactly one serializer.
         * Only a new non-blank name gets a descriptor.
         */
        @JvmStatic
        fun createPrimitiveDescriptor(serialName: String, kind: PrimitiveKind): PrimitiveDescriptor {
            if (!serialName.isBlank()) {
                for (value in PrimitiveSerializers.ALL.values) {
                    val serializer = value as Serializer
                    if (serialName == serializer.getDescriptor().getSerialName()) {
                        val message = ("\n                The name of serial descriptor should uniquely identify associated serializer.\n                For serial name " +
                            serialName + " there already exists " +
                            ReflectionSupport.FACTORY.classFor(serializer.javaClass).getSimpleName() +
                            ".\n                Please refer to SerialDescriptor documentation for additional information.\n            ")
                            .trimIndent()
                        throw IllegalArgumentException(message)
                    }
                }
                return PrimitiveDescriptor(serialName, kind)
            }
            throw IllegalArgumentException("Blank serial names are prohibited")
        }

        /**
         * Wraps a descriptor under a new name. The name must be non-blank, the original's kind
         * must not be primitive, and the new name must differ from the original's; each failed
         * check throws IllegalArgumentException.
         */
        @JvmStatic
        fun renameDescriptor(serialName: String, original: Descriptor): RenamedDescriptor {
            if (!serialName.isBlank()) {
                if (original.getKind() !is PrimitiveKind) {
                    if (serialName == original.getSerialName()) {
                        throw IllegalArgumentException(
                            "The name of the wrapped descriptor (" + serialName +
                                ") cannot be the same as the name of the original descriptor (" +
                                original.getSerialName() + ")"
                        )
                    }
                    return RenamedDescriptor(serialName, original)
                }
                throw IllegalArgumentException("For primitive descriptors please use 'PrimitiveSerialDescriptor' instead")
            }
            throw IllegalArgumentException("Blank serial names are prohibited")
        }

        /**
         * Blank names throw; otherwise the descriptor has kind StructureKinds.CLASS, takes its
         * element count from a fresh builder and keeps the given element descriptors as a list.
         */
        @JvmStatic
        fun buildClassDescriptor(serialName: String, elements: Array<Descriptor>): BuiltDescriptor {
            if (!serialName.isBlank()) {
                val builder = ClassDescriptorBuilder(serialName)
                return BuiltDescriptor(serialName, StructureKinds.CLASS, builder.elementNames.size, elements.toList(), builder)
            }
            throw IllegalArgumentException("Blank serial names are prohibited")
        }

        @JvmStatic
        fun buildSerialDescriptor(
            serialName: String,
            kind: BaseKind,
            elements: Array<Descriptor>,
            builderAction: (ClassDescriptorBuilder) -> Unit
        ): BuiltDescriptor {
            // builderAction runs before the descriptor is built, so the element count includes the
            // names it adds. CLASS is refused because buildClassDescriptor covers that kind.
            if (!serialName.isBlank()) {
                if (kind != StructureKinds.CLASS) {
                    val builder = ClassDescriptorBuilder(serialName)
                    builderAction(builder)
                    return BuiltDescriptor(serialName, kind, builder.elementNames.size, elements.toList(), builder)
                }
                throw IllegalArgumentException("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead")
            }
            throw IllegalArgumentException("Blank serial names are prohibited")
        }

    // LocationUtils line 1565, in: abstract class LocationUtils > companion object
        fun filterCovered(
            list: MutableList<MatchCandidate>,
            context: MatchContext,
            addFirst: Boolean
        ): LinkedList<MatchCandidate> {
            // Sorts the caller's list in place into descending order, then keeps each candidate
            // that no candidate kept so far covers. Example: sorted [c3, c2, c1] with c2 covered
            // by c3 gives [c3, c1], or [c1, c3] with addFirst, which reverses the kept order.
            val result = LinkedList<MatchCandidate>()
            Collections.sort(list, Collections.reverseOrder())
            outer@ for (candidate in list) {
                for (existing in result) {
                    if (existing.covers(candidate, context)) {
                        continue@outer
                    }
                }
                if (addFirst) {
                    result.addFirst(candidate)
                    continue
                }
                result.add(candidate)
            }
            return result
        }

    // LocationUtils line 1591, in: abstract class LocationUtils > companion object
        @JvmField
        val EMPTY_ARRAY: Array<Any?> = arrayOf()

        /**
         * Copies a collection into a new Object array. An empty collection returns the shared
         * EMPTY_ARRAY. The array is sized by size(), then trimmed if the iterator ends early or
         * grown if it yields more.
         */
        @JvmStatic
        fun toObjectArray(collection: Collection<*>): Array<Any?> {
            val size = collection.size
            if (size == 0) {
                return EMPTY_ARRAY
            }
            val iterator = collection.iterator()
            if (!iterator.hasNext()) {
                return EMPTY_ARRAY
            }
            var result = arrayOfNulls<Any?>(size)
            var i = 0
            while (true) {
                val next = i + 1
                result[i] = iterator.next()
                // Example of growth: size 4 but 5 elements. After the fourth, next is 4 and more
                // remain, so newSize is (4*3+1) ushr 1 = 6. The fifth element goes to index 4, and
                // then copyOf(5) trims the array.
                if (next >= result.size) {
                    if (!iterator.hasNext()) {
                        return result
                    }
                    // the collection yields more elements than its size: grow by about half
                    var newSize = (next * 3 + 1) ushr 1
                    // Guards against int overflow in the growth formula. With next 1,500,000,000,
                    // the product wraps, and shifting yields 102,516,352, which is not above next,
                    // so the fixed cap is used instead; a count already at the cap throws
                    // OutOfMemoryError.
                    if (newSize <= next) {
                        newSize = 2147483645
                        if (next >= 2147483645) {
                            throw OutOfMemoryError()
                        }
                    }
                    result = result.copyOf(newSize)
                } else if (!iterator.hasNext()) {
                    // The iterator ended before the reported size, so the array is trimmed to the
                    // elements actually read.
                    return result.copyOf(next)
                }
                i = next
            }
        }

        @JvmField
        val refinerKey = ConstantsKey("KotlinTypeRefiner", 11)

        /**
         * Fills the caller's array when the collection fits, and otherwise a new array of the same
         * component type. An empty collection, or an iterator with nothing despite a non-zero
         * size, sets array[0] to null (if the array has room) and returns the caller's array.
         */
        @JvmStatic
        fun toTypedArray(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
            val size = collection.size
            var i = 0
            if (size == 0) {
                if (array.isNotEmpty()) {
                    array[0] = null
                    return array
                }
            } else {
                val iterator = collection.iterator()
                if (iterator.hasNext()) {
                    var result: Array<Any?> = if (size <= array.size) {
                        array
                    } else {
                        ReflectArray.newInstance(array.javaClass.componentType, size) as Array<Any?>
                    }
                    while (true) {
                        val next = i + 1
                        result[i] = iterator.next()
                        // The growth rule and overflow cap match toObjectArray; once the caller's
                        // array is outgrown, result is a copy and the caller's array is no longer
                        // returned.
                        if (next >= result.size) {
                            if (!iterator.hasNext()) {
                                return result
                            }
                            // the collection yields more elements than its size: grow by about half
                            var newSize = (next * 3 + 1) ushr 1
                            if (newSize <= next) {
                                newSize = 2147483645
                                if (next >= 2147483645) {
                                    throw OutOfMemoryError()
                                }
                            }
                            result = result.copyOf(newSize)
                        } else if (!iterator.hasNext()) {
                            if (result === array) {
                                // mark the end of the copied elements in the caller's array
                                array[next] = null
                                return array
                            }
                            // A grown copy is trimmed to the elements read. Example: an array of 5
                            // with 3 elements keeps them at 0 to 2, sets index 3 to null and
                            // returns the caller's array.
                            return result.copyOf(next)
                        }
                        i = next
                    }
                }
                if (array.isNotEmpty()) {
                    array[0] = null
                }
            }
            return array
        }
    }
}
