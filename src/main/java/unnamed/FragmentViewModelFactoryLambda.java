/*
 * Returns, on each invocation, the default ViewModel provider factory of the activity that hosts
 * the fragment. requireActivity throws IllegalStateException if the fragment is not attached when
 * invoked.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

   public final class FragmentViewModelFactoryLambda extends Lambda implements Function0 {
    public final WmsLayerDescriptionFragment this$0;

    public FragmentViewModelFactoryLambda(final WmsLayerDescriptionFragment fragment) {
        super(0);
        this.this$0 = fragment;
    }

    @Override
    public final Object invoke() {
        return this.this$0.requireActivity().getDefaultViewModelProviderFactory();
    }
}
