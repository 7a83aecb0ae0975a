/*
 * Value pairing a rendered Bitmap with a completeness flag. Equality, hash and text form are all
 * built from both fields.
 */
package unnamed;

import android.graphics.Bitmap;
import kotlin.jvm.internal.Intrinsics;

public final class RenderResult {
   public final Bitmap bmp;
   public final boolean complete;

   public RenderResult(Bitmap bmp, boolean complete) {
      super();
      this.bmp = bmp;
      this.complete = complete;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof RenderResult)) {
         return false;
      } else {
         RenderResult that = (RenderResult)other;
         // Results are equal only when the bitmaps are equal by Bitmap.equals and the flags match.
         return !Intrinsics.areEqual(this.bmp, that.bmp) ? false : this.complete == that.complete;
      }
   }

   public int hashCode() {
      return this.bmp.hashCode() * 31 + Boolean.hashCode(this.complete);
   }

   public String toString() {
      return "RenderResult(bmp=" + this.bmp + ", complete=" + this.complete + ')';
   }
}
