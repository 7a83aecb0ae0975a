/*
 * Gives one holder class several unrelated roles, chosen by an int kind and served through a
 * single Object field named target. Each constructor sets kind and fills target with the object
 * its role needs, and each method casts target to that type, so calling a method on a holder built
 * for another role fails with a ClassCastException. The Kotlin descriptor methods take a
 * StringBuilder as data and append text through a DescriptorRendererImpl target; under kind 9,
 * several of them instead build reflection objects over a DeclarationContainer. The protobuf field
 * writers emit tagged fields through a CodedOutputStream target. The keyset methods
 * (addKeyToKeyset, createKeyEntry, hasKeyId, getPrimitiveSetSnapshot) share a KeysetBuilder target
 * and all lock on this.
 */
package unnamed;

/**
 * The code of {@link MultiRoleHolder} that the build's MultiRoleHolder no longer has, moved here
 * unchanged from the first commit's MultiRoleHolder: R8 merged library classes with it under one
 * name, and the build keeps only its app branches. It holds four constructors; the methods build,
 * A, b, f, g, h and 28 more; and the field sDefaultFactory. Each block keeps its first-commit
 * lines and order; the comment before it names the first-commit line and the members it stood in.
 * Nothing of the app builds them, so this file stays out of the build.
 */
final class MultiRoleHolderLibraryKinds {

    // MultiRoleHolder line 64, in: the class body
    public static final MessageInfoFactoryImpl sDefaultFactory = new MessageInfoFactoryImpl(1);

