/*
 * Plugin serializer that reports its element serializer and an empty type-parameter list.
 * Descriptor access, encoding and decoding all throw IllegalStateException.
 */
package unnamed;

/**
 * Serializer that only exposes its element serializer as child; every other operation is unsupported.
 */
public final class UnsupportedSerializer implements PluginSerializer {

   public final KSerializer elementSerializer;

   public UnsupportedSerializer(KSerializer elementSerializer) {
      this.elementSerializer = elementSerializer;
   }

   @Override
   public KSerializer[] childSerializers() {
      return new KSerializer[]{this.elementSerializer};
   }

   @Override
   public Object deserialize(Decoder decoder) {
      // A null decoder throws NullPointerException here before the IllegalStateException.
      decoder.getClass();
      throw new IllegalStateException("unsupported");
   }

   @Override
   public SerialDescriptor getDescriptor() {
      throw new IllegalStateException("unsupported");
   }

   @Override
   public void serialize(Encoder encoder, Object value) {
      throw new IllegalStateException("unsupported");
   }

   @Override
   public KSerializer[] typeParametersSerializers() {
      // A shared empty array, so no type parameters are reported.
      return KmlWriter.emptySerializers;
   }
}
