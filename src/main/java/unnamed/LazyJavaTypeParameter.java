/*
 * Builds a type parameter descriptor for a Java type parameter inside a lazily resolved context.
 * The constructor derives the superclass arguments from the outer context and the x83 source,
 * including its variance converted by toProjection, and keeps both context and source for later.
 * o0 reads the list from vn1.h0 for this parameter and its container and resolves each element
 * through the context's h resolver. When that list is empty, it returns m93.F(fo0.e(this).n())
 * instead.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class LazyJavaTypeParameter extends m2 {
    public final lo0 annotations;
    public final x83 javaTypeParameter;
    public final jo0 outerContext;

    public LazyJavaTypeParameter(jo0 outerContext, x83 javaTypeParameter, int i) {
        super(outerContext.a.a, outerContext.c, o4.d, wn1.O(outerContext.b, javaTypeParameter.e), toProjection(javaTypeParameter.g), javaTypeParameter.f, i, yu1.N);
        this.outerContext = outerContext;
        this.javaTypeParameter = javaTypeParameter;
        // Created once here with this instance, and returned unchanged by every getAnnotations
        // call.
        this.annotations = new lo0(this.outerContext.a.a, new m4(this, 10));
    }

    /**
     * Maps ordinals 0, 1 and 2 to IN_VARIANCE, OUT_VARIANCE and INVARIANT. Any other ordinal calls
     * de0.b() and, if that returns, throw null raises NullPointerException.
     */
    private static rp4 toProjection(w83 variance) {
        variance.getClass();
        int ordinal = variance.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    de0.b();
                    throw null;
                }
                return rp4.INVARIANT;
            }
            return rp4.OUT_VARIANCE;
        }
        return rp4.IN_VARIANCE;
    }

    @Override
    public final ph getAnnotations() {
        return this.annotations;
    }

    @Override
    public final List o0() {
        jo0 context = this.outerContext;
        sp2 containerDeclaration = context.d;
        List typeArgumentsList = vn1.h0(this.javaTypeParameter, containerDeclaration);
        if (typeArgumentsList.isEmpty()) {
            return m93.F(fo0.e(this).n());
        }
        zi4 resolver = context.h;
        // Presized with t80.b0(typeArgumentsList, 10) and filled in source order, one resolved
        // entry per element.
        ArrayList result = new ArrayList<>(t80.b0(typeArgumentsList, 10));
        Iterator it = typeArgumentsList.iterator();
        while (it.hasNext()) {
            result.add(resolver.g((s83) it.next()));
        }
        return result;
    }
}
