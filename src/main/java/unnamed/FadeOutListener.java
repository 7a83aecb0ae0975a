package unnamed;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the view once its fade-out animation ends. Kind 1 also clears the "inFadeOut" tag that
 * keeps a running fade-out from being started again; kind 2 only hides the view.
 */
public final class FadeOutListener implements Animation.AnimationListener {
    public final View view;
    public final int kind;

    public FadeOutListener(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
        if (kind == 1) {
            view.setTag(null);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
