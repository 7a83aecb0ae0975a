/*
 * Supplies the hosting activity's default ViewModel factory on demand: each invoke asks the owning
 * fragment for its activity and returns that activity's factory.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityViewModelFactoryProvider extends Lambda implements Function0 {
   public final ShapeDetailsNumericsFragment2 owner;

   public ActivityViewModelFactoryProvider(ShapeDetailsNumericsFragment2 owner) {
      super(0);
      this.owner = owner;
   }

   @Override
   public final Object invoke() {
      // requireActivity throws if the fragment is not attached, so this must only be invoked while
      // it is.
      return this.owner.requireActivity().getDefaultViewModelProviderFactory();
   }
}
