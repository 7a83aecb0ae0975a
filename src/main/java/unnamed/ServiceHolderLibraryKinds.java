/*
 * Gathers ServiceHolder's constructors and methods, which share two untyped fields, primary and
 * secondary, whose contents depend on the constructor used. Each method casts the fields back to
 * the types it needs, so it works only on an instance whose constructor stored those types; any
 * other cast throws ClassCastException. One group memoizes type parameter erasure and collects
 * substituted bounds. Another records method signatures, and another walks entry trees. A billing
 * group builds payloads from the zzjr value in primary and sends them through the OptionalPoint in
 * secondary. The largest group answers type-system queries, mostly by forwarding to
 * TypeSystemUtils, and some of those read primary and secondary.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.cct.CCTDestination;
import com.google.android.datatransport.runtime.TransportRuntime;
import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.internal.play_billing.zziu;
import com.google.android.gms.internal.play_billing.zziw;
import com.google.android.gms.internal.play_billing.zzja;
import com.google.android.gms.internal.play_billing.zzjp;
import com.google.android.gms.internal.play_billing.zzjr;
import com.google.android.gms.internal.play_billing.zzjz;
import com.google.android.gms.internal.play_billing.zzkf;
import com.google.android.gms.internal.play_billing.zzkh;
import com.google.android.gms.internal.play_billing.zzkn;

/**
 * The code of {@link ServiceHolder} that the build's ServiceHolder no longer has, moved here
 * unchanged from the first commit's ServiceHolder: R8 merged library classes with it under one
 * name, and the build keeps only its app branches. It holds five constructors and the methods
 * mapTypeParameter, getFallbackType, addNestedEntry, collectEntries, setLocation, onReset and 81
 * more. Each block keeps its first-commit lines and order; the comment before it names the
 * first-commit line and the members it stood in. Nothing of the app builds them, so this file
 * stays out of the build.
 */
final class ServiceHolderLibraryKinds {

    // ServiceHolder line 153, in: public final class ServiceHolder
    public ServiceHolder(Map map) {
        // Keeps the map in primary. Secondary becomes the result of memoizeNullable on a MemoStore
        // labelled for Java nullability annotation states, computed through DelegateFunction tag
        // 20 over this holder.
        primary = map;
        secondary = new MemoStore("Java nullability annotation states").memoizeNullable(new DelegateFunction(this, 20));
    }

    // ServiceHolder line 176, in: public final class ServiceHolder
    public ServiceHolder(IterationDecl iterationDecl) {
        // Both maps are copied into new HashMaps, so later puts or removals on this holder's maps
        // do not reach the IterationDecl's maps, and the reverse also holds. The copies are
        // shallow, so keys and values are shared.
        primary = new HashMap(iterationDecl.primaryMap);
        secondary = new HashMap(iterationDecl.secondaryMap);
    }

    /**
     * Sets up billing logging: secondary gets the OptionalPoint that sends payloads, and primary
     * gets the zzjr value that the log methods attach to each payload.
     */
    public ServiceHolder(Context context, zzjr zzm) {
        OptionalPoint optionals = new OptionalPoint(4);
        try {
            // TransportRuntime has to be initialized with the context before getInstance() is
            // called on the next line. The transport is named PLAY_BILLING_LIBRARY and carries
            // zzkh payloads in the proto encoding, through PayloadTransformer 7.
            TransportRuntime.initialize(context);
            optionals.transport = TransportRuntime.getInstance().newFactory(CCTDestination.INSTANCE).getTransport(
                    "PLAY_BILLING_LIBRARY",
                    zzkh.class,
                    Encoding.of("proto"),
                    new PayloadTransformer(7));
        } catch (Throwable e) {
            // Any failure during setup, including an Error, is caught and only marks the
            // OptionalPoint disabled, so the constructor still completes and the fields are still
            // assigned.
            optionals.disabled = true;
        }
        secondary = optionals;
        primary = zzm;
    }

    // ServiceHolder line 221, in: public final class ServiceHolder
    public ServiceHolder(HashMap map, Resolver2 resolver) {
        // getClass() throws NullPointerException for a null resolver. The map is not checked, and
        // areEqualConstructors accepts a null map in primary by skipping the override lookup.
        resolver.getClass();
        primary = map;
        secondary = resolver;
    }

    public ServiceHolder(AngleNormalizer angleNormalizer) {
        // Primary becomes a LazyValue over Visitable2 tag 0, which getFallbackType reads as its
        // last resort. Secondary becomes the memoize result over DelegateFunction tag 27, which
        // mapTypeParameter calls.
        MemoStore storageLevel = new MemoStore("Type parameter upper bound erasure results");
        Visitable2 function0 = new Visitable2(this, 0);
        primary = new LazyValue(function0);
        secondary = storageLevel.memoize(new DelegateFunction(this, 27));
    }

    public TypeModel mapTypeParameter(TypeParamMarker typeParameterDescriptor, ErasureOptions typeParameterUpperBoundEraser) {
        // Both arguments are null-checked through getClass(). They are then joined into one
        // TypeKeyPair because the function in secondary takes a single key.
        typeParameterDescriptor.getClass();
        typeParameterUpperBoundEraser.getClass();
        return (TypeModel) ((TypeFactory) secondary).invoke(new TypeKeyPair(typeParameterDescriptor, typeParameterUpperBoundEraser));
    }

