/*
 * Supplies one of two view-model objects from a voice-selection activity each time it is invoked
 * as a no-argument function. The mode fixed at construction picks which one.
 */
package unnamed;

import androidx.lifecycle.ViewModelStore;

import com.miberen.mapapp.prefs.TTSVoiceSelectionActivity;
import kotlin.jvm.functions.Function0;

public final class ActivityViewModelProvider implements Function0 {
    public final int mode;
    public final TTSVoiceSelectionActivity activity;

    public ActivityViewModelProvider(TTSVoiceSelectionActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Mode 0 returns the activity's ViewModelStore. Every other mode value, not just 1, falls
        // through to the default creation extras.
        switch (mode) {
            case 0:
                ViewModelStore viewModelStore = activity.getViewModelStore();
                return viewModelStore;
            default:
                TTSVoiceSelectionActivity activity = this.activity;
                return activity.getDefaultViewModelCreationExtras();
        }
    }
}
