/*
 * Serializable holder whose getValue always returns null; kind only affects toString, which gives
 * "null" for kind 1 and Object's default text otherwise, as for nullInstance (kind 0).
 */
package unnamed;

import java.io.Serializable;

public final class NullValue implements Serializable, LazyViewModelHolder {
    public static final NullValue nullInstance = new NullValue(0);
    public final int kind;

    public NullValue(int i) {
        this.kind = i;
    }

    @Override
    public Object getValue() {
        return null;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 1:
                return "null";

            default:
                return super.toString();
        }
    }
}
