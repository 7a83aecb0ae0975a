/*
 * Invoking forwards both arguments to call on the j12 in p.u; q returns the wrapped k12.
 */
package unnamed;

public final class j12 extends p12 implements u51 {
    public final k12 p;

    public j12(k12 property) {
        this.p = property;
    }

    @Override
    public final Object invoke(Object t, Object u) {
        return ((j12) p.u.getValue()).call(t, u);
    }

    @Override
    public final s12 q() {
        return this.p;
    }
}
