/*
 * Wraps a v81 passed to the o81 superclass; a() returns the inherited field a and clone()
 * delegates to the inherited d_2().
 */
package unnamed;

public final class CloneableWrapper2 extends o81 implements oo2 {
    @Override
    public final v81 a() {
        return this.a;
    }

    @Override
    public final Object clone() {
        return d_2();
    }

    public CloneableWrapper2(v81 instance) {
        super(instance);
    }
}
