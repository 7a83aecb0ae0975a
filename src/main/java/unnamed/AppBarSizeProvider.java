/*
 * Supplies a value on demand from three stored floats, with the kind picking the function: kind 0
 * calls AppBarKt.m, any other kind AppBarKt.w, both given start, end and fraction in that order.
 */
package unnamed;

import androidx.compose.material3.AppBarKt;

public final class AppBarSizeProvider implements ComposeNodeFactory {
   public final float endValue;
   public final float fraction;
   public final int kind;
   public final float startValue;

   public AppBarSizeProvider(float startValue, float endValue, float fraction, int kind) {
      this.kind = kind;
      this.startValue = startValue;
      this.endValue = endValue;
      this.fraction = fraction;
   }

   @Override
   public final Object invoke() {
      switch(this.kind) {
      case 0:
         return AppBarKt.m(this.startValue, this.endValue, this.fraction);
      default:
         return AppBarKt.w(this.startValue, this.endValue, this.fraction);
      }
   }
}
