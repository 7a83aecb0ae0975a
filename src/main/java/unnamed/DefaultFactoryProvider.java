/*
 * A Function0 that asks the activity for its default ViewModel provider factory on every call,
 * without keeping the result.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class DefaultFactoryProvider implements Function0 {
    public final BaseMapActivity activity;

    public DefaultFactoryProvider(BaseMapActivity baseMapActivity) {
        this.activity = baseMapActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return this.activity.getDefaultViewModelProviderFactory();
    }
}
