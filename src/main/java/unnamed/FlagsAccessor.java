/*
 * A Kotlin property-reference object for the flags field of MetadataHolder; the one shared FLAGS
 * instance reads that field from whatever receiver get is given.
 */
package unnamed;

public final class FlagsAccessor extends PropertyReferenceDelegate {
   public static final FlagsAccessor FLAGS;

   static {
      FlagsAccessor accessor = new FlagsAccessor(MetadataHolder.class, "flags", "getFlags$kotlin_metadata()I", 0);
      FLAGS = accessor;
   }

   public FlagsAccessor(Class owner, String name, String signature, int flags) {
      super(owner, name, signature, flags);
   }

   @Override
   public final Object get(Object receiver) {
      // A receiver that is not a MetadataHolder throws ClassCastException.
      return ((MetadataHolder) receiver).flags;
   }
}
