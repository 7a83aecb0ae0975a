/*
 * Models an intersection as a deduplicated, insertion-ordered set of member types, built once in
 * the constructor and not changed by this class's own methods. Equality compares the sets through
 * wn1.f, and hashing returns the value cached at construction. toString renders the members
 * through renderTypes with dh.C.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

public final class IntersectionTypeConstructor implements ui4, vi4 {
    public final int cachedHash;
    public q52 ownerType;
    public final LinkedHashSet types;

    public IntersectionTypeConstructor(AbstractCollection collection) {
        // getClass() throws NullPointerException for a null collection before any copy is made.
        collection.getClass();
        collection.isEmpty();
        // Copying into a LinkedHashSet drops duplicates and keeps first-seen order, so [A, B, A]
        // becomes {A, B}.
        LinkedHashSet typeSet = new LinkedHashSet(collection);
        this.types = typeSet;
        // Computed once here; hashCode returns it without recomputing.
        this.cachedHash = typeSet.hashCode();
    }

    @Override
    public final k70 c() {
        return null;
    }

    @Override
    public final g52 b() {
        // Uses the first member in insertion order. An empty set makes iterator().next() throw
        // NoSuchElementException.
        g52 result = ((q52) this.types.iterator().next()).f0().b();
        result.getClass();
        return result;
    }

    @Override
    public final Collection d() {
        return this.types;
    }

    @Override
    public final boolean e() {
        return false;
    }

    @Override
    public final List getParameters() {
        return gv0.a;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof IntersectionTypeConstructor)) {
            return false;
        }
        LinkedHashSet otherTypes = ((IntersectionTypeConstructor) other).types;
        return wn1.f(this.types, otherTypes);
    }

    public final zt3 createMemberScope() {
        pi4.b.getClass();
        pi4 defaultInstance = pi4.c;
        sn2 memberScope = nk4.p("member scope for intersection type", this.types);
        f1 scopeCallback = new f1(this, 12);
        return sd0.X(defaultInstance, this, gv0.a, false, memberScope, scopeCallback);
    }

    public final int hashCode() {
        return this.cachedHash;
    }

    // Joins the rendered member types as "{A & B}".
    public final String renderTypes(q51 renderer) {
        renderer.getClass();
        tn1 ordering = new tn1(renderer, 0);
        return s80.C0(s80.S0(this.types, ordering), " & ", "{", "}", new f1(renderer, 11), 24);
    }

    public final String toString() {
        return renderTypes(dh.C);
    }
}
