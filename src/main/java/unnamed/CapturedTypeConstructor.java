/*
 * Wraps a projection and answers the interface's queries from it. It returns the projection itself
 * and derives a value by chaining calls on the projection's b() result. For three other queries it
 * returns fixed answers: null, false and a constant list. It also builds a collection whose single
 * source depends on the projection's variance.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public final class CapturedTypeConstructor implements a30 {
    public final xj4 projection;
    public rt2 supertypeCache;

    public CapturedTypeConstructor(xj4 projection) {
        this.projection = projection;
        // The constructor calls a() on the projection and does not keep the result.
        projection.a();
    }

    @Override
    public final xj4 a() {
        return projection;
    }

    @Override
    public final g52 b() {
        return projection.b().f0().b();
    }

    @Override
    public final k70 c() {
        return null;
    }

    @Override
    public final Collection d() {
        q52 provider;
        // When the projection reports OUT_VARIANCE, its own b() feeds the collection. Any other
        // variance takes p() from this object's b() result instead.
        if (projection.a() == rp4.OUT_VARIANCE) {
            provider = projection.b();
        } else {
            provider = b().p();
        }
        return m93.F(provider);
    }

    @Override
    public final boolean e() {
        return false;
    }

    @Override
    public final List getParameters() {
        return gv0.a;
    }

    @Override
    public final String toString() {
        return "CapturedTypeConstructor(" + projection + ")";
    }
}
