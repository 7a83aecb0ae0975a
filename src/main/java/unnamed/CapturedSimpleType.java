/*
 * A simple type whose getConstructor result is the rt2 stored in memberScope. It also carries
 * attributes, a nullability flag and two more values that are passed through unchanged. It reports
 * no type arguments of its own, and getMemberScope always answers with a newly created
 * captured-type error scope. All fields are final, so each change of nullability, attributes or
 * refinement returns a new instance built through one of the two constructors.
 */
package unnamed;

import java.util.List;

public final class CapturedSimpleType extends AbstractKotlinType implements d30 {
    public final TypeCheckerSupport attributes;
    public final BoundOrigin constructor;
    public final rt2 memberScope;
    public final boolean nullable;
    public final OptionsBuilder arguments;
    public final boolean extra;

    public CapturedSimpleType(BoundOrigin boundOrigin, rt2 capturedType, OptionsBuilder optionsBuilder, TypeCheckerSupport typeCheckerSupport, boolean z, boolean z2) {
        this.constructor = boundOrigin;
        this.memberScope = capturedType;
        this.arguments = optionsBuilder;
        this.attributes = typeCheckerSupport;
        this.nullable = z;
        this.extra = z2;
    }

    // bit 8 selects the default attributes, bit 16 a non-nullable type
    public CapturedSimpleType(BoundOrigin boundOrigin, rt2 capturedType, OptionsBuilder optionsBuilder, TypeCheckerSupport typeCheckerSupport, boolean z, int i) {
        // Callers here pass 32, which has neither bit 8 nor bit 16 set: 32 & 8 = 0 and 32 & 16 =
        // 0, so the given attributes and nullability are kept. In every case extra becomes false.
        this(boundOrigin, capturedType, optionsBuilder, (i & 8) != 0 ? TypeCheckerSupport.EMPTY : typeCheckerSupport, (i & 16) != 0 ? false : z, false);
    }

    @Override
    public final List getTypeArguments() {
        return gv0.a;
    }

    @Override
    public final TypeCheckerSupport getAttributes() {
        return this.attributes;
    }

    @Override
    public final ui4 getConstructor() {
        return this.memberScope;
    }

    @Override
    public final boolean isMarkedNullable() {
        return this.nullable;
    }

    @Override
    public final OptionsBuilder makeNullableAsSpecified(boolean z) {
        TypeCheckerSupport attibutes = this.attributes;
        return new CapturedSimpleType(this.constructor, this.memberScope, this.arguments, attibutes, z, 32);
    }

    @Override
    public final OptionsBuilder refine(Comparator2 comparator2) {
        return refineType(comparator2);
    }

    @Override
    public final AbstractKotlinType replaceAttributes(TypeCheckerSupport typeCheckerSupport) {
        // Unlike the nullability copies, this copy keeps the current extra value rather than
        // resetting it to false.
        return new CapturedSimpleType(this.constructor, this.memberScope, this.arguments, typeCheckerSupport, this.nullable, this.extra);
    }

    @Override
    public final AbstractKotlinType makeSimpleNullableAsSpecified(boolean z) {
        TypeCheckerSupport attibutes = this.attributes;
        return new CapturedSimpleType(this.constructor, this.memberScope, this.arguments, attibutes, z, 32);
    }

    @Override
    public final CapturedSimpleType refineType(Comparator2 comparator2) {
        rt2 memberScope = this.memberScope;
        // Rebuilds the rt2 with its type constructor refined by comparator2. A deferred
        // computation is carried over only when the old rt2 has one; otherwise the new rt2 gets
        // null. Its original points at the old rt2's original, or at the old rt2 itself when that
        // has none.
        ProjectedType a = memberScope.typeConstructor.refine(comparator2);
        IndexedLambda get = memberScope.computation != null ? new IndexedLambda(20, memberScope, false, comparator2) : null;
        rt2 original = memberScope.original;
        if (original == null) {
            original = memberScope;
        }
        TypeParamInfo typeParameter = memberScope.typeParameter;
        rt2 memberScope2 = new rt2(a, get, original, typeParameter);
        OptionsBuilder arguments = this.arguments;
        return new CapturedSimpleType(this.constructor, memberScope2, arguments != null ? arguments : null, this.attributes, this.nullable, 32);
    }

    @Override
    public final LazyMessage getMemberScope() {
        return ErrorScopes.create(ErrorScopeType.CAPTURED_TYPE_SCOPE, true, new String[0]);
    }
}
