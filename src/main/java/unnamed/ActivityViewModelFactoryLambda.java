/*
 * Returns, on each invocation, the default ViewModel provider factory of the activity that hosts
 * the fragment. requireActivity throws IllegalStateException if the fragment is not attached at
 * that moment.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityViewModelFactoryLambda extends Lambda implements Function0 {
    public final GdObjectPropertiesFragment activity;

    public ActivityViewModelFactoryLambda(final GdObjectPropertiesFragment activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        return this.activity.requireActivity().getDefaultViewModelProviderFactory();
    }
}
