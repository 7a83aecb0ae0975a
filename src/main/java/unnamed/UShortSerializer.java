/*
 * Serializes an UnsignedShort as an inline value described as kotlin.UShort, reading and writing
 * its raw short.
 */
package unnamed;

public final class UShortSerializer implements KSerializer {
   public static final PrimitiveDescriptor descriptor = LocationUtils.createNamedSerializer("kotlin.UShort", ShortValueSerializer.INSTANCE);

   @Override
   public Object deserialize(Decoder decoder) {
      decoder.getClass();
      // The bits are kept as they are, so unsigned values above 32767 look negative here but
      // round-trip unchanged.
      short value = decoder.decodeInline(descriptor).decodeShort();
      UnsignedShort inlineType = new UnsignedShort(value);
      return inlineType;
   }

   @Override
   public SerialDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public void serialize(Encoder encoder, Object value) {
      short inlineValue = ((UnsignedShort) value).value;
      encoder.encodeInline(descriptor).encodeShort(inlineValue);
   }

   public static final UShortSerializer INSTANCE = new UShortSerializer();
}