    /**
     * Prefers the options' default type with star arguments. If there is no default type, or
     * withStarArguments gives null, the error type held by the LazyValue in primary is returned
     * instead.
     */
    public OptionsBuilder getFallbackType(ErasureOptions options) {
        AbstractKotlinType defaultType = options.defaultType;
        if (defaultType != null) {
            OptionsBuilder type = CacheControlParser.withStarArguments(defaultType);
            if (type != null) {
                return type;
            }
        }
        return (ErrorTypeValue) ((LazyValue) primary).getValue();
    }

    /**
     * Primary holds a two-level map from first key to a map from last key to a set of values, and
     * missing levels are created on demand. For example, calling with (a, b, x) twice leaves
     * a→{b→{x}}, because the HashSet keeps only one x.
     */
    public void addNestedEntry(CacheKey2 first, CacheKey2 last, NestedValue second) {
        HashMap map = (HashMap) primary;
        if (!map.containsKey(first)) {
            map.put(first, new HashMap());
        }
        if (!((Map) map.get(first)).containsKey(last)) {
            ((Map) map.get(first)).put(last, new HashSet());
        }
        ((Set) ((Map) map.get(first)).get(last)).add(second);
    }

    /**
     * Walks the entries depth-first and skips inactive ones. An entry whose String key has a
     * handler in the TaggedHolder of secondary is given to that handler, with primary as its
     * HandlerContext, and its children are not visited here. An entry without a handler is
     * replaced by its children, handled recursively, and null children count as an empty list.
     */
    public void collectEntries(List entries) {
        TaggedHolder packageFacadeStubBuilder = (TaggedHolder) secondary;
        Iterator<EntryNode> it = entries.iterator();
        while (it.hasNext()) {
            EntryNode entry = it.next();
            if (entry.isActive()) {
                EntryHandler readContext = packageFacadeStubBuilder.findHandler((String) entry.key);
                if (readContext != null) {
                    readContext.handle((HandlerContext) primary, packageFacadeStubBuilder, entry);
                } else {
                    ArrayList children = entry.children;
                    collectEntries(children == null ? Collections.EMPTY_LIST : Collections.unmodifiableList(children));
                }
            }
        }
    }

