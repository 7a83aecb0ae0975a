/*
 * Shared property reference that reads the flags field of a MetadataFlags receiver and passes its
 * owner, name and JVM getter signature to the base class.
 */
package unnamed;

public final class FlagsPropertyReference extends PropertyReferenceDelegate {
   public static final FlagsPropertyReference INSTANCE = new FlagsPropertyReference(MetadataFlags.class, "flags", "getFlags$kotlin_metadata()I", 0);

   public FlagsPropertyReference(Class owner, String name, String signature, int flags) {
      super(owner, name, signature, flags);
   }

   @Override
   public Object get(Object receiver) {
      // The cast is unchecked, so any other receiver type throws ClassCastException.
      return ((MetadataFlags)receiver).flags;
   }
}
