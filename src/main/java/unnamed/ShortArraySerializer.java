/*
 * Serializes short arrays element by element through an encoder and decoder, building decoded
 * arrays in a ShortArrayBuilder that grows as elements arrive.
 */
package unnamed;

public final class ShortArraySerializer extends ArraySerializerBase {
    public static final ShortArraySerializer INSTANCE = new ShortArraySerializer(ShortElementSerializer.INSTANCE);

    @Override
    public final int collectionSize(Object values) {
        short[] array = (short[]) values;
        return array.length;
    }

    @Override
    public final void readElement(ElementDecoder decoder, int index, Object builder) {
        ShortArrayBuilder arrayBuilder = (ShortArrayBuilder) builder;
        short element = decoder.decodeShortElement(descriptor, index);
        // Room is ensured before each write, and position then advances by one, so elements land
        // in decode order.
        ArrayBuilderSupport.ensureRoom(arrayBuilder);
        arrayBuilder.buffer[arrayBuilder.position++] = element;
    }

    @Override
    public final Object toBuilder(Object values) {
        short[] array = (short[]) values;
        ShortArrayBuilder builder = new ShortArrayBuilder();
        // The builder starts on the given array with position at its end, so later reads append
        // after the existing elements.
        builder.buffer = array;
        builder.position = array.length;
        builder.ensureCapacity(10);
        return builder;
    }

    @Override
    public final Object empty() {
        return new short[0];
    }

    @Override
    public final void writeContent(ElementEncoder encoder, Object content, int size) {
        short[] array = (short[]) content;
        // Only the first size elements are written; a size above the array length throws
        // ArrayIndexOutOfBoundsException.
        for (int index = 0; index < size; index++) {
            encoder.encodeShortElement(descriptor, index, array[index]);
        }
    }

    public ShortArraySerializer(ValueSerializer primitiveSerializer) {
        super(primitiveSerializer);
    }
}
