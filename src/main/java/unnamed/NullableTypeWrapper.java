/*
 * Wraps a delegate type and fixes whether it is marked nullable by kind: 0 means not nullable, and
 * every other value means nullable.
 */
package unnamed;

public final class NullableTypeWrapper extends wm0 {
    public final int kind;

    public NullableTypeWrapper(AbstractKotlinType abstractKotlinType, int i) {
        super(abstractKotlinType);
        this.kind = i;
    }

    @Override
    public final WrappingType replaceDelegate(AbstractKotlinType abstractKotlinType) {
        // Re-wrapping keeps that choice but normalises any nonzero kind to 1, so kind 5 becomes
        // kind 1.
        switch (this.kind) {
            case 0:
                return new NullableTypeWrapper(abstractKotlinType, 0);
            default:
                return new NullableTypeWrapper(abstractKotlinType, 1);
        }
    }

    @Override
    public final boolean isMarkedNullable() {
        switch (this.kind) {
            case 0:
                return false;
            default:
                return true;
        }
    }
}
