/*
 * Builds w once in the constructor by passing h92.PUBLICATION and an m4 over this instance to
 * pm2.C; getSetter returns w's value cast to i02.
 */
package unnamed;

public final class j02 extends k12 implements k02 {
    // The setter is created on first access
    public final v62 w;

    public j02(oz1 container, q63 descriptor) {
        super(container, descriptor);
        m4 initializer = new m4(this, 21);
        v62 lazy = pm2.C(h92.PUBLICATION, initializer);
        this.w = lazy;
    }

    @Override
    public final a02 getSetter() {
        return (i02) this.w.getValue();
    }
}
