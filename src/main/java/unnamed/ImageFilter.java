/*
 * A base filter whose hooks pass data through by default: input and crop output come back
 * unchanged, the flags are false, and subclasses only have to write apply. Identity is detected by
 * the subclass type, not by a flag.
 */
package unnamed;

public abstract class ImageFilter {
   public static final IdentityImageFilter IDENTITY = new IdentityImageFilter();

   public boolean getIsAlphaOnly() {
      return false;
   }

   public boolean getIsIdentity() {
      return this instanceof IdentityImageFilter;
   }

   public boolean getIsLossy() {
      return false;
   }

   public ItemSet prepareInput(ItemSet input) {
      return input;
   }

   public abstract ProjectedType apply(TypeRef type);

   public TypeRef applyCrop(TypeRef output, CropParams crop) {
      return output;
   }
}