    /**
     * kind is stored before the switch, and the switch alone decides target. Kinds 3, 4, 8, 10 and
     * 17 get a fresh object each; any other kind, for example 5, builds the composite message-info
     * factory in the default branch.
     */
    public MultiRoleHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 3: {
                target = new Matrix();
                break;
            }
            case 4: {
                target = new Path();
                break;
            }
            case 8: {
                // Every kind-8 holder wraps the same shared SharedTaskRunner instance in its own
                // new TaskRunnerPool.
                SharedTaskRunner taskRunner = SharedTaskRunner.INSTANCE;
                target = new TaskRunnerPool(taskRunner);
                break;
            }
            case 10: {
                target = new HashSet<>();
                break;
            }
            case 17: {
                target = new ProjectionSupport(6);
                break;
            }
            default: {
                MessageInfoFactory newFactory;
                // The factory is looked up by reflection: getInstance is invoked as a static
                // method with a null receiver.
                try {
                    newFactory = (MessageInfoFactory) Class.forName("com.google.crypto.tink.shaded.protobuf.DescriptorMessageInfoFactory")
                            .getDeclaredMethod("getInstance")
                            .invoke(null);
                } catch (Exception e) {
                    // Any exception from the lookup falls back to sDefaultFactory: a missing
                    // class, a missing method or a failure inside getInstance. Construction
                    // therefore does not fail here.
                    newFactory = sDefaultFactory;
                }
                // The composite holds exactly two factories, with GENERATED in slot 0 and the
                // looked-up or fallback factory in slot 1.
                MessageInfoFactory[] factories = new MessageInfoFactory[2];
                factories[0] = MessageInfoFactoryImpl.GENERATED;
                factories[1] = newFactory;
                CompositeMessageInfoFactory compositeFactory = new CompositeMessageInfoFactory();
                compositeFactory.factories = factories;
                Charset charset = Internal.UTF_8;
                target = compositeFactory;
            }
        }
    }

    /**
     * Binds the holder to a stream as kind 7. The null check runs before anything is stored. The
     * back link out.wrapper = this is what writeGroupField and writeMessageField later hand to
     * schema.g.
     */
    public MultiRoleHolder(CodedOutputStream out) {
        kind = 7;
        Internal.checkNotNull(out, "output");
        this.target = out;
        out.wrapper = this;
    }

    // MultiRoleHolder line 135, in: the class body
    public MultiRoleHolder(KeysetWriterConfig config) {
        // Reads context, keysetName and prefFileName from the config by casting its fields, so
        // each field must already hold the cast type.
        this.kind = 0;
        Context context = (Context) config.context;
        String keysetName = (String) config.keysetName;
        String prefFileName = (String) config.prefFileName;
        // A null keysetName is rejected before the context is touched.
        if (keysetName == null) {
            ThrowHelper.illegalArgument("keysetName cannot be null");
            throw null;
        }
        Context applicationContext = context.getApplicationContext();
        // A null prefFileName selects the application's default shared preferences; otherwise the
        // named file is opened with mode 0 (private).
        if (prefFileName == null) {
            PreferenceManager.getDefaultSharedPreferences(applicationContext).edit();
        } else {
            applicationContext.getSharedPreferences(prefFileName, 0).edit();
        }
        // The resulting target is whatever holder config.keysetManager refers to.
        this.target = (MultiRoleHolder) config.keysetManager;
    }

    @Override
    public FunctionDescriptor build() {
        // Valid only when target is a CopiedFunctionDescriptor; any other target ends in a
        // ClassCastException.
        return (CopiedFunctionDescriptor) this.target;
    }

    // MultiRoleHolder line 268, in: the class body
    @Override
    public CopyBuilder A() {
        // Like the other setters here that take no argument or ignore theirs, A records nothing
        // and returns this so that builder calls can chain.
        return this;
    }

    @Override
    public CopyBuilder b(List list) {
        return this;
    }

    // MultiRoleHolder line 285, in: the class body

    @Override
    public CopyBuilder f(int kind) {
        // An argument of 0 reaches throw null, which raises a NullPointerException; every other
        // value returns this unchanged.
        switch (kind) {
            case 0:
                throw null;
            default:
                return this;
        }
    }

    @Override
    public CopyBuilder g() {
        return this;
    }

    @Override
    public CopyBuilder h(AnnotationSet annotations) {
        // getClass() serves only as a null check: a null argument throws a NullPointerException,
        // and a non-null one is dropped. setVisibility, setOwner, setReturnType and setName use
        // the same pattern.
        annotations.getClass();
        return this;
    }

    @Override
    public CopyBuilder setVisibility(DescriptorVisibility visibility) {
        visibility.getClass();
        return this;
    }

    // MultiRoleHolder line 409, in: the class body
    public CopyBuilder setModality(Modality modality) {
        return this;
    }

    @Override
    public CopyBuilder p() {
        return this;
    }

    @Override
    public CopyBuilder q() {
        return this;
    }

    @Override
    public CopyBuilder setOwner(DeclarationDescriptor owner) {
        owner.getClass();
        return this;
    }

    // MultiRoleHolder line 526, in: the class body
    @Override
    public CopyBuilder t(ReceiverParameterDescriptor receiver) {
        return this;
    }

    @Override
    public CopyBuilder u() {
        return this;
    }

    // MultiRoleHolder line 545, in: the class body
    @Override
    public CopyBuilder w() {
        return this;
    }

    // MultiRoleHolder line 573, in: the class body
    @Override
    public CopyBuilder setReturnType(KotlinType type) {
        type.getClass();
        return this;
    }

    @Override
    public CopyBuilder setName(Name name) {
        name.getClass();
        return this;
    }

    @Override
    public ClassData findClassData(ClassId classId) {
        // Collects every package fragment of the class's package into a list, then returns the
        // first non-null result from a DeserializedFragment's classDataFinder. Fragments of other
        // types are skipped. For example, with fragments [plain, deserialized-with-data], the
        // second one answers; if no fragment answers, the result is null.
        FragmentProvider provider = (FragmentProvider) this.target;
        FqName packageFqName = classId.packageFqName;
        ArrayList fragments = new ArrayList<>();
        provider.collectPackageFragments(packageFqName, fragments);
        for (PackageFragmentDescriptor fragment : (ArrayList<PackageFragmentDescriptor>) fragments) {
            if (fragment instanceof DeserializedFragment) {
                ClassData classData = ((DeserializedFragment) fragment).classDataFinder.findClassData(classId);
                if (classData != null) {
                    return classData;
                }
            }
        }
        return null;
    }

    /**
     * Under kind 9 this returns null without touching data. Every other kind appends the class
     * header to the StringBuilder and returns Unit.INSTANCE.
     */
    public Object renderClassDescriptor(ClassDescriptor klass, Object data) {
        Unit result = null;

        switch (kind) {
            case 9: {
                break;
            }
            default: {
                StringBuilder builder = (StringBuilder) data;
                DescriptorRendererImpl renderer = (DescriptorRendererImpl) this.target;
                DescriptorRendererOptionsImpl options = renderer.options;

                // Enum entries skip visibility here, and they skip the entire type-parameter,
                // constructor, supertype and where-clause tail below.
                boolean last = klass.getKind() == ClassKind.ENUM_ENTRY;
                // When rendering starts from the name, the whole prefix is skipped: context
                // receivers, annotations, modifiers and the kind keyword.
                if (!renderer.getStartFromName()) {
                    List contextReceivers = klass.getContextReceivers();
                    renderer.renderContextReceivers(builder, contextReceivers);
                    renderer.renderAnnotations(builder, klass, null);

                    if (!last) {
                        renderer.renderVisibility(klass.getVisibility(), builder);
                    }

                    // Modality is left out for an ABSTRACT interface and for a FINAL class of a
                    // singleton kind; it is written in every other case.
                    if ((klass.getKind() != ClassKind.INTERFACE || klass.getModality() != Modality.ABSTRACT) &&
                            (!klass.getKind().isSingleton() || klass.getModality() != Modality.FINAL)) {
                        Modality modality = klass.getModality();
                        renderer.renderModality(modality, builder, DescriptorRendererImpl.s(klass));
                    }

                    renderer.H(klass, builder);

                    // Each modifier word is written only if it is enabled in the renderer's
                    // modifier set and the class really has that property.
                    renderer.renderModifier(builder, renderer.getModifiers().contains(DescriptorRendererModifier.INNER) && klass.isInner(), "inner");
                    renderer.renderModifier(builder, renderer.getModifiers().contains(DescriptorRendererModifier.DATA) && klass.isData(), "data");
                    renderer.renderModifier(builder, renderer.getModifiers().contains(DescriptorRendererModifier.INLINE) && klass.isInline(), "inline");
                    renderer.renderModifier(builder, renderer.getModifiers().contains(DescriptorRendererModifier.VALUE) && klass.isValue(), "value");
                    renderer.renderModifier(builder, renderer.getModifiers().contains(DescriptorRendererModifier.FUN) && klass.isFun(), "fun");

                    String string;
                    // A companion object always gets "companion object". Otherwise the ClassKind
                    // ordinal picks the word; for example, ordinal 2 gives "enum class". An
                    // ordinal above 5 reports noWhenBranchMatched and returns null, leaving the
                    // builder partly written.
                    if (klass.isCompanionObject()) {
                        string = "companion object";
                    } else {
                        switch (klass.getKind().ordinal()) {
                            case 0: {
                                string = "class";
                                break;
                            }
                            case 1: {
                                string = "interface";
                                break;
                            }
                            case 2: {
                                string = "enum class";
                                break;
                            }
                            case 3: {
                                string = "enum entry";
                                break;
                            }
                            case 4: {
                                string = "annotation class";
                                break;
                            }
                            case 5: {
                                string = "object";
                                break;
                            }
                            default:
                                WhenErrors.noWhenBranchMatched();
                                return null;
                        }
                    }
                    builder.append(renderer.renderKeyword(string));
                }

                if (!DescriptorUtils.isCompanionObject(klass)) {
                    if (!renderer.getStartFromName()) {
                        DescriptorRendererImpl.renderSpaceIfNeeded(builder);
                    }
                    renderer.M(klass, builder, true);
                } else {
                    // Option 31 adds "companion object" again only when the prefix was skipped,
                    // because the prefix block has already written it otherwise. It then adds "of"
                    // and the owner's name if there is an owner.
                    if ((Boolean) options.G.getValue(options, DescriptorRendererOptionsImpl.Y[31])) {
                        if (renderer.getStartFromName()) {
                            builder.append("companion object");
                        }
                        DescriptorRendererImpl.renderSpaceIfNeeded(builder);
                        DeclarationDescriptor ownerForCompanion = klass.getContainingDeclaration();
                        if (ownerForCompanion != null) {
                            builder.append("of ");
                            Name name = ownerForCompanion.getName();
                            builder.append(renderer.renderName(name, false));
                        }
                    }
                    // A companion's own name is written unless it equals SpecialNames.b and
                    // verbose mode is off.
                    if (renderer.getVerbose() || !Intrinsics.areEqual(klass.getName(), SpecialNames.b)) {
                        if (!renderer.getStartFromName()) {
                            DescriptorRendererImpl.renderSpaceIfNeeded(builder);
                        }
                        Name name = klass.getName();
                        builder.append(renderer.renderName(name, true));
                    }
                }

                if (!last) {
                    List typeParameters = klass.getDeclaredTypeParameters();
                    renderer.renderTypeParameters(builder, typeParameters, false);

                    renderer.x(klass, builder);

                    // The primary constructor is written only for non-singleton kinds when option
                    // 7 is on. It comes out as a space, its annotations, its visibility, the word
                    // constructor and its value parameters.
                    if (!klass.getKind().isSingleton() && (Boolean) options.i.getValue(options, DescriptorRendererOptionsImpl.Y[7])) {
                        ClassConstructor primaryConstructor = klass.getUnsubstitutedPrimaryConstructor();
                        if (primaryConstructor != null) {
                            builder.append(" ");
                            renderer.renderAnnotations(builder, primaryConstructor, null);
                            renderer.renderVisibility(primaryConstructor.getVisibility(), builder);
                            builder.append(renderer.renderKeyword("constructor"));

                            List valueParameters = primaryConstructor.getValueParameters();
                            renderer.renderValueParameters(builder, valueParameters, primaryConstructor.hasSynthesizedParameterNames());
                        }
                    }

                    // Supertypes are left out when option 22 is on or when the class's default
                    // type is Nothing.
                    boolean skip = (Boolean) options.x.getValue(options, DescriptorRendererOptionsImpl.Y[22]) ||
                            KotlinBuiltIns.isNothing(klass.getDefaultType());

                    if (!skip) {
                        Collection supertypes = klass.getTypeConstructor().getSupertypes();

                        // A supertype list that is empty, or that holds only Any or Any?, writes
                        // nothing. For example, [Any] prints nothing, while [Base, Comparable<T>]
                        // appends ": " and then both entries joined with ", ".
                        if (!supertypes.isEmpty()
                                && (supertypes.size() != 1 || !KotlinBuiltIns.isAnyOrNullableAny((KotlinType) supertypes.iterator().next()))) {
                            DescriptorRendererImpl.renderSpaceIfNeeded(builder);
                            builder.append(": ");
                            CollectionUtils.joinTo((Iterable) supertypes, builder, ", ", null, null, new wn0(renderer, 1), 60);
                        }
                    }

                    // The where clause reuses the declared type parameters read above, so it
                    // matches the list rendered after the name.
                    renderer.renderWhereSuffix(builder, typeParameters);
                }
                result = Unit.INSTANCE;

                break;
            }
        }

        return result;
    }

    public Object renderConstructorDescriptor(ClassConstructor constructor, Object data) {
        switch (kind) {
            case 9:
                // Constructors go through the function path under kind 9, so they too become a
                // ReflectFunction.
                return renderFunctionDescriptor(constructor, data);
            default: {
                boolean isPrimary = constructor.isPrimary;
                StringBuilder builder = (StringBuilder) data;

                DescriptorRendererImpl renderer = (DescriptorRendererImpl) this.target;
                renderer.renderAnnotations(builder, constructor, null);
                DescriptorRendererOptionsImpl options = renderer.options;
                KProperty[] properties = DescriptorRendererOptionsImpl.Y;
                boolean visibilityRendered = false;
                // Visibility is written when option 13 is on or the constructed class is not
                // SEALED. visibilityRendered keeps renderVisibility's result, which decides
                // whether the keyword follows.
                if ((Boolean) options.o.getValue(options, properties[13])
                        || constructor.getConstructedClass().getModality() != Modality.SEALED) {
                    visibilityRendered = renderer.renderVisibility(constructor.getVisibility(), builder);
                }
                renderer.G(constructor, builder);
                // The constructor keyword is needed when option 40 is on, when the constructor is
                // secondary, or when a visibility was written. For example, a primary constructor
                // with nothing written for visibility and option 40 off gets no keyword.
                boolean renderKeyword = (Boolean) options.P.getValue(options, properties[40]) || !isPrimary
                        || visibilityRendered;

                if (renderKeyword) {
                    builder.append(renderer.renderKeyword("constructor"));
                }

                ClassDescriptor containingClass = constructor.getContainingDeclaration();
                // Option 25 adds the class name and the constructor's type parameters, with a
                // separating space only if the keyword was written.
                if ((Boolean) options.A.getValue(options, properties[25])) {
                    if (renderKeyword) {
                        builder.append(" ");
                    }

                    renderer.M(containingClass, builder, true);
                    renderer.renderTypeParameters(builder, constructor.getTypeParameters(), false);
                }

                List valueParameters = constructor.getValueParameters();
                renderer.renderValueParameters(builder, valueParameters, constructor.hasSynthesizedParameterNames());
                // With option 15 on, a secondary constructor shows a " : this(...)" call to the
                // primary. It keeps only the primary parameters that declare no default and are
                // not vararg. For a primary (a, b = 1, vararg c), only a remains between the
                // parentheses.
                if ((Boolean) options.q.getValue(options, properties[15]) && !isPrimary) {
                    PrimaryConstructorDescriptor primaryConstructor = containingClass.getUnsubstitutedPrimaryConstructor();
                    if (primaryConstructor != null) {
                        Iterable parameters = primaryConstructor.getValueParameters();
                        ArrayList withoutDefaults = new ArrayList<>();

                        for (Object element : parameters) {
                            ValueParameter parameter = (ValueParameter) element;
                            if (!parameter.declaresDefaultValue() && parameter.varargElementType == null) {
                                withoutDefaults.add(element);
                            }
                        }

                        // Nothing is appended when every primary parameter has a default or is
                        // vararg.
                        if (!withoutDefaults.isEmpty()) {
                            builder.append(" : ");
                            builder.append(renderer.renderKeyword("this"));
                            builder.append(CollectionUtils.joinToString(withoutDefaults, ", ", "(", ")", dh.t, 24));
                        }
                    }
                }

                // The where suffix depends on the same option 25 as the class name above, so the
                // two appear together.
                if ((Boolean) options.A.getValue(options, DescriptorRendererOptionsImpl.Y[25])) {
                    renderer.renderWhereSuffix(builder, constructor.getTypeParameters());
                }

                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Under kind 9, data is ignored and the descriptor is wrapped in a ReflectFunction over the
     * DeclarationContainer target. Every other kind appends the signature.
     */
    public Object renderFunctionDescriptor(FunctionDescriptor descriptor, Object data) {
        switch (kind) {
            case 9:
                return new ReflectFunction((DeclarationContainer) this.target, descriptor);
            default:
                appendFunctionSignature(descriptor, (StringBuilder) data);
                return Unit.INSTANCE;
        }
    }

    /**
     * Used by renderFunctionDescriptor and by accessor policy 1. It writes, in order: prefix, fun
     * keyword and type parameters, receiver, name, parameters, return type and where clause.
     */
    public void appendFunctionSignature(FunctionDescriptor descriptor, StringBuilder builder) {
        DescriptorRendererImpl renderer = (DescriptorRendererImpl) this.target;
        DescriptorRendererOptionsImpl options = renderer.options;
        KProperty[] properties = DescriptorRendererOptionsImpl.Y;

        if (!renderer.getStartFromName()) {
            // Option 5 drops annotations, visibility and modifiers, but "fun", the type parameters
            // and the receiver are still written.
            if (!(Boolean) options.g.getValue(options, properties[5])) {
                List contextReceivers = descriptor.getContextReceiverParameters();
                renderer.renderContextReceivers(builder, contextReceivers);
                renderer.renderAnnotations(builder, descriptor, null);
                renderer.renderVisibility(descriptor.getVisibility(), builder);
                renderer.J(descriptor, builder);
                // Option 44 enables the full modifier set below; without it, suspend is the only
                // function modifier written.
                if ((Boolean) options.T.getValue(options, properties[44])) {
                    renderer.H(descriptor, builder);
                }

                renderer.P(descriptor, builder);
                if ((Boolean) options.T.getValue(options, properties[44])) {
                    // "operator" and "infix" are only rendered when no overridden function carries them already
                    boolean isOperatorWithModifier = false;
                    // For example, an operator function overriding a function that is already
                    // operator is written without "operator" unless option 39 is on. An operator
                    // function with no operator overrides is always written with it.
                    if (descriptor.isOperator()) {
                        boolean anyOverriddenOperator = false;
                        for (Object overridden : descriptor.getOverriddenDescriptors()) {
                            if (((FunctionDescriptor) overridden).isOperator()) {
                                anyOverriddenOperator = true;
                                break;
                            }
                        }
                        isOperatorWithModifier = !anyOverriddenOperator
                                || (Boolean) options.O.getValue(options, properties[39]);
                    }

                    boolean isInfixWithModifier = false;
                    if (descriptor.isInfix()) {
                        boolean anyOverriddenInfix = false;
                        for (Object overridden : descriptor.getOverriddenDescriptors()) {
                            if (((FunctionDescriptor) overridden).isInfix()) {
                                anyOverriddenInfix = true;
                                break;
                            }
                        }
                        isInfixWithModifier = !anyOverriddenInfix
                                || (Boolean) options.O.getValue(options, properties[39]);
                    }

                    renderer.renderModifier(builder, descriptor.isTailrec(), "tailrec");
                    renderer.renderModifier(builder, descriptor.isSuspend(), "suspend");
                    renderer.renderModifier(builder, descriptor.isInline(), "inline");
                    renderer.renderModifier(builder, isInfixWithModifier, "infix");
                    renderer.renderModifier(builder, isOperatorWithModifier, "operator");
                } else {
                    renderer.renderModifier(builder, descriptor.isSuspend(), "suspend");
                }
                renderer.G(descriptor, builder);

                // Verbose mode adds marker comments for the two hidden-function flags.
                if (renderer.getVerbose()) {
                    if (descriptor.isHiddenToOvercomeSignatureClash()) {
                        builder.append("/*isHiddenToOvercomeSignatureClash*/ ");
                    }
                    if (descriptor.isHiddenForResolutionEverywhereBesideSupercalls()) {
                        builder.append("/*isHiddenForResolutionEverywhereBesideSupercalls*/ ");
                    }
                }
            }

            builder.append(renderer.renderKeyword("fun"));
            builder.append(" ");
            List typeParameters = descriptor.getTypeParameters();
            renderer.renderTypeParameters(builder, typeParameters, true);
            ReceiverParameterDescriptor receiver = descriptor.getExtensionReceiverParameter();
            // An extension receiver is written before the name as its RECEIVER-targeted
            // annotations, its type and a dot.
            if (receiver != null) {
                renderer.renderAnnotations(builder, receiver, AnnotationUseSiteTarget.RECEIVER);
                KotlinType receiverType = receiver.getType();
                builder.append(renderer.D(receiverType));
                builder.append(".");
            }
        }

        renderer.M(descriptor, builder, true);
        List valueParameters = descriptor.getValueParameters();
        renderer.renderValueParameters(builder, valueParameters, descriptor.hasSynthesizedParameterNames());

        renderer.renderReceiverAfterName(descriptor, builder);

        KotlinType returnType = descriptor.getReturnType();
        // Option 10 suppresses the return type entirely. Otherwise, with option 9 off, a non-null
        // Unit return type is omitted; with option 9 on, any return type is written, even Unit,
        // and a null one prints as [NULL]. A null type with option 9 off also takes the else
        // branch.
        if (!(Boolean) options.l.getValue(options, properties[10])) {
            if (!(Boolean) options.k.getValue(options, properties[9]) && returnType != null) {
                Name unitName = KotlinBuiltIns.e;
                if (!KotlinBuiltIns.E(returnType, BuiltInNames.unitFqName)) {
                    builder.append(": ");
                    builder.append(returnType == null ? "[NULL]" : renderer.renderType(returnType));
                }
            } else {
                builder.append(": ");
                builder.append(returnType == null ? "[NULL]" : renderer.renderType(returnType));
            }
        }

        List typeParameters = descriptor.getTypeParameters();
        renderer.renderWhereSuffix(builder, typeParameters);
    }

    public void renderAccessorDescriptor(PropertyAccessorDescriptor descriptor, StringBuilder builder, String keyword) {
        DescriptorRendererImpl renderer = (DescriptorRendererImpl) this.target;
        DescriptorRendererOptionsImpl options = renderer.options;

        // The options' accessor policy is read by ordinal. With 0, for example, a keyword of
        // "getter" appends "getter for " followed by the property. Ordinal 1 writes the full
        // signature, 2 writes nothing, and any higher ordinal reports noWhenBranchMatched.
        int policy = ((PropertyAccessorRenderingPolicy) options.H.getValue(options, DescriptorRendererOptionsImpl.Y[32])).ordinal();
        switch (policy) {
            case 0: {
                renderer.H(descriptor, builder);
                builder.append(keyword.concat(" for "));
                PropertyDescriptor property = descriptor.getCorrespondingProperty();
                // A null corresponding property throws a NullPointerException here, before any
                // property text is written.
                property.getClass();
                DescriptorRendererImpl.l(renderer, property, builder);
                break;
            }
            case 1:
                appendFunctionSignature(descriptor, builder);
                break;
            case 2:
                break;
            default:
                WhenErrors.noWhenBranchMatched();
        }
    }

    public Object createPropertyRenderer(final PropertyNode descriptor, final Object data) {
        switch (kind) {
            // Under kind 9, the Reflect class is chosen by var or val and by receiver count; in
            // every other kind, the property text is appended and Unit.INSTANCE is returned.
            case 9: {
                DeclarationContainer renderer = (DeclarationContainer) this.target;
                Collection ctxParams = descriptor.getContextReceiverParameters();

                // -1 marks context receivers, otherwise the number of receivers
                int receiverCount;
                // Any context receiver forces the N variant whatever the other receivers are.
                // Otherwise dispatch and extension receivers are counted; with both present the
                // count is 2, which selects ReflectProperty2 or ReflectMutableProperty2.
                if (!ctxParams.isEmpty()) {
                    receiverCount = -1;
                } else {
                    receiverCount = (descriptor.dispatchReceiverParameter != null ? 1 : 0) +
                            (descriptor.extensionReceiverParameter != null ? 1 : 0);
                }

                if (descriptor.isVar) {
                    if (receiverCount == -1) {
                        return new ReflectMutablePropertyN(renderer, descriptor);
                    } else if (receiverCount == 0) {
                        return new ReflectMutableProperty0(renderer, descriptor);
                    } else if (receiverCount == 1) {
                        return new ReflectMutableProperty1(renderer, descriptor);
                    } else if (receiverCount == 2) {
                        return new ReflectMutableProperty2(renderer, descriptor);
                    }
                } else {
                    if (receiverCount == -1) {
                        return new ReflectPropertyN(renderer, descriptor);
                    } else if (receiverCount == 0) {
                        return new ReflectProperty0(renderer, descriptor);
                    } else if (receiverCount == 1) {
                        return new ReflectProperty1(renderer, descriptor);
                    } else if (receiverCount == 2) {
                        return new ReflectProperty2(renderer, descriptor);
                    }
                }

                Preconditions2.failGenericObject(descriptor, "Unsupported property: ");
                return null;
            }

            default: {
                StringBuilder builder = (StringBuilder) data;
                DescriptorRendererImpl ctx = (DescriptorRendererImpl) this.target;
                DescriptorRendererImpl.l(ctx, descriptor, builder);
                return Unit.INSTANCE;
            }
        }
    }

    // MultiRoleHolder line 1229, in: the class body
    public synchronized KeysetHandle getPrimitiveSetSnapshot() {
        // Builds a keyset from the current builder contents and wraps it. Because it locks this,
        // the snapshot cannot interleave with addKeyToKeyset.
        return KeysetHandle.fromKeyset((Keyset) ((KeysetBuilder) this.target).build());
    }

    /**
     * Scans the builder's live instance linearly without building it. The lock is reentrant, so
     * createKeyEntry can call this while already holding it.
     */
    public boolean hasKeyId(int keyId) {
        synchronized (this) {
            List keys = Collections.unmodifiableList(((Keyset) ((KeysetBuilder) this.target).instance).getKeyList());
            for (Object key : keys) {
                if (((KeysetKey) key).getKeyId() == keyId) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public Iterable collectSuperclassTypes(Object classifier) {
        // For each supertype, only a ClassDescriptor obtained through a() on its declaration is
        // kept; missing declarations and other classifiers are dropped.
        ClassMapper mapper = (ClassMapper) this.target;
        Collection supertypes = ((ClassDescriptor) classifier).getTypeConstructor().getSupertypes();

        ArrayList destination = new ArrayList<>();

        for (Object element : supertypes) {
            ClassifierDescriptor descriptor = ((KotlinType) element).getConstructor().getDeclarationDescriptor();
            ClassifierDescriptor original = descriptor != null ? descriptor.a() : null;
            ClassDescriptor superClass;
            if (original instanceof ClassDescriptor) {
                superClass = (ClassDescriptor) original;
            } else {
                superClass = null;
            }

            ClassDescriptor mapped = null;
            if (superClass != null) {
                // A class that the mapper has no Kotlin counterpart for is kept as it stands, so
                // the output keeps the supertypes' order.
                mapped = mapper.mapToKotlin(superClass);
                if (mapped == null) {
                    mapped = superClass;
                }
            }
            if (mapped != null) {
                destination.add(mapped);
            }
        }

        return destination;
    }

    /**
     * Writes a length-delimited field: a tag with wire type 2, the byte count as a varint, and
     * then the bytes. For example, field 3 holding 5 bytes gives tag (3, 2), the length 5 and the
     * 5 bytes. The value must be a LiteralByteString, or the cast fails.
     */
    public void writeBytesField(int fieldNumber, ByteString value) {
        CodedOutputStream output = (CodedOutputStream) this.target;
        output.writeTag(fieldNumber, 2);
        output.writeUInt32NoTag(value.size());
        LiteralByteString literal = (LiteralByteString) value;
        output.l(literal.bytes, literal.getOffsetIntoBytes(), literal.size());
    }

    /**
     * Returns the builder only when target is a StringOutputTarget whose builder already holds
     * text. Other targets and empty builders give null.
     */
    public StringBuilder getNonEmptyBuilder() {
        OutputTarget output = (OutputTarget) this.target;
        if (output instanceof StringOutputTarget) {
            StringBuilder builder = ((StringOutputTarget) output).writer.builder;
            if (builder.length() != 0) {
                return builder;
            }
        }
        return null;
    }

    /**
     * A group has no length prefix. It is framed by a start tag with wire type 3 and an end tag
     * with wire type 4, both under the same field number, with the body written through schema.g
     * in between.
     */
    public void writeGroupField(int fieldNumber, Object value, Schema schema) {
        AbstractMessageLite messageLite = (AbstractMessageLite) value;
        CodedOutputStream output = (CodedOutputStream) this.target;
        output.writeTag(fieldNumber, 3);

        schema.g(output.wrapper, messageLite);
        output.writeTag(fieldNumber, 4);
    }

    /**
     * The length must be written before the body, so the message size is computed from the schema
     * first.
     */
    public void writeMessageField(int fieldNumber, Object value, Schema schema) {
        AbstractMessageLite messageLite = (AbstractMessageLite) value;
        CodedOutputStream output = (CodedOutputStream) this.target;
        output.writeTag(fieldNumber, 2);

        output.writeUInt32NoTag(messageLite.getSerializedSize(schema));

        schema.g(output.wrapper, messageLite);
    }

    /**
     * Kind 27 requires a manager that has a factory for the requested primitive class; Void.class
     * is accepted even without one. The check runs before target is stored, so a rejected manager
     * is never kept.
     */
    public MultiRoleHolder(KeyTypeManager internalKeyMananger, Class requestedPrimitiveClass) {
        kind = 27;
        if (!((Map) internalKeyMananger.factories).keySet().contains(requestedPrimitiveClass)
                && !Void.class.equals(requestedPrimitiveClass)) {
            ThrowHelper.illegalArgument(StringHelper.concat("Given internalKeyMananger ", internalKeyMananger.toString(),
                    " does not support primitive class ", requestedPrimitiveClass.getName()));
            throw null;
        }
        this.target = internalKeyMananger;
    }

    /**
     * The steps run in a fixed order: parse the serialized format, validate it, create the key,
     * then fill KeyData with the type URL, the serialized key and the material type. A parse
     * failure surfaces as a GeneralSecurityException.
     */
    public KeyData buildKeyFromProto(ByteString serializedKeyFormat) throws GeneralSecurityException {
        KeyTypeManager target = (KeyTypeManager) this.target;

        try {
            KeyFormatFactory keyFactory = target.keyFactory();
            AbstractMessageLite keyFormat = keyFactory.parseKeyFormat(serializedKeyFormat);
            keyFactory.validateKeyFormat(keyFormat);
            AbstractMessageLite keyValue = keyFactory.createKey(keyFormat);

            MessageBuilder builder = KeyData.newBuilder();
            String typeUrl = target.getKeyType();
            // copyOnWrite runs before every setter on builder.instance, here and in
            // createKeyEntry.
            builder.copyOnWrite();
            KeyData.setTypeUrl((KeyData) builder.instance, typeUrl);

            ByteString serializedKey;
            try {
                // The array is sized exactly from getSerializedSize. A nonzero output.c minus
                // output.d after writeTo raises IllegalStateException instead of wrapping the
                // bytes, and an IOException becomes a RuntimeException.
                int size = ((GeneratedMessageLite) keyValue).getSerializedSize(null);
                byte[] bytes = new byte[size];
                CodedOutputStream output = new CodedOutputStream(bytes, size);
                keyValue.writeTo(output);
                if (output.c - output.d != 0) {
                    throw new IllegalStateException("Did not write as much data as expected.");
                }
                serializedKey = new LiteralByteString(bytes);
            } catch (IOException e) {
                throw new RuntimeException(keyValue.getSerializingExceptionMessage("ByteString"), e);
            }

            builder.copyOnWrite();
            KeyData.setValue((KeyData) builder.instance, serializedKey);
            KeyMaterialType materialType = target.keyMaterialType();
            builder.copyOnWrite();
            KeyData.setKeyMaterialType((KeyData) builder.instance, materialType);
            return (KeyData) builder.build();
        } catch (InvalidProtocolBufferException e) {
            throw new GeneralSecurityException("Unexpected proto", e);
        }
    }

    /**
     * Creates the key data from the template, gives it a fresh id and appends it to the keyset.
     * All of this happens under the lock on this, so no other call that locks this can take the
     * same id between the id check and the append.
     */
    public void addKeyToKeyset(KeyTemplate keyTemplate) throws GeneralSecurityException {
        synchronized (this) {
            KeysetKey key = createKeyEntry(Registry.newKeyData(keyTemplate), keyTemplate.getOutputPrefixType());
            MessageBuilder builder = (KeysetBuilder) this.target;
            builder.copyOnWrite();
            Keyset.addKey((Keyset) builder.instance, key);
        }
    }

    public KeysetKey createKeyEntry(KeyData keyData, OutputPrefixType outputPrefixType) throws GeneralSecurityException {
        synchronized (this) {
            // Draws random ids until one is unused; if the first draw matches an existing key,
            // another is drawn. The UNKNOWN_PREFIX check comes only after an id is chosen.
            int keyId = Util.randKeyId();
            while (hasKeyId(keyId)) {
                keyId = Util.randKeyId();
            }
            if (outputPrefixType == OutputPrefixType.UNKNOWN_PREFIX) {
                throw new GeneralSecurityException("unknown output prefix type");
            }
            MessageBuilder builder = KeysetKey.newBuilder();
            builder.copyOnWrite();
            KeysetKey.setKeyData((KeysetKey) builder.instance, keyData);
            builder.copyOnWrite();
            KeysetKey.setKeyId((KeysetKey) builder.instance, keyId);
            builder.copyOnWrite();
            // setEnabledStatus takes no status argument; every key built here is marked enabled.
            KeysetKey.setEnabledStatus((KeysetKey) builder.instance);
            builder.copyOnWrite();
            KeysetKey.setOutputPrefixType((KeysetKey) builder.instance, outputPrefixType);
            return (KeysetKey) builder.build();
        }
    }

    /**
     * Walks up the declaring-class chain by recursion. A nested class is looked up by name in the
     * scope that h0() returns from its outer class's descriptor, so the lookup for Outer.Inner
     * first resolves Outer. The result is null when any step finds nothing or the classifier found
     * is not a ClassDescriptor.
     */
    public ClassDescriptor findEnclosingClassDescriptor(JavaClassWrapper javaClass) {
        FqName fqName = javaClass.getFqName();
        Class declaringClass = javaClass.klass.getDeclaringClass();
        JavaClassWrapper outerClass = declaringClass != null ? new JavaClassWrapper(declaringClass) : null;
        if (outerClass != null) {
            ClassDescriptor outerDescriptor = findEnclosingClassDescriptor(outerClass);
            ClassifierScope scope = outerDescriptor != null ? outerDescriptor.h0() : null;
            ClassifierDescriptor classifier = scope != null
                    ? scope.getContributedClassifier(javaClass.getName(), NoLookupLocation.FROM_JAVA_LOADER)
                    : null;
            if (classifier instanceof ClassDescriptor) {
                return (ClassDescriptor) classifier;
            }
        } else if (fqName != null) {
            // A top-level class is resolved through the first Java package fragment of its package
            // only; any later fragments are not consulted.
            JavaFragment fragment = (JavaFragment) CollectionUtils.firstOrNull(
                    ListConversions.toList(((JavaFragmentProvider) this.target).getPackageFragments(fqName.b())));
            if (fragment != null) {
                JavaClassScope javaScope = fragment.scopeHolder.javaScope;
                return javaScope.findClassifier(javaClass.getName(), javaClass);
            }
        }
        return null;
    }
}
