/*
 * Creates the Recomposer for a window's root view by passing that view to
 * WindowRecomposerFactory.Companion.a.
 */
package unnamed;

import android.view.View;

import androidx.compose.runtime.Recomposer;
import androidx.compose.ui.platform.WindowRecomposerFactory;

public final class RecomposerFactory implements WindowRecomposerFactory {
    @Override
    public final Recomposer createRecomposer(View rootView) {
        return WindowRecomposerFactory.Companion.a(rootView);
    }
}
