/*
 * Helper routines for several unrelated jobs: HTTP protocol lists turned into names and
 * length-prefixed bytes, a length string split into number and unit and scaled to pixels, a size
 * check on print sources, and a count of files in a cache folder. The largest part is
 * mapFlexibleType and mapType, which call each other to walk a type and its arguments in preorder.
 * They look up per-position qualifiers by index and rebuild only what the qualifiers change,
 * returning how many positions each subtree used so the walk stays aligned.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The code of {@link AppHelpers} that the build's AppHelpers no longer has, moved here unchanged
 * from the first commit's AppHelpers: R8 merged library classes with it under one name, and the
 * build keeps only its app branches. It holds the methods throwNullArgument, extractProtocolNames,
 * encodeProtocolList, parseLengthWithUnit, mapFlexibleType, mapType and 6 more. Each block keeps
 * its first-commit lines and order; the comment before it names the first-commit line and the
 * members it stood in. Nothing of the app builds them, so this file stays out of the build.
 */
final class AppHelpersLibraryKinds {

    // AppHelpers line 38, in: public final class AppHelpers
    public static void throwNullArgument(int i) {
        // Always throws; i selects the parameter name reported, so 1 gives "b" and any other
        // value, such as 0 from equals, gives "a".
        Object[] args = new Object[3];
        if (i != 1) {
            args[0] = "a";
        } else {
            args[0] = "b";
        }
        args[1] = "kotlin/reflect/jvm/internal/impl/resolve/OverridingUtil$1";
        args[2] = "equals";
        String message = String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", args);
        throw new IllegalArgumentException(message);
    }

