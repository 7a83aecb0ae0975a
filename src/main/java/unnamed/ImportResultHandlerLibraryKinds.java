package unnamed;

/**
 * The code of {@link ImportResultHandler} that the build's ImportResultHandler no longer has,
 * moved here unchanged from the first commit's ImportResultHandler: R8 merged library classes with
 * it under one name, and the build keeps only its app branches. It holds two constructors and the
 * methods areEqualTypes and toString. Each block keeps its first-commit lines and order; the
 * comment before it names the first-commit line and the members it stood in. Nothing of the app
 * builds them, so this file stays out of the build.
 */
final class ImportResultHandlerLibraryKinds {

    // ImportResultHandler line 23, in: public final class ImportResultHandler
    public ImportResultHandler(EnhancementState enhancementState, DelegateFunction delegateFunction) {
        this.kind = 2;
        this.target = enhancementState;
        this.source = delegateFunction;
        // This is true when jsr305 is ignored outright, or when the report level for the default
        // key is IGNORE.
        this.ignoreReport = enhancementState.ignoreJsr305 || delegateFunction.invoke(DelegateWrapper.DEFAULT_KEY) == ReportLevel.IGNORE;
    }

    // ImportResultHandler line 33, in: public final class ImportResultHandler
    public boolean areEqualTypes(FunctionDescriptor functionDescriptor, FunctionDescriptor functionDescriptor2) {
        // These casts hold only for kind 0. The other kinds keep an activity, a Uri or enhancement
        // state here.
        TypeCheckerState typeCheckerState = (TypeCheckerState)this.target;
        TypeCheckerState typeCheckerState2 = (TypeCheckerState)this.source;
        functionDescriptor.getClass();
        functionDescriptor2.getClass();
        // Equal descriptors return early, before any class comparison.
        if (functionDescriptor.equals(functionDescriptor2)) {
            return true;
        }
        ClassDescriptor classDescriptor = functionDescriptor.getKind();
        ClassDescriptor classDescriptor2 = functionDescriptor2.getKind();
        // Only ClassDescriptorImpl on both sides is compared further. Any other pairing counts as
        // unequal.
        if (!(classDescriptor instanceof ClassDescriptorImpl) || !(classDescriptor2 instanceof ClassDescriptorImpl)) {
            return false;
        }
        DialogUtils dialogUtils = DialogUtils.INSTANCE;
        boolean bl = this.ignoreReport;
        ClassDescriptorImpl classDescriptorImpl = (ClassDescriptorImpl)classDescriptor;
        ClassDescriptorImpl classDescriptorImpl2 = (ClassDescriptorImpl)classDescriptor2;
        TypeCheckerLambda typeCheckerLambda = new TypeCheckerLambda(typeCheckerState, typeCheckerState2);
        return dialogUtils.areEqualClasses(classDescriptorImpl, classDescriptorImpl2, bl, typeCheckerLambda);
    }

    @Override

    // ImportResultHandler line 83, in: public final class ImportResultHandler
    @Override
    public String toString() {
        // Only kind 2 prints its fields. The other kinds use the default identity string.
        switch (this.kind) {
            default: {
                return super.toString();
            }
            case 2: 
        }
        return "JavaTypeEnhancementState(jsr305=" + this.target + ", getReportLevelForAnnotation=" + this.source + ')';
    }

    public ImportResultHandler(TypeCheckerState typeCheckerState, TypeCheckerState typeCheckerState2, boolean bl) {
        this.kind = 0;
        this.ignoreReport = bl;
        this.target = typeCheckerState;
        this.source = typeCheckerState2;
    }
}
