/*
 * No-argument factory that runs one of seven static boolean checks of
 * SafeWindowLayoutComponentProvider on the captured provider, chosen by index, and returns the
 * result boxed.
 */
package unnamed;

import androidx.window.layout.SafeWindowLayoutComponentProvider;

public final class WindowFeatureCheck implements ComposeNodeFactory {
   public final int index;
   public final SafeWindowLayoutComponentProvider provider;

   @Override
   public final Object invoke() {
      boolean result;
      // Indexes 0 to 5 each pick one check. 6 and any other value, negative ones included, fall
      // through to f.
      switch(this.index) {
         case 0:
            result = SafeWindowLayoutComponentProvider.c(this.provider);
            break;
         case 1:
            result = SafeWindowLayoutComponentProvider.d(this.provider);
            break;
         case 2:
            result = SafeWindowLayoutComponentProvider.g(this.provider);
            break;
         case 3:
            result = SafeWindowLayoutComponentProvider.e(this.provider);
            break;
         case 4:
            result = SafeWindowLayoutComponentProvider.a(this.provider);
            break;
         case 5:
            result = SafeWindowLayoutComponentProvider.b(this.provider);
            break;
         default:
            result = SafeWindowLayoutComponentProvider.f(this.provider);
      }

      // Autoboxed to Boolean because invoke returns Object.
      return result;
   }

   public WindowFeatureCheck(SafeWindowLayoutComponentProvider provider, int index) {
      this.index = index;
      this.provider = provider;
   }
}
