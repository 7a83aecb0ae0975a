/*
 * Supplies the activity's default ViewModel provider factory on demand: each invoke asks the
 * stored activity again and caches nothing.
 */
package unnamed;

import com.miberen.mapapp.messages.MessageListActivity;
import kotlin.jvm.functions.Function0;

public final class DefaultViewModelFactoryProvider implements Function0 {
    public final MessageListActivity activity;

    public DefaultViewModelFactoryProvider(MessageListActivity messageListActivity) {
        this.activity = messageListActivity;
    }

    @Override
    public final Object invoke() {
        return this.activity.getDefaultViewModelProviderFactory();
    }
}
