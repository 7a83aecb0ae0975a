package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Creates a value for an owner's lazy field; kind 19 gives the coordinate converter chosen in the
 * settings for a WayPointOverlay.
 */
public final class IndexedCallback implements Function0<Object> {
    public final Object owner;
    public final int kind;

    public IndexedCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        if (this.kind == 19) {
            return CoordConverterPrefsKt.getCoordConverter(((WayPointOverlay) this.owner).appContext);
        }
        throw new IllegalArgumentException("IndexedCallback kind " + this.kind);
    }
}
