/*
 * Animation callback whose start, stop and end hooks all do nothing, for places that need a
 * listener but no reaction.
 */
package unnamed;

public final class NoOpCallback extends LocationProvider2 {

    @Override
    public final void onAnimationEnd(AnimatedDrawable animatedDrawable) {
    }

    @Override
    public final void onAnimationStart(AnimatedDrawable animatedDrawable) {
    }

    @Override
    public final void onAnimationStop(AnimatedDrawable animatedDrawable) {
    }
}
