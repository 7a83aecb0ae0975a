/*
 * Serializes an ok4 as one byte, encoding its field a through an inline encoder for the
 * "kotlin.UByte" descriptor and decoding back into a new ok4; a single shared INSTANCE serves all
 * calls.
 */
package unnamed;

public final class UByteSerializer implements v12 {


    public static final UByteSerializer INSTANCE = new UByteSerializer();
    public static final hm1 descriptor;

    static {
        descriptor = vn1.a("kotlin.UByte", dz.a);
    }

    @Override
    public final Object deserialize(ml0 decoder) {
        return new ok4(decoder.decodeInline(descriptor).decodeByte());
    }

    @Override
    public final void serialize(nv0 encoder, Object value) {
        ok4 unsignedByte = (ok4) value;
        encoder.encodeInline(descriptor).encodeByte(unsignedByte.a);
    }

    @Override
    public final dr3 getDescriptor() {
        return descriptor;
    }
}
