/*
 * Single-argument functions that share one TaggedHolder. Variant zero builds a TypeParamResolver
 * from a Repository and the holder's store. Any other variant turns a class id and its type
 * arguments into a ResolvedType, first resolving the enclosing type recursively or creating it
 * through the pending factory, and returns null for ids the c flag marks.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class TypeResolverLambda implements Function1 {
    // Selects which resolver this instance runs.
    public final int variant;
    public final TaggedHolder context;

    public TypeResolverLambda(TaggedHolder taggedHolder, int i) {
        this.variant = i;
        this.context = taggedHolder;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.variant;
        // Fallback for the final ResolvedType argument when s80.y0 yields null.
        int defaultIndex = 0;
        TaggedHolder taggedHolder = this.context;
        switch (i) {
            case 0:
                Repository repository = (Repository) obj;
                repository.getClass();
                // The holder's store must be a TypeContext, or this cast throws.
                return new TypeParamResolver((TypeContext) taggedHolder.store, repository, 0);
            default:
                TypeArgs typeArgs = (TypeArgs) obj;
                typeArgs.getClass();
                z60 classId = typeArgs.classId;
                List list = typeArgs.typeArgs;
                ResolvedType resolvedType;
                if (!classId.c) {
                    z60 outerClassId = classId.e();
                    // A non-null id from e() is resolved through resolveClass with a list derived
                    // by s80.t0; a null one goes to the pending TypeFactory with the id's a field.
                    TypeRef typeRef = outerClassId != null ? taggedHolder.resolveClass(outerClassId, s80.t0(list, 1)) : (TypeRef) ((TypeFactory) taggedHolder.pending).invoke(classId.a);
                    boolean isInner = classId.g();
                    Integer num;
                    resolvedType = new ResolvedType((xc2) taggedHolder.body, typeRef, classId.f(), isInner,
                            (num = (Integer) s80.y0(list)) != null ? num.intValue() : defaultIndex);
                } else {
                    // Reports the id with an unresolved-local-class message and returns null, so
                    // callers must handle a null result.
                    FailureReporter.report(classId, "Unresolved local class: ");
                    resolvedType = null;
                }
                return resolvedType;
        }
    }
}
