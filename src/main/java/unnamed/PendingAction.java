package unnamed;

import androidx.fragment.app.FragmentActivity;

/**
 * An action held back until a result with the awaited key comes in (MultiCaseLambda case 17);
 * CoroutineBlock kind 10 then runs it on the activity.
 */
public interface PendingAction {
    void run(FragmentActivity activity);
}
