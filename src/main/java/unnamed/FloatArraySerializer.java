/*
 * Serializer for float arrays that reads elements into a growable FloatArrayBuilder and writes
 * elements one by one with their indexes.
 */
package unnamed;

public final class FloatArraySerializer extends PrimitiveArraySerializer {
    public static final FloatArraySerializer INSTANCE = new FloatArraySerializer(FloatSerializers.INSTANCE);

    public FloatArraySerializer(KSerializer element) {
        super(element);
    }

    @Override
    public final int getSize(Object array) {
        return ((float[]) array).length;
    }

    @Override
    public final void readElement(CompositeDecoder decoder, int index, Object builder) {
        float value = decoder.decodeFloatElement(this.descriptor, index);
        FloatArrayBuilder arrayBuilder = (FloatArrayBuilder) builder;
        // Room is ensured before the slot at position is written and position is advanced; e.g.
        // position 3 stores the value at index 3 and becomes 4.
        ArrayBuilderUtils.ensureWritable(arrayBuilder);
        int i = arrayBuilder.position++;
        arrayBuilder.buffer[i] = value;
    }

    @Override
    public final Object toBuilder(Object buffer) {
        FloatArrayBuilder floatArrayBuilder = new FloatArrayBuilder();
        floatArrayBuilder.buffer = (float[]) buffer;
        // Position starts at the end of the given array, so elements read later are added after
        // the existing ones.
        floatArrayBuilder.position = floatArrayBuilder.buffer.length;
        floatArrayBuilder.reserve(10);

        return floatArrayBuilder;
    }

    @Override
    public final Object emptyArray() {
        return new float[0];
    }

    @Override
    public final void writeContent(CompositeEncoder encoder, Object content, int size) {
        // Only the first size elements are written, each at its own index.
        for (int i = 0; i < size; ++i) {
            encoder.encodeFloatElement(descriptor, i, ((float[]) content)[i]);
        }
    }
}