    // ServiceHolder line 313, in: public final class ServiceHolder
    }

    @Override
    public void setLocation(DrawableImage drawableImage) {
        // Replaces the state value of the ImageStateHolder in primary with a copy from copyState.
        // A null image clears the painter. Otherwise the painter is built using the context of the
        // CoroutineQueue held in secondary.
        ImageStateHolder mutableStateParamViewModel = (ImageStateHolder) primary;
        MutableState mutableState = mutableStateParamViewModel.state;
        mutableState.setValue(ExportFileNames.copyState((ImageUiState) mutableState.getValue(), null,
                drawableImage != null ? PainterFactory.toPainter(drawableImage, ((CoroutineQueue) secondary).context) : null, 3));
    }

    /**
     * Resetting leaves the current image state in place.
     */
    @Override
    public void onReset(DrawableImage drawableImage) {
    }

    /**
     * Records one method signature in the headers map of the CacheControlHeaders in secondary. The
     * key is the class descriptor in primary, a dot, the method name, the joined parameter
     * descriptors in parentheses and the return descriptor.
     */
    public void registerMethod(String methodName, String packageName, Action1 predicate) {
        Map headers = ((CacheControlHeaders) secondary).headers;
        Visitable jvmFunctionBuilder = new Visitable(this, methodName, packageName);
        // The predicate must run before the lists are read, since it fills the builder's
        // parameters and returnType.
        predicate.invoke(jvmFunctionBuilder);

        String desc = (String) primary;
        ArrayList splitParameterDescs = jvmFunctionBuilder.parameters;
        // Each parameter pair holds its descriptor text in first and its TypeDescInfo in second.
        // This loop takes the texts, and the loop further down takes the TypeDescInfo values in
        // the same order.
        ArrayList descFull = new ArrayList(ListUtils.sizeOrDefault(splitParameterDescs, 10));
        Iterator descIndex = splitParameterDescs.iterator();

        while (descIndex.hasNext()) {
            descFull.add((String) ((BoundsResult) descIndex.next()).first);
        }

        String returnDesc = (String) jvmFunctionBuilder.returnType.first;
        returnDesc.getClass();
        // A return descriptor longer than one character is wrapped as L…; and a single character
        // is kept as is. Example: primary "java/lang/String", method "length", no parameters and
        // return "I" give the key "java/lang/String.length()I". A return of "java/lang/Object"
        // would end in "Ljava/lang/Object;".
        desc = desc + "." + new StringBuilder().append(methodName).append('(').append(CollectionUtils.joinToString(descFull,
                "",
                null,
                null,
                Types.DESCRIPTOR,
                30)).append(')').append(returnDesc.length() > 1 ? "L" + returnDesc + ";" : returnDesc).toString();

        TypeDescInfo signatureDesc = (TypeDescInfo) jvmFunctionBuilder.returnType.second;
        ArrayList descMinimal = new ArrayList(ListUtils.sizeOrDefault(splitParameterDescs, 10));
        Iterator literalIndex = splitParameterDescs.iterator();

        while (literalIndex.hasNext()) {
            descMinimal.add((TypeDescInfo) ((BoundsResult) literalIndex.next()).second);
        }

        // Map.put replaces any entry already stored under the same key, so registering the same
        // signature again keeps only the latest SignatureEntry.
        headers.put(desc, new SignatureEntry(signatureDesc, descMinimal, jvmFunctionBuilder.extraInfo));
    }

    /**
     * Sends the event with the zzjr value currently in primary. Any Throwable is passed to zzc.zzp
     * with the BillingLogger tag and is not rethrown.
     */
    public void logEvent(zziw eventType) {
        try {
            logAndSend(eventType, (zzjr) primary);
        } catch (Throwable e) {
            zzc.zzp("BillingLogger", "Unable to log.", e);
        }
    }

    /**
     * Writes index into the zzjr value in primary, so it also stays for later events, then sets
     * the inline flag on a copy of the event. A nonzero lineNumber goes only into the data sent
     * with this event and is not stored in primary.
     */
    public void logEventFull(zziw eventType, int index, long lineNumber, boolean inline) {
        zziw updatedEvent;
        try {
            zzjp statsBuilder = (zzjp) ((zzjr) primary).zzq();
            statsBuilder.zzc(index);
            primary = (zzjr) statsBuilder.zzi();
            zziu eventBuilder = (zziu) eventType.zzq();
            zzjz flagBuilder = (zzjz) eventType.zze().zzq();
            flagBuilder.zza(inline);
            eventBuilder.zzd(flagBuilder);
            updatedEvent = (zziw) eventBuilder.zzi();
        } catch (Throwable e) {
            zzc.zzp("BillingLogger", "Unable to log.", e);
            // If the index or the flag cannot be applied, the method returns without sending
            // anything.
            return;
        }
        zzjr stats = (zzjr) primary;
        try {
            // A lineNumber of 0 leaves the data unchanged, so it is sent exactly as stored in
            // primary.
            if (lineNumber != 0) {
                zzjp statsBuilder2 = (zzjp) stats.zzq();
                statsBuilder2.zze(lineNumber);
                stats = (zzjr) statsBuilder2.zzi();
            }
            logAndSend(updatedEvent, stats);
        } catch (Throwable e) {
            zzc.zzp("BillingLogger", "Unable to log.", e);
        }
    }

    /**
     * Builds a payload holding the zzjr value from primary and the purchase, then sends it through
     * the OptionalPoint in secondary. Failures are logged and not rethrown.
     */
    public void logPurchase(zzkn purchase) {
        try {
            OptionalPoint sender = (OptionalPoint) secondary;
            zzkf builder = zzkh.zza();
            builder.zzd((zzjr) primary);
            builder.zze(purchase);
            sender.send((zzkh) builder.zzi());
        } catch (Throwable e) {
            zzc.zzp("BillingLogger", "Unable to log.", e);
        }
    }

    /**
     * Every event log method ends here. A null event is dropped without a log line, and otherwise
     * the event and the given data, which may differ from primary, are sent as one payload.
     */
    public void logAndSend(zziw eventType, zzjr eventData) {
        if (eventType == null) {
            return;
        }
        try {
            zzkf builder = zzkh.zza();
            builder.zzd(eventData);
            builder.zza(eventType);
            zzkh payload = (zzkh) builder.zzi();
            ((OptionalPoint) secondary).send(payload);
        } catch (Throwable e) {
            zzc.zzp("BillingLogger", "Unable to log.", e);
        }
    }

    /**
     * Works like logEventFull but stores no index, so primary stays unchanged. Only the inline
     * flag and a nonzero lineNumber change what is sent.
     */
    public void logWithFlag(zziw eventType, long lineNumber, boolean inline) {
        zziw updatedEvent;
        try {
            zziu eventBuilder = (zziu) eventType.zzq();
            zzjz flagBuilder = (zzjz) eventType.zze().zzq();
            flagBuilder.zza(inline);
            eventBuilder.zzd(flagBuilder);
            updatedEvent = (zziw) eventBuilder.zzi();
        } catch (Throwable e) {
            zzc.zzp("BillingLogger", "Unable to log.", e);
            return;
        }
        zzjr stats = (zzjr) primary;
        try {
            if (lineNumber != 0) {
                zzjp statsBuilder = (zzjp) stats.zzq();
                statsBuilder.zze(lineNumber);
                stats = (zzjr) statsBuilder.zzi();
            }
            logAndSend(updatedEvent, stats);
        } catch (Throwable e) {
            zzc.zzp("BillingLogger", "Unable to log.", e);
        }
    }

    /**
     * Stores index into primary like logEventFull, but sends the event without setting the inline
     * flag. A single try covers both steps, so a failure while storing the index also skips the
     * send.
     */
    public void logEventWithCount(zziw eventType, int index, long lineNumber) {
        try {
            zzjp statsBuilder = (zzjp) ((zzjr) primary).zzq();
            statsBuilder.zzc(index);
            primary = (zzjr) statsBuilder.zzi();
            zzjr stats = (zzjr) primary;
            if (lineNumber != 0) {
                zzjp statsBuilder2 = (zzjp) stats.zzq();
                statsBuilder2.zze(lineNumber);
                stats = (zzjr) statsBuilder2.zzi();
            }
            logAndSend(eventType, stats);
        } catch (Throwable e) {
            zzc.zzp("BillingLogger", "Unable to log.", e);
        }
    }

    /**
     * Works like logAndSend, but the zzja value goes into the payload through zzb instead of zza.
     * A null value is dropped.
     */
    public void logBuild(zzja buildEventType, zzjr eventData) {
        if (buildEventType == null) {
            return;
        }
        try {
            zzkf builder = zzkh.zza();
            builder.zzd(eventData);
            builder.zzb(buildEventType);
            ((OptionalPoint) secondary).send((zzkh) builder.zzi());
        } catch (Throwable e) {
            zzc.zzp("BillingLogger", "Unable to log.", e);
        }

    // ServiceHolder line 774, in: public final class ServiceHolder
    public static TypeCheckerSupport wrapList(List list) {
        // Every empty list maps to the shared EMPTY instance, and only non-empty lists get a new
        // wrapper.
        if (list.isEmpty()) {
            return TypeCheckerSupport.EMPTY;
        }
        return new TypeCheckerSupport(list);
    }

    // ServiceHolder line 796, in: public final class ServiceHolder
    @Override
    public void onCleared(DrawableImage drawableImage) {
    }

    // ServiceHolder line 810, in: public final class ServiceHolder
    public boolean matchesTypeParam(TypeParamMarker parameter, IntersectionTypeMarker constructor) {
        return TypeSystemUtils.hasRecursiveBound(parameter, constructor);
    }

    @Override
    public ArgumentMarker getTypeArgument(ArgumentListMarker list, int i) {
        // Handles two list kinds. A KeyedMarker is read through argumentAt, and a TypedArrayList
        // is read by index with a null element rejected. Any other kind goes to Diagnostics.fail
        // with its class name, and null is returned only if that call returns.
        list.getClass();
        if (list instanceof KeyedMarker) {
            return TypeSystemUtils.argumentAt((Key2) list, i);
        }
        if (list instanceof TypedArrayList) {
            Object argument = ((TypedArrayList) list).get(i);
            argument.getClass();
            return (ArgumentMarker) argument;
        }
        Diagnostics.fail(new StringBuilder("unknown type argument list type: ").append(list),
                ClassNames.INSTANCE.nameOf(list.getClass()));
        return null;
    }

    @Override
    public AbstractKotlinType getSupertype(Key2 type) {
        type.getClass();
        DelegatingTypeBase flexible = TypeSystemUtils.asFlexible(type);
        if (flexible != null) {
            AbstractKotlinType upper = TypeSystemUtils.upperBound(flexible);
            if (upper != null) {
                return upper;
            }
        }
        AbstractKotlinType simple = TypeSystemUtils.asSimple(type);
        simple.getClass();
        return simple;
    }

    @Override
    public boolean hasDifferentBounds(Key2 type) {
        // Compares the constructors of the lower bound and the supertype. For a non-flexible type,
        // getLowerBound and getSupertype both return the same simple form of the type.
        type.getClass();
        return !TypeSystemUtils.constructorsEqual(TypeSystemUtils.constructorOf(getLowerBound(type)), TypeSystemUtils.constructorOf(getSupertype(type)));
    }

    @Override
    public AbstractKotlinType getNonNullType(EmptyMarker type) {
        return TypeSystemUtils.withNullability(type, false);
    }

    @Override
    public boolean isStubType(Key2 type) {
        return TypeSystemUtils.isMarkedNullable(type);
    }

    @Override
    public boolean areEqual(EmptyMarker first, EmptyMarker second) {
        return TypeSystemUtils.simpleTypesEqual(first, second);
    }

    @Override

    // ServiceHolder line 881, in: public final class ServiceHolder
    @Override
    public boolean isSpecial(CapturedTypeMark capturedType) {
        return capturedType instanceof SpecialCapturedType;
    }

    @Override
    public boolean isNothingType(IntersectionTypeMarker constructor) {
        return TypeSystemUtils.isNothingConstructor(constructor);
    }

    @Override
    public boolean isNullableType(EmptyMarker type) {
        // True only when the type's constructor is denotable and the type itself is not marked
        // nullable.
        type.getClass();
        return TypeSystemUtils.isDenotable(getTypeConstructor(type)) && !TypeSystemUtils.isNullableMarked(type);
    }

    @Override
    public VarianceMark getProjectionVariance(ArgumentMarker argument) {
        return TypeSystemUtils.projectionVariance(argument);
    }

    @Override
    public boolean isSimpleNullable(EmptyMarker type) {
        type.getClass();
        return TypeSystemUtils.isNothingConstructor(TypeSystemUtils.constructorOf(type));
    }

    @Override
    public boolean isBuiltinFunction(EmptyMarker type) {
        return TypeSystemUtils.isBuiltinConstructor(TypeSystemUtils.constructorOf(type));
    }

    @Override
    public boolean isFlexibleDifferent(OptionsBuilder type) {
        type.getClass();
        return TypeSystemUtils.isMarkedNullable(getLowerBound(type)) != TypeSystemUtils.isMarkedNullable(getSupertype(type));
    }

    @Override
    public ArgumentMarker getArgumentAt(EmptyMarker type, int i) {
        if (i < 0 || i >= TypeSystemUtils.argumentCount(type)) {
            return null;
        }
        return TypeSystemUtils.argumentAt(type, i);
    }

    @Override
    public ClassifierInfo getClassifierInfo(EmptyMarker type) {
        return TypeSystemUtils.classifierInfo(this, type);
    }

    @Override
    public Collection getAllSupertypes(EmptyMarker type) {
        return TypeSystemUtils.allSupertypes(this, type);
    }

    // An empty list fails with "Expected some types", and a single type is returned as is. For
    // more types, each entry is reduced to an AbstractKotlinType, using the lower bound of a
    // flexible entry. If any entry is an error type, the result is an intersection error type
    // naming the whole list.
    @Override
    public OptionsBuilder intersectTypes(ArrayList list) {
        AbstractKotlinType lower;

        int i = list.size();
        if (i != 0) {
            if (i != 1) {
                ArrayList arrayList = new ArrayList(ListUtils.sizeOrDefault(list, 10));
                Iterator iterator = list.iterator();
                int i2 = 0;

                boolean z = false;
                while (iterator.hasNext()) {
                    OptionsBuilder next = (OptionsBuilder) iterator.next();
                    // Once an error type has been seen, the flag stays set for the rest of the
                    // loop, while the lower bounds are still collected.
                    if (z || FlowUtils.isErrorType(next)) {
                        z = true;
                    }
                    if (next instanceof AbstractKotlinType) {
                        lower = (AbstractKotlinType) next;
                    } else {
                        if (!(next instanceof DelegatingTypeBase)) {
                            SwitchFactory.unreachable();
                            return null;
                        }
                        lower = ((DelegatingTypeBase) next).lower;
                        // Records that at least one entry was flexible, which makes the result
                        // below flexible too.
                        i2 = 1;
                    }
                    arrayList.add(lower);
                }
                if (z) {
                    String[] strArr = {list.toString()};
                    return ErrorTypes.create(ErrorKind.INTERSECTION_OF_ERROR_TYPES, strArr);
                }
                TypeIntersector intersector = TypeIntersector.INSTANCE;
                // With no flexible entries, the intersection of the collected types is the answer.
                if (i2 == 0) {
                    return intersector.intersect(arrayList);
                }
                // Otherwise the lower bound is the intersection of the collected lower bounds, and
                // the upper bound is the intersection of every entry's upper bound. Example: for
                // [A, flexible(B, C)], the lower bound intersects A with B.
                ArrayList arrayList2 = new ArrayList(ListUtils.sizeOrDefault(list, 10));
                Iterator it2 = list.iterator();
                while (it2.hasNext()) {
                    arrayList2.add(CacheControlParser.toUpperBound((OptionsBuilder) it2.next()));
                }
                return BoundingBoxKt.flexibleType(intersector.intersect(arrayList), intersector.intersect(arrayList2));
            }
            return (OptionsBuilder) CollectionUtils.single(list);
        }
        // Null is returned only if stateFailed returns instead of throwing.
        ThrowHelpers.stateFailed("Expected some types");
        return null;
    }

    @Override
    public BoundOrigin toBoundOrigin(Key2 type) {
        return TypeSystemUtils.boundOriginOf(type);
    }

    @Override
    public OptionsBuilder makeFlexibleType(KeyedMarker lower, KeyedMarker upper) {
        return TypeSystemUtils.createFlexible(this, lower, upper);
    }

    @Override
    public AbstractKotlinType getRawBound(DelegatingTypeBase flexible) {
        return TypeSystemUtils.upperBound(flexible);
    }

    @Override
    public void onTypeAdded(EmptyMarker type, IntersectionTypeMarker constructor) {
    }

    @Override
    public TypeParamMarker getParameter(IntersectionTypeMarker constructor, int i) {
        return TypeSystemUtils.parameterAt(constructor, i);
    }

    @Override
    public boolean isError(Key2 type) {
        type.getClass();
        return (type instanceof ErrorMarkedType);
    }

    @Override
    public void finalizeType(EmptyMarker type) {
        TypeSystemUtils.finalizeType(type);
    }

    // ServiceHolder line 1067, in: public final class ServiceHolder
    public QueueState createDefaultSettings() {
        // Passes true for both flags and this holder itself, along with the shared Resolver and
        // Comparator2 instances.
        return new QueueState(true, true, this, Resolver.INSTANCE, Comparator2.INSTANCE);
    }

    @Override
    public boolean isDenotable(IntersectionTypeMarker constructor) {
        return TypeSystemUtils.isDenotable(constructor);
    }

    @Override
    public boolean isInlineClass(IntersectionTypeMarker constructor) {
        return TypeSystemUtils.isInlineClassConstructor(constructor);
    }

    public KeyedMarker toSimpleType(EmptyMarker type) {
        // A definitely-not-null wrapper is unwrapped to its original type when that is non-null.
        // Any other type is cast to KeyedMarker, which throws ClassCastException if it is not one.
        NotNullWrapper definitelyNotNull = TypeSystemUtils.asDefinitelyNotNull(type);
        if (definitelyNotNull != null) {
            AbstractKotlinType original = definitelyNotNull.original;
            if (original != null) {
                return original;
            }
        }
        return (KeyedMarker) type;
    }

    @Override
    public ArgumentMarker getArgument(Key2 type, int i) {
        return TypeSystemUtils.argumentAt(type, i);
    }

    @Override
    public AbstractKotlinType getUpperBound(EmptyMarker type) {
        return TypeSystemUtils.withNullability(type, true);
    }

    // Only the first of the given types is looked at
    public CapturedTypeResult collectSubstitutedTypes(TypeFactoryKey typeConstructorStarTypeParamKey, List intersectingTypes, ErasureOptions eraseCapturedAndBounds) {
        // The result gathers out-projections, made through the key, from the first type. A type
        // whose declaration is neither TypeParams nor TypeParamMarker adds nothing.
        Substitutor substitutor = typeConstructorStarTypeParamKey.substitutor;
        CapturedTypeResult combinedUpperBounds = new CapturedTypeResult();
        Iterator iterator = intersectingTypes.iterator();
        if (iterator.hasNext()) {
            TypeModel intersectingType = (TypeModel) iterator.next();
            ClassifierMark typeParameterForBound = intersectingType.getConstructor().getDeclaration();
            // For a type declared by TypeParams, each parameter's argument is kept only under the
            // rule below. Otherwise a BoundOrigin of that parameter takes its place. Arguments are
            // looked up by the parameter's index, so an index past the end counts as absent.
            if (typeParameterForBound instanceof TypeParams) {
                Set allowedTypeParams = eraseCapturedAndBounds.visitedParams;
                OptionsBuilder originalProjection = intersectingType.unwrap();
                OptionsBuilder boundedType;
                if (originalProjection instanceof DelegatingTypeBase) {
                    DelegatingTypeBase flexibleOriginalProj = (DelegatingTypeBase) originalProjection;
                    AbstractKotlinType originalLower = flexibleOriginalProj.lower;
                    // A bound whose constructor has no parameters or no declaration is left
                    // unchanged. A flexible type rewrites its lower and upper bounds separately by
                    // the same rule.
                    if (!originalLower.getConstructor().getParameters().isEmpty() && originalLower.getConstructor().getDeclaration() != null) {
                        Iterable lowerTypeParamIterable = originalLower.getConstructor().getParameters();
                        lowerTypeParamIterable.getClass();
                        ArrayList lowerTypeParamArguments = new ArrayList(ListUtils.sizeOrDefault(lowerTypeParamIterable, 10));
                        for (TypeParamMarker lowerTypeParameter : (Iterable<TypeParamMarker>) lowerTypeParamIterable) {
                            List lowerTypeArguments = intersectingType.getArguments();
                            ArgumentMarker typeArgument = (ArgumentMarker) CollectionUtils.getOrNull(lowerTypeParameter.getIndex(), lowerTypeArguments);
                            boolean isSelfTypeParam = allowedTypeParams != null && allowedTypeParams.contains(lowerTypeParameter);
                            // Keep the argument only if it is present, not visited and substitutable
                            if (typeArgument == null || isSelfTypeParam || substitutor.get(typeArgument.getType()) == null) {
                                typeArgument = new BoundOrigin(lowerTypeParameter);
                            }
                            lowerTypeParamArguments.add(typeArgument);
                        }
                        originalLower = ExportFileNames.replaceArguments(originalLower, lowerTypeParamArguments, null, 2);
                    }

                    AbstractKotlinType originalUpper = flexibleOriginalProj.upper;
                    if (!originalUpper.getConstructor().getParameters().isEmpty() && originalUpper.getConstructor().getDeclaration() != null) {
                        Iterable upperTypeParamIterable = originalUpper.getConstructor().getParameters();
                        upperTypeParamIterable.getClass();
                        ArrayList upperTypeParamArguments = new ArrayList(ListUtils.sizeOrDefault(upperTypeParamIterable, 10));
                        for (TypeParamMarker upperTypeParameter : (Iterable<TypeParamMarker>) upperTypeParamIterable) {
                            List upperTypeArguments = intersectingType.getArguments();
                            ArgumentMarker typeArgument = (ArgumentMarker) CollectionUtils.getOrNull(upperTypeParameter.getIndex(), upperTypeArguments);
                            boolean isSelfTypeParam = allowedTypeParams != null && allowedTypeParams.contains(upperTypeParameter);
                            if (typeArgument == null || isSelfTypeParam || substitutor.get(typeArgument.getType()) == null) {
                                typeArgument = new BoundOrigin(upperTypeParameter);
                            }
                            upperTypeParamArguments.add(typeArgument);
                        }
                        originalUpper = ExportFileNames.replaceArguments(originalUpper, upperTypeParamArguments, null, 2);
                    }
                    // The two rewritten bounds are joined again into one flexible type.
                    boundedType = BoundingBoxKt.flexibleType(originalLower, originalUpper);
                } else {
                    // Only flexible types and AbstractKotlinType are handled, and any other
                    // unwrapped form goes to unreachable, returning null only if that call
                    // returns.
                    if (!(originalProjection instanceof AbstractKotlinType)) {
                        SwitchFactory.unreachable();
                        return null;
                    }
                    AbstractKotlinType originalRegular = (AbstractKotlinType) originalProjection;

                    if (!originalRegular.getConstructor().getParameters().isEmpty() && originalRegular.getConstructor().getDeclaration() != null) {
                        Iterable intersectIterable = originalRegular.getConstructor().getParameters();
                        intersectIterable.getClass();
                        ArrayList intersectArguments = new ArrayList(ListUtils.sizeOrDefault(intersectIterable, 10));
                        for (TypeParamMarker param : (Iterable<TypeParamMarker>) intersectIterable) {
                            List typeArguments = intersectingType.getArguments();
                            ArgumentMarker typeArgument = (ArgumentMarker) CollectionUtils.getOrNull(param.getIndex(), typeArguments);
                            boolean isTypeToBeEliminated = allowedTypeParams != null && allowedTypeParams.contains(param);
                            if (typeArgument == null || isTypeToBeEliminated || substitutor.get(typeArgument.getType()) == null) {
                                typeArgument = new BoundOrigin(param);
                            }
                            intersectArguments.add(typeArgument);
                        }
                        boundedType = ExportFileNames.replaceArguments(originalRegular, intersectArguments, null, 2);
                    } else {
                        boundedType = originalRegular;
                    }
                }
                // withEnhancement carries the original projection onto the rewritten type before
                // it is wrapped as an out-projection.
                OptionsBuilder restoredType = BoundingBoxKt.withEnhancement(boundedType, originalProjection);
                combinedUpperBounds.add(typeConstructorStarTypeParamKey.createProjection(restoredType, VarianceKind.OUT_VARIANCE));
            } else if (typeParameterForBound instanceof TypeParamMarker) {
                Set allowedTypeParams = eraseCapturedAndBounds.visitedParams;
                // A type parameter already in visitedParams adds the fallback type instead of
                // being expanded again. Otherwise its upper bounds are passed to a recursive call,
                // which again looks only at the first of them.
                if (allowedTypeParams != null && allowedTypeParams.contains(typeParameterForBound)) {
                    combinedUpperBounds.add(getFallbackType(eraseCapturedAndBounds));
                } else {
                    List upperBounds = ((TypeParamMarker) typeParameterForBound).getUpperBounds();
                    upperBounds.getClass();
                    combinedUpperBounds.addAll(collectSubstitutedTypes(typeConstructorStarTypeParamKey, upperBounds, eraseCapturedAndBounds));
                }
            }
        }

        // The list is frozen before the size check. When nothing was added, callers get the shared
        // EMPTY result, not this instance.
        combinedUpperBounds.items.freeze();
        return combinedUpperBounds.size() > 0 ? combinedUpperBounds : CapturedTypeResult.EMPTY;
    }

    @Override
    public BuiltInsProvider isEqualsWithNullAllowed() {
        // Every call throws UnsupportedOperationException.
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public ArgumentMarker getProjection(ProjectionSource source) {
        return TypeSystemUtils.projectionOf(source);
    }

    @Override
    public AbstractKotlinType getSubstitutedType(DelegatingTypeBase flexible) {
        // Returns the same lower bound as getLowerBoundOf below.
        return TypeSystemUtils.lowerBound(flexible);
    }

    @Override
    public AbstractKotlinType getLowerBoundOf(DelegatingTypeBase flexible) {
        return TypeSystemUtils.lowerBound(flexible);
    }

    @Override
    public int sizeOfArguments(ArgumentListMarker list) {
        // Uses the same dispatch as getTypeArgument, but the first test is EmptyMarker rather than
        // KeyedMarker. Any other kind is reported through Diagnostics.fail, and 0 is returned only
        // if that call returns.
        list.getClass();
        if (list instanceof EmptyMarker) {
            return TypeSystemUtils.argumentCount((Key2) list);
        }
        if (list instanceof TypedArrayList) {
            return ((TypedArrayList) list).size();
        }
        Diagnostics.fail(new StringBuilder("unknown type argument list type: ").append(list),
                ClassNames.INSTANCE.nameOf(list.getClass()));
        return 0;
    }

    @Override
    public AbstractKotlinType getLowerBound(Key2 type) {
        type.getClass();
        DelegatingTypeBase flexible = TypeSystemUtils.asFlexible(type);
        if (flexible != null) {
            AbstractKotlinType lower = TypeSystemUtils.lowerBound(flexible);
            if (lower != null) {
                return lower;
            }
        }
        AbstractKotlinType simple = TypeSystemUtils.asSimple(type);
        simple.getClass();
        return simple;
    }

    @Override
    public void prepareType(Key2 type) {
        // Checks for null and calls asFlexible, but the result is not kept.
        type.getClass();
        TypeSystemUtils.asFlexible(type);
    }

    @Override
    public Collection getPossibleTypes(IntersectionTypeMarker constructor) {
        return TypeSystemUtils.possibleTypes(constructor);
    }

    @Override
    public boolean isSameType(IntersectionTypeMarker constructor) {
        return TypeSystemUtils.isSameTypeConstructor(constructor);
    }

    @Override
    public boolean isCapturedType(IntersectionTypeMarker constructor) {
        return TypeSystemUtils.isCapturedConstructor(constructor);
    }

    @Override
    public AbstractKotlinType getOriginalType(Key2 type) {
        return TypeSystemUtils.asSimple(type);
    }

    // ServiceHolder line 1295, in: public final class ServiceHolder
    public TypeConstructorMark getConstructorOf(EmptyMarker type) {
        return TypeSystemUtils.constructorOf(type);
    }

    @Override
    public VarianceMark getVariance(TypeParamMarker parameter) {
        // Maps the parameter's VarianceKind through VarianceMapper, and a null kind throws
        // NullPointerException before the mapping.
        VarianceKind variance = parameter.getVarianceKind();
        variance.getClass();
        return VarianceMapper.convert(variance);
    }

    @Override
    public AbstractKotlinType getExpandedType(DelegatingTypeBase flexible) {
        return TypeSystemUtils.upperBound(flexible);
    }

    @Override
    public OptionsBuilder unwrapType(Key2 type) {
        return TypeSystemUtils.unwrap(type);
    }

    @Override
    public OptionsBuilder getLowerTypeOf(CapturedTypeMark capturedType) {
        return TypeSystemUtils.lowerTypeOf(capturedType);
    }

    @Override
    public CaptureStatusMark getCaptureStatus(CapturedTypeMark capturedType) {
        return TypeSystemUtils.captureStatus(capturedType);
    }

    @Override
    public boolean areEqualConstructors(IntersectionTypeMarker first, IntersectionTypeMarker second) {
        // Both arguments must be TypeConstructorMark, and otherwise requireFailed is called. They
        // are equal when sameConstructor holds or the Resolver2 in secondary matches them. Failing
        // that, the override map in primary, if present, can map either one to the other. Example:
        // overrides {A→B} makes both (A, B) and (B, A) equal.
        first.getClass();
        second.getClass();
        if (first instanceof TypeConstructorMark) {
            if (second instanceof TypeConstructorMark) {
                if (!TypeSystemUtils.sameConstructor(first, second)) {
                    TypeConstructorMark firstConstructor = (TypeConstructorMark) first;
                    TypeConstructorMark secondConstructor = (TypeConstructorMark) second;
                    Map overrides = (Map) primary;
                    if (!((Resolver2) secondary).matches(firstConstructor, secondConstructor)) {
                        if (overrides != null) {
                            TypeConstructorMark firstOverride = (TypeConstructorMark) overrides.get(firstConstructor);
                            TypeConstructorMark secondOverride = (TypeConstructorMark) overrides.get(secondConstructor);
                            if (firstOverride != null && firstOverride.equals(secondConstructor) || secondOverride != null && secondOverride.equals(firstConstructor)) {
                                return true;
                            }
                        }
                        return false;
                    }
                }
                return true;
            }
            ThrowHelpers.requireFailed("Failed requirement.");
            return false;
        }
        ThrowHelpers.requireFailed("Failed requirement.");
        return false;
    }

    @Override
    public boolean hasDefinitelyNotNullBound(Key2 type) {
        type.getClass();
        AbstractKotlinType simple = TypeSystemUtils.asSimple(type);
        return (simple != null ? TypeSystemUtils.asDefinitelyNotNull(simple) : null) != null;
    }

    @Override
    public boolean isCapturedSimple(EmptyMarker type) {
        AbstractKotlinType simple = TypeSystemUtils.asSimple(type);
        return (simple != null ? TypeSystemUtils.asCaptured(this, toSimpleType(simple)) : null) != null;
    }

    @Override
    public AbstractKotlinType asSimpleType(TypeModel type) {
        return TypeSystemUtils.asSimple(type);
    }

    @Override
    public boolean isStarProjection(ArgumentMarker argument) {
        return TypeSystemUtils.isStarProjection(argument);
    }

    @Override
    public boolean isDefinitelyNotNullType(EmptyMarker type) {
        type.getClass();
        return TypeSystemUtils.asDefinitelyNotNull(type) != null;
    }

    @Override
    public DelegatingTypeBase asFlexibleType(Key2 type) {
        return TypeSystemUtils.asFlexible(type);
    }

    @Override

    // ServiceHolder line 1401, in: public final class ServiceHolder
    @Override
    public TypeConstructorMark getTypeConstructor(Key2 type) {
        // Uses the simple form when there is one, otherwise the lower bound. A type that has
        // neither a flexible lower bound nor a simple form makes getLowerBound throw
        // NullPointerException.
        type.getClass();
        AbstractKotlinType simple = TypeSystemUtils.asSimple(type);
        return TypeSystemUtils.constructorOf(simple == null ? getLowerBound(type) : simple);
    }

    @Override
    public boolean isClassConstructor(IntersectionTypeMarker constructor) {
        return TypeSystemUtils.isBuiltinConstructor(constructor);
    }

    @Override
    public OptionsBuilder getProjectedType(ArgumentMarker argument) {
        return TypeSystemUtils.projectedType(this, argument);
    }

    @Override
    public CapturedTypeMark asCapturedType(EmptyMarker type) {
        return TypeSystemUtils.asCaptured(this, toSimpleType(type));
    }

    @Override
    public void checkSimpleType(EmptyMarker type) {
        TypeSystemUtils.checkSimpleType(type);
    }

    @Override
    public boolean isAnyConstructor(IntersectionTypeMarker constructor) {
        return TypeSystemUtils.isAnyConstructor(constructor);
    }

    @Override
    public int getParameterCount(IntersectionTypeMarker constructor) {
        return TypeSystemUtils.parameterCount(constructor);
    }

    @Override
    public boolean isOldCaptured(CapturedTypeMark capturedType) {
        return TypeSystemUtils.isOldCaptured(capturedType);
    }

    @Override
    public AbstractKotlinType getBoundOf(EmptyMarker type) {
        return TypeSystemUtils.boundOf(type);
    }

    @Override
    public boolean isStubTypeMarked(Key2 type) {
        return TypeSystemUtils.isDynamic(type);
    }

    @Override
    public int getArgumentCount(Key2 type) {
        return TypeSystemUtils.argumentCount(type);
    }

    @Override
    public CapturedConstructorMark getCapturedTypeConstructor(CapturedTypeMark capturedType) {
        return TypeSystemUtils.capturedConstructorOf(capturedType);
    }

    @Override
    public CapturedTypeMark isStarTypeUncached(AbstractKotlinType type) {
        return TypeSystemUtils.asCaptured(this, type);
    }

    @Override
    public ArgumentListMarker getArgumentList(EmptyMarker type) {
        return TypeSystemUtils.argumentsOf(type);
    }

    @Override
    public Key2 getRepresentative(Key2 type) {
        return TypeSystemUtils.refine(this, type);
    }
}
