/*
 * Serializer for the Nothing type, which has no values. Both serialize and deserialize always
 * throw ArgumentValidationException, so only the descriptor can be used.
 */
package unnamed;

public final class NothingSerializer implements KSerializer {
    public static final NothingSerializer INSTANCE = new NothingSerializer();

    /**
     * This is the shared descriptor that getDescriptor returns.
     */
    public static final NothingSerializerDescriptor descriptor = NothingSerializerDescriptor.INSTANCE;

    @Override // unnamed.KSerializer
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override // unnamed.KSerializer
    public final void serialize(Encoder encoder, Object obj) {
        throw new ArgumentValidationException("'kotlin.Nothing' cannot be serialized");
    }

    @Override // unnamed.KSerializer
    public final Object deserialize(Decoder decoder) {
        throw new ArgumentValidationException("'kotlin.Nothing' does not have instances");
    }
}