    // AppHelpers line 155, in: public final class AppHelpers
    public static ArrayList extractProtocolNames(List list) {
        // Keeps every protocol except HTTP_1_0, in list order and with duplicates, then turns the
        // survivors into their protocol strings.
        ArrayList filtered = new ArrayList<>();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            Object element = iterator.next();
            if ((HttpProtocol) element != HttpProtocol.HTTP_1_0) {
                filtered.add(element);
            }
        }
        ArrayList names = new ArrayList<>(ListUtils.limitedSize(filtered, 10));
        for (HttpProtocol protocol : (ArrayList<HttpProtocol>) filtered) {
            names.add(protocol.protocol);
        }
        return names;
    }

    /**
     * Each name is written as its length followed by its text, so a reader can split the bytes
     * again; only the bytes up to the writer's position are returned.
     */
    public static byte[] encodeProtocolList(List list) {
        ByteWriter byteWriter = new ByteWriter();
        for (String str : (ArrayList<String>) extractProtocolNames(list)) {
            byteWriter.writeInt(str.length());
            byteWriter.writeString(str);
        }
        return byteWriter.toByteArray(byteWriter.pos);
    }

    // Splits a value such as "1.5em" into its number and its unit suffix.
    public static GestureTracker parseLengthWithUnit(String str) {
        // Scans back from the end to the last digit: for "1.5em" that is index 2, so "1.5" parses
        // to 1.5 and the unit is "em". For "12" the digit is the last char, so the unit is null.
        // Empty input, text without digits such as "px", or an unparsable prefix such as "1.2.3em"
        // gives null.
        if (!TextUtils.isEmpty(str)) {
            int length = str.length();
            int last = length - 1;
            for (int i = last; i > -1; i--) {
                if (Character.isDigit(str.charAt(i))) {
                    int end = i + 1;
                    try {
                        float parseFloat = Float.parseFloat(str.substring(0, end));
                        String unit = i == last ? null : str.substring(end, length);
                        return new GestureTracker(parseFloat, unit);
                    } catch (NumberFormatException e) {
                        return null;
                    }
                }
            }
        }
        return null;
    }

    /**
     * index is this type's position in the preorder walk that qualifiers is indexed by. The result
     * carries the rebuilt type or null when nothing changed, the number of positions this subtree
     * used, and a flag used by mapType.
     */
    public static UnitSetting mapFlexibleType(BasicType type, Action2 qualifiers, int index, FlexibilityMode mode, boolean isRaw, boolean skipRawArguments) {
        FlexibilityMode inflexible = FlexibilityMode.INFLEXIBLE;
        boolean enhanceArguments = !(skipRawArguments && isRaw);
        // An inflexible type without arguments, or one without a classifier, takes one position
        // and is never changed.
        if (mode == inflexible && type.getArguments().isEmpty()) {
            return new UnitSetting(null, 1, false);
        }
        ClassifierDecl classifier = type.getConstructor().getDeclarationDescriptor();
        if (classifier == null) {
            return new UnitSetting(null, 1, false);
        }
        TypeQualifiers typeQualifiers = (TypeQualifiers) qualifiers.invoke(index);
        CombinedSequence primaryStyle = MarkerStyles.PrimaryMarkerStyle;
        ClassifierDecl enhancedClassifier;
        convert:
        {
            // Only the bounds of a flexible type switch classifiers: the lower bound marked
            // READ_ONLY uses the readOnlyToMutable entry, and the upper bound marked MUTABLE is
            // mapped when its id is a key of mutableToReadOnly.
            if (mode != inflexible && classifier instanceof ClassDecl) {
                if (typeQualifiers.mutability == Mutability.READ_ONLY && mode == FlexibilityMode.FLEXIBLE_LOWER) {
                    ClassDecl classDecl = (ClassDecl) classifier;
                    String label = JavaMappings.label;
                    UnsafeFqName name = DescriptorHelpers.getClassId(classDecl);
                    HashMap readOnlyToMutable = JavaMappings.readOnlyToMutable;
                    if (readOnlyToMutable.containsKey(name)) {
                        SafeFqName mutableName = (SafeFqName) readOnlyToMutable.get(DescriptorHelpers.getClassId(classDecl));
                        if (mutableName != null) {
                            enhancedClassifier = ExpandedTypeFactory.create(classDecl).apply(mutableName);
                            break convert;
                        }
                        // The key exists but its entry is null, which is reported as an illegal
                        // argument.
                        ThrowHelpers.throwIllegalArgumentWithArgs("Given class ", classDecl, " is not a mutable collection");
                        return null;
                    }
                }
                if (typeQualifiers.mutability == Mutability.MUTABLE && mode == FlexibilityMode.FLEXIBLE_UPPER) {
                    ClassDecl classDecl = (ClassDecl) classifier;
                    String label = JavaMappings.label;
                    UnsafeFqName name = DescriptorHelpers.getClassId(classDecl);
                    if (JavaMappings.mutableToReadOnly.containsKey(name)) {
                        enhancedClassifier = ContinuationRunner.mapToMutable(classDecl);
                    } else {
                        enhancedClassifier = null;
                    }
                } else {
                    enhancedClassifier = null;
                }
            } else {
                enhancedClassifier = null;
            }
        }
        Boolean forcedNullability;
        // Nullability is forced only for flexible bounds: hint case 1 forces nullable, case 2
        // forces not-null, and no hint or any other case leaves it as it was.
        if (mode != inflexible) {
            FlexibilityHint hint = typeQualifiers.hint;
            int hintCase;
            if (hint == null) {
                hintCase = -1;
            } else {
                hintCase = HintWhenMappings.$SwitchMap$unnamed$FlexibilityHint[hint.ordinal()];
            }
            if (hintCase == 1) {
                forcedNullability = Boolean.TRUE;
            } else if (hintCase == 2) {
                forcedNullability = Boolean.FALSE;
            } else {
                forcedNullability = null;
            }
        } else {
            forcedNullability = null;
        }
        TypeCtor constructor;
        // Arguments are paired with the parameters of the new classifier when there is one, so
        // they must come from the same constructor used to build the result.
        if (enhancedClassifier == null || (constructor = enhancedClassifier.getTypeConstructor()) == null) {
            constructor = type.getConstructor();
        }
        // Example: A<B, C> at index 5 puts B at 6 and C at 7, each using one position; argIndex
        // ends at 8, so the subtree size is 3.
        int argIndex = index + 1;
        Iterable arguments = type.getArguments();
        Iterable parameters = constructor.getParameters();
        Iterator argIterator = arguments.iterator();
        Iterator paramIterator = parameters.iterator();
        ArrayList enhancedArgs = new ArrayList<>(Math.min(ListUtils.limitedSize(arguments, 10), ListUtils.limitedSize(parameters, 10)));
        // Pairing stops at the shorter of the argument and parameter lists.
        while (argIterator.hasNext() && paramIterator.hasNext()) {
            Object next = argIterator.next();
            TypeParameter parameter = (TypeParameter) paramIterator.next();
            TypeArg argument = (TypeArg) next;
            MappedType mapped;
            // Arguments of a raw type that is skipped use no positions at all (size 0), so later
            // qualifier indexes do not count them.
            if (!enhanceArguments) {
                mapped = new MappedType(null, 0, 3);
            } else if (!argument.isStarProjection()) {
                mapped = mapType(argument.getType().unwrap(), qualifiers, argIndex, skipRawArguments);
            } else if (((TypeQualifiers) qualifiers.invoke(argIndex)).hint == FlexibilityHint.FORCE_FLEXIBILITY) {
                OptionsBuilder unwrapped = argument.getType().unwrap();
                mapped = new MappedType(BoundingBoxKt.flexibleType(CacheControlParser.lowerIfFlexible(unwrapped).withNullability(false), CacheControlParser.upperIfFlexible(unwrapped).withNullability(true)), 1, 3);
            } else {
                mapped = new MappedType(null, 1, 3);
            }
            argIndex += mapped.size;
            TypeBase mappedType = (TypeBase) mapped.value;
            TypeArgumentValue enhancedArg;
            if (mappedType != null) {
                VarianceKind variance = argument.getVariance();
                enhancedArg = CacheControlParser.createArgument(mappedType, variance, parameter);
            } else if (enhancedClassifier != null && !argument.isStarProjection()) {
                TypeBase argType = argument.getType();
                VarianceKind variance = argument.getVariance();
                enhancedArg = CacheControlParser.createArgument(argType, variance, parameter);
            } else {
                // Null means the original argument is kept when the type is rebuilt.
                enhancedArg = enhancedClassifier != null ? StarProjections.createStarProjection(parameter) : null;
            }
            enhancedArgs.add(enhancedArg);
        }
        int subtreeSize = argIndex - index;
        // Nothing changed at this level or below, yet the size is still returned so the caller's
        // index stays in step.
        if (enhancedClassifier == null && forcedNullability == null) {
            boolean anyEnhanced = false;
            for (TypeArg arg : (ArrayList<TypeArg>) enhancedArgs) {
                if (arg != null) {
                    anyEnhanced = true;
                    break;
                }
            }
            if (!anyEnhanced) {
                return new UnitSetting(null, subtreeSize, false);
            }
        }
        TypeAnnotations annotations = type.getAnnotations();
        CombinedSequence secondaryStyle = MarkerStyles.SecondaryMarkerStyle;
        CombinedSequence mutabilityAnnotations = enhancedClassifier == null ? null : secondaryStyle;
        CombinedSequence nullabilityStyle = MarkerStyles.PrimaryMarkerStyle;
        CombinedSequence nullabilityAnnotations = forcedNullability == null ? null : nullabilityStyle;
        // The original annotations are merged with a marker for a changed classifier and a marker
        // for forced nullability; one present entry is used alone, several are combined.
        TypeAnnotations[] candidates = new TypeAnnotations[3];
        candidates[0] = annotations;
        candidates[1] = mutabilityAnnotations;
        candidates[2] = nullabilityAnnotations;
        ArrayList present = ArrayHelpers.filterNotNull(candidates);
        int count = present.size();
        if (count != 0) {
            MergedAnnotations merged = CoroutineLauncher.merge(count != 1 ? new CombinedSequence(CollectionHelpers.toList(present), 1) : (TypeAnnotations) CollectionHelpers.single(present));
            Iterable originalArgs = type.getArguments();
            Iterator enhancedIterator = enhancedArgs.iterator();
            Iterator originalIterator = originalArgs.iterator();
            ArrayList finalArgs = new ArrayList<>(Math.min(ListUtils.limitedSize(enhancedArgs, 10), ListUtils.limitedSize(originalArgs, 10)));
            while (enhancedIterator.hasNext() && originalIterator.hasNext()) {
                Object next = enhancedIterator.next();
                TypeArg original = (TypeArg) originalIterator.next();
                TypeArg enhanced = (TypeArg) next;
                if (enhanced != null) {
                    original = enhanced;
                }
                finalArgs.add(original);
            }
            // Nullability is the forced value when there is one, else the original marked-nullable
            // flag.
            BasicType created = BoundingBoxKt.createSimpleType(merged, constructor, finalArgs, forcedNullability != null ? forcedNullability.booleanValue() : type.isMarkedNullable());
            BasicType result = typeQualifiers.nullable ? new NotNullTypeWrapper(created) : created;
            // Only a forced nullability on a position whose qualifiers say notNull sets the flag
            // that makes mapType merge the result with the original.
            boolean changed = forcedNullability != null && typeQualifiers.notNull;
            return new UnitSetting(result, subtreeSize, changed);
        }
        ThrowHelpers.fail("At least one Annotations object expected");
        return null;
    }

    /**
     * Wraps mapFlexibleType for any type node: special types use one position and stay unchanged,
     * flexible types map both bounds at the same index, and simple types are mapped as inflexible.
     */
    public static MappedType mapType(OptionsBuilder optionsBuilder, Action2 qualifiers, int index, boolean skipRawArguments) {
        boolean special = TypeChecks.isSpecial(optionsBuilder);
        OptionsBuilder optionsBuilder2 = null;
        if (special) {
            return new MappedType(null, 1, 3);
        }
        if (optionsBuilder instanceof DelegatingTypeBase) {
            boolean isRaw = optionsBuilder instanceof RawFlexibleType;
            DelegatingTypeBase delegatingTypeBase = (DelegatingTypeBase) optionsBuilder;
            BasicType secondType = delegatingTypeBase.secondType;
            BasicType firstType = delegatingTypeBase.firstType;
            UnitSetting mapFlexibleType = mapFlexibleType(firstType, qualifiers, index, FlexibilityMode.FLEXIBLE_LOWER, isRaw, skipRawArguments);
            // Both bounds read the same qualifiers position; the size comes from the lower bound.
            UnitSetting mapFlexibleType2 = mapFlexibleType(delegatingTypeBase.secondType, qualifiers, index, FlexibilityMode.FLEXIBLE_UPPER, isRaw, skipRawArguments);
            BasicType upper = (BasicType) mapFlexibleType2.type;
            BasicType lower = (BasicType) mapFlexibleType.type;
            OptionsBuilder optionsBuilder3 = lower;
            if (optionsBuilder3 != null || upper != null) {
                // Without a flagged change a missing bound falls back to the original one, and a
                // raw type stays raw.
                if (!mapFlexibleType.changed && !mapFlexibleType2.changed) {
                    if (isRaw) {
                        if (optionsBuilder3 == null) {
                            lower = firstType;
                            optionsBuilder3 = lower;
                        }
                        BasicType upperBound = upper != null ? upper : secondType;
                        optionsBuilder2 = new RawFlexibleType(lower, upperBound);
                    } else {
                        if (optionsBuilder3 == null) {
                            lower = firstType;
                            optionsBuilder3 = lower;
                        }
                        optionsBuilder2 = BoundingBoxKt.flexibleType(lower, upper != null ? upper : secondType);
                    }
                } else {
                    // When a change is flagged and the upper bound was rebuilt, a missing lower
                    // bound takes the upper one; the pair, or the lower bound alone, is merged
                    // with the original type.
                    if (upper != null) {
                        if (optionsBuilder3 == null) {
                            lower = upper;
                            optionsBuilder3 = lower;
                        }
                        optionsBuilder3 = BoundingBoxKt.flexibleType(lower, upper);
                    }
                    optionsBuilder2 = BoundingBoxKt.mergeFlexible(optionsBuilder, optionsBuilder3);
                }
            }
            int component22 = mapFlexibleType.size;
            return new MappedType(optionsBuilder2, component22, 3);
        }
        if (optionsBuilder instanceof BasicType) {
            UnitSetting mapFlexibleType3 = mapFlexibleType((BasicType) optionsBuilder, qualifiers, index, FlexibilityMode.INFLEXIBLE, false, skipRawArguments);
            boolean changed = mapFlexibleType3.changed;
            OptionsBuilder simpleType2 = (BasicType) mapFlexibleType3.type;
            // A flagged change merges the rebuilt type with the original; otherwise the rebuilt
            // type, possibly null, is returned as it is.
            OptionsBuilder resultType = changed ? BoundingBoxKt.mergeFlexible(optionsBuilder, simpleType2) : simpleType2;
            int component23 = mapFlexibleType3.size;
            return new MappedType(resultType, component23, 3);
        }
        SwitchFactory.throwUnsupported();
        return null;
    }

    /**
     * Writes the string into a fresh writer and decodes those bytes with the second argument
     * false.
     */
    public static FileWrapper decodeString(String str) {
        DecoderConfig config = FileDecoder.config;
        ByteWriter byteWriter = new ByteWriter();
        byteWriter.writeString(str);
        return FileDecoder.decode(byteWriter, false);
    }

    // AppHelpers line 524, in: public final class AppHelpers
    public static boolean isDalvik() {
        // A missing property gives false, since equals is called on the literal.
        return "Dalvik".equals(System.getProperty("java.vm.name"));
    }

    // "em" values are scaled by the given size, others are used as they are.
    public static int toPixels(GestureTracker gestureTracker, float f) {
        // Adds 0.5 before truncating, which rounds positive values: 1.5em at size 16 gives 24.5,
        // which becomes 24, and 2.3 without a unit gives 2.
        boolean em = "em".equals((String) gestureTracker.second);
        float value = gestureTracker.first;
        return (int) ((em ? value * f : value) + 0.5F);
    }

    @Override
    public boolean accept(PrintSource printSource) {
        // A width or height that is not a fixed value counts as Integer.MAX_VALUE and so passes; a
        // fixed value must be over 100, so 100 is rejected and 101 accepted.
        SizeValue width = printSource.width;
        int i = Integer.MAX_VALUE;
        int value = width instanceof FixedSizeValue ? ((FixedSizeValue) width).value : Integer.MAX_VALUE;
        if (value <= 100) {
            return false;
        }
        SizeValue height = printSource.height;
        if (height instanceof FixedSizeValue) {
            i = ((FixedSizeValue) height).value;
        }
        if (i <= 100) {
            return false;
        }
        return true;
    }

    @Override
    public boolean equals(TypeCtor first, TypeCtor second) {
        // Each null parameter is reported with its own position, 0 or 1; throwNullArgument never
        // returns, so the throw after it is never reached.
        if (first == null) {
            throwNullArgument(0);
            throw null;
        }
        if (second == null) {
            throwNullArgument(1);
            throw null;
        }
        return first.equals(second);
    }

    // Re-counts the cache directory at most every 30 calls or 30 seconds.
    @Override
    public boolean haveEnoughSlotsLeft() {
        boolean enough;
        // The lock keeps the counter, the timestamp and the cached answer consistent across
        // threads. A recount happens on the call that finds the counter already at 30, or once
        // more than 30000 ms of uptime have passed since the last one.
        synchronized (FileCountCache.lock) {
            if (FileCountCache.checkCount++ >= 30 || SystemClock.uptimeMillis() > FileCountCache.lastCheckTime + 30000L) {
                FileCountCache.checkCount = 0;
                FileCountCache.lastCheckTime = SystemClock.uptimeMillis();
                String[] files = FileCountCache.dir.list();
                // Fewer than 800 entries means enough room; a null listing counts as zero entries,
                // so the answer is then true.
                FileCountCache.enoughSlots = (files == null ? new String[0] : files).length < 800;
            }
            enough = FileCountCache.enoughSlots;
        }
        return enough;
    }
}
