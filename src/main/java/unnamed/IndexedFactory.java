package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Creates a helper object for a lazy value; kind 1 gives a GeoCalculator.
 */
public final class IndexedFactory implements Function0<Object> {
    public final int kind;

    public IndexedFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        if (this.kind == 1) {
            return new GeoCalculator();
        }
        throw new IllegalArgumentException("IndexedFactory kind " + this.kind);
    }
}
