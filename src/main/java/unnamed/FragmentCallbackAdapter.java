/*
 * Forwards load results to a host fragment: loaded items are posted to the UI thread as an update
 * task, and error messages go straight to the fragment's showError.
 */
package unnamed;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public final class FragmentCallbackAdapter implements ResultCallback {
    public final HostFragment fragment;

    public FragmentCallbackAdapter(HostFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onItemsLoaded(ArrayList items) {
        Fragment fragment = this.fragment;
        Activity activity = fragment.getActivity();

        // Results that arrive after the fragment is detached, or while its activity is finishing
        // or destroyed, are dropped without any update.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            activity.runOnUiThread(new UiUpdateTask(items, fragment, 1, activity));
        }
    }

    @Override
    public final void onError(String message) {
        this.fragment.showError(message);
    }
}
