/*
 * Declares reads from serialized input: primitives, strings, null markers, nested structures,
 * inline values and whole values through a given serializer.
 */
package unnamed;

public interface Decoder {
    bd0 beginStructure(dr3 serialDescriptor);

    boolean decodeBoolean();

    byte decodeByte();

    char decodeChar();

    double decodeDouble();

    float decodeFloat();

    Decoder decodeInline(dr3 serialDescriptor);

    int decodeInt();

    long decodeLong();

    boolean decodeNotNullMark();

    Void decodeNull();

    Object decodeSerializableValue(ko0 valueSerializer);

    short decodeShort();

    String decodeString();
}
