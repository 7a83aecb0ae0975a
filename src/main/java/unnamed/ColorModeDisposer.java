/*
 * Restores an activity window's color mode when a Compose disposable effect is disposed. It writes
 * back the mode captured at construction.
 */
package unnamed;

import android.app.Activity;

import androidx.compose.runtime.DisposableEffectResult;

public final class ColorModeDisposer implements DisposableEffectResult {
    public final Activity activity;
    public final int colorMode;

    public ColorModeDisposer(Activity activity, int windowColorMode) {
        this.activity = activity;
        this.colorMode = windowColorMode;
    }

    @Override // androidx.compose.runtime.DisposableEffectResult
    public final void dispose() {
        this.activity.getWindow().setColorMode(this.colorMode);
    }
}
