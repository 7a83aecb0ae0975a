/*
 * Serializes Boolean values under the descriptor name "kotlin.Boolean". Decoding reads one boolean
 * and boxes it, and encoding unboxes the value and writes it. One shared INSTANCE and descriptor
 * serve all uses.
 */
package unnamed;

public final class xs implements v12 {
    public static final PrimitiveDescriptor descriptor = new PrimitiveDescriptor("kotlin.Boolean", n43.e);
    public static final xs INSTANCE = new xs();

    @Override
    public final Object deserialize(final ml0 decoder) {
        return Boolean.valueOf(decoder.decodeBoolean());
    }

    @Override
    public final dr3 getDescriptor() {
        return xs.descriptor;
    }

    @Override
    public final void serialize(final nv0 encoder, final Object o) {
        // A null value fails with NullPointerException, and a non-Boolean value fails with
        // ClassCastException.
        encoder.encodeBoolean((boolean)(Boolean)o);
    }
}
