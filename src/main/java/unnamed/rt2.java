/*
 * Implements a30 around a type constructor, and toString labels it CapturedType. The supertype
 * list comes from a lazy value built with LazyInitializer2(this, 25); d() returns that list, or
 * gv0.a if it is null. getParameters always returns gv0.a, e() returns false, c() returns null,
 * and b() takes its builtins from the type constructor. Equality and hashing go through the root
 * instance: original when set, otherwise the object itself.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public final class rt2 implements a30 {
    public final xj4 typeConstructor;
    public ComposeNodeFactory computation;
    public final rt2 original;
    public final sj4 typeParameter;
    public final LazyViewModelHolder supertypes;

    public rt2(xj4 typeConstructor, ComposeNodeFactory computation, rt2 original, sj4 typeParameter) {
        typeConstructor.getClass();
        this.typeConstructor = typeConstructor;
        this.computation = computation;
        this.original = original;
        this.typeParameter = typeParameter;
        LazyInitializer2 lazyInitializer2 = new LazyInitializer2(this, 25);
        // In PUBLICATION mode, concurrent first reads may each run the initializer, and the first
        // published value is the one kept.
        this.supertypes = CoroutineLauncher.lazyOf(LazyThreadSafetyMode.PUBLICATION, lazyInitializer2);
    }

    @Override
    public final xj4 a() {
        return this.typeConstructor;
    }

    @Override
    public final Collection d() {
        List list = (List) this.supertypes.getValue();
        if (list == null) {
            list = gv0.a;
        }
        return list;
    }

    @Override
    public final boolean e() {
        return false;
    }

    @Override
    public final k70 c() {
        return null;
    }

    @Override
    public final List getParameters() {
        return gv0.a;
    }

    @Override
    public final BuiltInsProvider b() {
        q52 type = this.typeConstructor.b();
        type.getClass();
        return CacheControlParser.builtInsOf(type);
    }

    public final boolean equals(Object other) {
        // For example, with a whose original is null and b whose original is a, a.equals(b)
        // compares a with a and returns true. An object of any other class never matches.
        rt2 thisOriginal;
        if (this == other) {
            return true;
        }
        Class cls2 = other != null ? other.getClass() : null;
        if (!rt2.class.equals(cls2)) {
            return false;
        }
        other.getClass();
        rt2 capturedType = (rt2) other;
        rt2 capturedType2 = this.original;
        if (capturedType2 != null) {
            thisOriginal = capturedType2;
        } else {
            thisOriginal = this;
        }
        rt2 capturedType3 = capturedType.original;
        if (capturedType3 != null) {
            other = capturedType3;
        }
        return thisOriginal == other;
    }

    public final int hashCode() {
        rt2 capturedType = this.original;
        if (capturedType != null) {
            return capturedType.hashCode();
        }
        // A root object uses identity hashing, so every copy that points to it shares its hash.
        return super.hashCode();
    }

    public final String toString() {
        return "CapturedType(" + this.typeConstructor + ')';
    }

    public rt2(xj4 typeConstructor, po0 computation, sj4 typeParameter, int i) {
        // Bit 2 of i sets computation to null and bit 8 sets typeParameter to null; i = 10 clears
        // both. original is always null here.
        this(typeConstructor, (i & 2) != 0 ? null : computation, null, (i & 8) != 0 ? null : typeParameter);
    }
}
