/*
 * Serializes UnsignedLongArray through its backing long[]. Each element is written and read as a
 * long through the descriptor's inline encoder and decoder, so the 64-bit values pass through
 * unchanged.
 */
package unnamed;

public final class UnsignedLongArraySerializer extends PrimitiveArraySerializerBase {
    public static final UnsignedLongArraySerializer INSTANCE = new UnsignedLongArraySerializer(UnsignedLongSerializer.INSTANCE);

    @Override
    public final int sizeOf(Object array) {
        return ((UnsignedLongArray) array).storage.length;
    }

    @Override
    public final void readElement(ElementDecoder decoder, int index, Object builder) {
        UnsignedLongArrayBuilder arrayBuilder = (UnsignedLongArrayBuilder) builder;
        arrayBuilder.getClass();
        long jDecodeLong = decoder.decodeInlineElement(descriptor, index).decodeLong();
        BuilderDefaults.ensureDefaultCapacity(arrayBuilder);
        // Capacity is ensured before the store so buffer[position] is in range; position then
        // advances past the new element.
        arrayBuilder.buffer[arrayBuilder.position++] = jDecodeLong;
    }

    @Override
    public final Object toBuilder(Object array) {
        long[] jArr = ((UnsignedLongArray) array).storage;
        UnsignedLongArrayBuilder arrayBuilder = new UnsignedLongArrayBuilder();
        arrayBuilder.buffer = jArr;
        // Position starts at the existing length, so decoded elements are appended after the
        // array's current contents.
        arrayBuilder.position = jArr.length;
        arrayBuilder.ensureCapacity(10);
        return arrayBuilder;
    }

    @Override
    public final Object emptyArray() {
        long[] jArr = new long[0];
        return new UnsignedLongArray(jArr);
    }

    @Override
    public final void writeContent(ElementEncoder encoder, Object array, int size) {
        long[] jArr = ((UnsignedLongArray) array).storage;
        encoder.getClass();
        // Only the first size elements are written. With storage [5, 6, 7] and size 2, the values
        // 5 and 6 are encoded at indexes 0 and 1.
        for (int i2 = 0; i2 < size; i2++) {
            encoder.encodeInlineElement(descriptor, i2).encodeLong(jArr[i2]);
        }
    }

    public UnsignedLongArraySerializer(ElementSerializer elementSerializer) {
        super(elementSerializer);
    }
}
